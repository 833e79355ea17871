/*
 * Shows 14 reading group entries: seven numbered TPO ranges and seven topic categories. Each
 * entry's layout is tagged with its index. Tapping an entry moves the selection marker, stores
 * that index per user in ShareUtils, and opens ReadListActivity with the title, a mode flag (0 for
 * ranges, 1 for topics) and the index. initData restores the stored marker at start. downDatas
 * sends a learning-log request through Controler with this activity as callback, and onCallback
 * parses the reply into ReadDatasBean entries.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.json.JsonObjectUtils;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ReadTpoActivity extends BaseActivityTwo implements ActivityCallback.ICallback ,AppBarLayout.OnOffsetChangedListener {

	/** 获取历史记录 **/
	private final int NETWORK_READ_LOG = 100;
	private TextView tv_title;
	private ImageView iv_back;
	private AppBarLayout mAppBarLayout;
	private ShareUtils shareUtils;
	/**
	 * The three view arrays and the three id arrays share indices 0 to 13. An entry's index is
	 * also its tag, its stored position and the "index" extra.
	 */
	private LinearLayout[] layouts = new LinearLayout[14];
	private ImageView[] lookStates = new ImageView[14];
	private ImageView[] completeStates = new ImageView[14];
	private int[] layoutIds = new int[]{R.id.top_fram0,R.id.top_fram1,R.id.top_fram2,R.id.top_fram3,R.id.top_fram4,R.id.top_fram5,
			R.id.top_fram6,R.id.top_fram7,R.id.top_fram8,R.id.top_fram9,R.id.top_fram10,R.id.top_fram11,
			R.id.top_fram12,R.id.top_fram13};
	private int[] lookStateIds = new int[]{R.id.look_state0,R.id.look_state1,R.id.look_state2,R.id.look_state3,R.id.look_state4,R.id.look_state5,R.id.look_state6,
			R.id.look_state7,R.id.look_state8,R.id.look_state9,R.id.look_state10,R.id.look_state11,
			R.id.look_state12,R.id.look_state13};
	private int[] completeStateIds = new int[]{R.id.complete_state0,R.id.complete_state1,R.id.complete_state2,R.id.complete_state3,R.id.complete_state4,
			R.id.complete_state5,R.id.complete_state6,R.id.complete_state7,R.id.complete_state8,R.id.complete_state9,R.id.complete_state10,
			R.id.complete_state11,R.id.complete_state12,R.id.complete_state13};
	/**
	 * Index of the marked entry, or -1 when no entry is marked.
	 */
	int lookPosition = -1 ;

	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR    = 0.9f;
	private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS      = 0.3f;
	private static final int ALPHA_ANIMATIONS_DURATION              = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_tpo);
		initViews();
		initData();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override
	public void		initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		// A zero-length fade with fill-after makes the title transparent at once, until the app
		// bar scroll fades it back in.
		startAlphaAnimation(tv_title, 0 , View.INVISIBLE);
		tv_title.setText("TPO 阅读部分");
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		mAppBarLayout.addOnOffsetChangedListener(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		CollapsingToolbarLayout collapsingToolbar =
				(CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle("");
		collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
		collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		for(int i = 0; i < layouts.length; i++) {
			layouts[i] = (LinearLayout) findViewById(layoutIds[i]);
			lookStates[i] = (ImageView) findViewById(lookStateIds[i]);
			completeStates[i] = (ImageView) findViewById(completeStateIds[i]);
			layouts[i].setOnClickListener(this);
			// The tag is the boxed index; onClick reads it back to pick the marker and the
			// position to save.
			layouts[i].setTag(i);
		}
	}

	@Override
	public void		initData(){
		shareUtils = new ShareUtils(context);
		// The key joins a fixed prefix with the user id, so each user keeps their own last entry.
		// The stored value must be -1 or 0 to 13, because it indexes lookStates.
		lookPosition = shareUtils.getInt("reading|"+shareUtils.getInt("userid",0));
		if(lookPosition != -1) {
			lookStates[lookPosition].setImageResource(R.drawable.circle_selected);
		}
	}

	@Override
	public void     onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else {
			Intent readList = new Intent(context, ReadListActivity.class);
			String title = null;
			// Stays 0 for the range entries 0 to 6; only the topic entries 7 to 13 set it to 1.
			int orderOrClass = 0;
			switch (v.getId()) {
				case R.id.top_fram0:
					title = "TPO 01-05";
					break;
				case R.id.top_fram1:
					title = "TPO 06-10";
					break;
				case R.id.top_fram2:
					title = "TPO 11-15";
					break;
				case R.id.top_fram3:
					title = "TPO 16-20";
					break;
				case R.id.top_fram4:
					title = "TPO 21-25";
					break;
				case R.id.top_fram5:
					title = "TPO 26-30";
					break;
				case R.id.top_fram6:
					title = "TPO 31-34";
					break;
				case R.id.top_fram7:
					title = "地质地理气象环境能源";
					orderOrClass = 1;
					break;
				case R.id.top_fram8:
					title = "艺术";
					orderOrClass = 1;
					break;
				case R.id.top_fram9:
					title = "生态生物学";
					orderOrClass = 1;
					break;
				case R.id.top_fram10:
					title = "人类考古";
					orderOrClass = 1;
					break;
				case R.id.top_fram11:
					title = "自然科学";
					orderOrClass = 1;
					break;
				case R.id.top_fram12:
					title = "社会科学";
					orderOrClass = 1;
					break;
				case R.id.top_fram13:
					title = "天文类";
					orderOrClass = 1;
					break;
				default:
					break;
			}
			// The old marker is cleared before the new one is set, so at most one entry shows
			// circle_selected.
			if(lookPosition != -1) {
				lookStates[lookPosition].setImageResource(R.drawable.circle_normal);
			}
			lookPosition = (int)v.getTag();
			lookStates[lookPosition].setImageResource(R.drawable.circle_selected);
			// Saved before the list screen opens, so initData can restore the marker next time.
			shareUtils.saveInt("reading|"+shareUtils.getInt("userid",0),lookPosition);
			readList.putExtra("title", title);
			readList.putExtra("orderorclass", orderOrClass);
			readList.putExtra("index",lookPosition);
			startActivity(readList);
		}
	}


	/**
	 * 下载更新数据
	 */
	private void downDatas() {
		// The request is set up on a worker thread. Its result arrives in onCallback with
		// requestId NETWORK_READ_LOG.
		new Thread(new Runnable() {			
			@Override
			public void run() {	
				ShareUtils su = new ShareUtils(ReadTpoActivity.this);
				RequestParams params = new RequestParams();
					// The user id falls back to 0 when none is stored; syncTime 0 and sourcePort
					// "android" are sent as fixed values.
					params.put("userID", su.getInt("userid", 0));
					params.put("syncTime", 0);
					params.put("sourcePort", "android");
				// Passes the request id and this activity as callback, so the reply can be matched
				// in onCallback.
				new Controler(getApplicationContext(), params, "http://api.example/iphone/ajaxreadinglearnlog", 3, null, NETWORK_READ_LOG, ReadTpoActivity.this);
			}
		}).start();		
	}

	/**
	 * 回调
	 */
	@Override
	public void onCallback(int requestId, View view, int position, String result) {
		System.out.println("下载更新成功啦：："+requestId+"  "+position +"  "+ result);
		switch (requestId) {
		case NETWORK_READ_LOG:
			System.out.println("下载更新成功++准备插入");
			// The reply is first parsed as a BaseResult; a status other than 1 shows its result
			// text as a toast and stops here.
			BaseResult baseResult = JSON.parseObject(result, BaseResult.class);
            /* 解析数据 */
			if(baseResult.getStatus() != 1) {
				Toast.makeText(context, baseResult.getResult(), Toast.LENGTH_SHORT).show();
				return ;
			}
			// On success the result field is parsed again into ReadDatasBean entries, whose count
			// and contents are then printed.
			List<ReadDatasBean> readDatasBeen = JsonObjectUtils.downloadReadJson(this,baseResult.getResult());
			System.out.println("下载更新成功打印：："+readDatasBeen.size()+"      "+readDatasBeen.toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailCallback(int requestId, View view, int position, String result) {
		// Failures are only logged with the request id, position and result text; the screen state
		// does not change.
		System.out.println("下载更新失败啦：："+requestId+"  "+position +"  "+ result);
	}
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// Same threshold scheme as the list screen: scrolling 90% or more of the range fades the
		// toolbar title in.
		float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
		handleToolbarTitleVisibility(percentage);
	}

	/**
	 * Keeps each fade from restarting on every offset callback; it changes only when the threshold
	 * is crossed.
	 */
	private boolean mIsTheTitleVisible = false;
	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
			if (!mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleVisible = true;
			}
		} else {
			if (mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}
	/**
	 * Alpha-only fade whose end value stays after it finishes; the view's visibility property is
	 * left as it is.
	 */
	public static void startAlphaAnimation (View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}


}
