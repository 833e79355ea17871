/*
 * Shows a list of public-course replays under a collapsing app bar. onCreate builds the views,
 * then posts one request; a successful response is parsed by UserJsonParse into entities and bound
 * to the list through Course_public_replay_Adapter. While the app bar scrolls, onOffsetChanged
 * turns the offset into a collapsed fraction, and handleToolbarTitleVisibility fades tv_title in
 * or out. mIsTheTitleVisible records the last state, so each crossing of the threshold animates
 * only once. The list starts with no adapter, so it stays empty until a usable response arrives.
 */
package com.pelsato.kaotuofu.activity_course;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserJsonParse;
import com.pelsato.kaotuofu.entity.CoursePulicReplyEntity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 公开课回放
 */
public class CoursePublicReplayActivity extends BaseAppCompatActivity implements View.OnClickListener,AppBarLayout.OnOffsetChangedListener{
	private ImageButton back_button;
	private ListView public_replay_list;
	private AppBarLayout mAppBarLayout;	

	private static final int ALPHA_ANIMATIONS_DURATION = 200;
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
	/**
	 * Records which fade was last started on tv_title; it starts false to match the instant hide
	 * done in initView.
	 */
	private boolean mIsTheTitleVisible = false;
	private TextView tv_title;
	CollapsingToolbarLayout collapsingToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_public_replay);

		initView();
		getPublicReplayByAsyncHttpClientPost();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		// A zero-duration fade-out hides the title at once, so it begins in the state
		// mIsTheTitleVisible assumes.
		startAlphaAnimation(tv_title, 0, View.INVISIBLE);
		mAppBarLayout.addOnOffsetChangedListener(this);
		collapsingToolbar=(CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
		// The collapsing layout's and toolbar's own titles are cleared and disabled, so only
		// tv_title, driven by the scroll fraction, shows a title.
		collapsingToolbar.setTitle("");
		collapsingToolbar.setTitleEnabled(false);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");

		public_replay_list=(ListView)findViewById(R.id.public_replay_list);
		back_button=(ImageButton)findViewById(R.id.back_button);
		public_replay_list.setAdapter(null);
		back_button.setOnClickListener(this);
	}

	/**
	 * 接口请求--公开课回放
	 */
	public void getPublicReplayByAsyncHttpClientPost(){
		AsyncHttpClient client=new AsyncHttpClient();
		String url="http://courses.example/appinterface/publiccoursereplay";
		RequestParams params=new RequestParams();
		params.put("ver", "3");
		params.put("sourcePort", "android");
		params.put("product_line", "toefl-tingting");

		// Callbacks arrive later. On failure only the stack trace is printed, and the list keeps
		// no adapter.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body,
					Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				// A response with any other status, or a null list from the parser, leaves the
				// list unchanged.
				if(statusCode==200){
					UserJsonParse user=new UserJsonParse(CoursePublicReplayActivity.this);
					ArrayList<CoursePulicReplyEntity> cpeList=user.publiccoursereplayParse(new String(response));
					if(cpeList!=null){
						public_replay_list.setAdapter(new Course_public_replay_Adapter(CoursePublicReplayActivity.this, cpeList));
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// offset is zero when fully expanded and negative while collapsing, so its absolute value
		// over the scroll range runs from 0 to 1. For example, offset -180 with a range of 200
		// gives 0.9, which reaches the threshold.
		float percentage = (float) Math.abs(offset) / (float) maxScroll;
		handleToolbarTitleVisibility(percentage);
	}

	/**
	 * 控制界面滑动透明度改变
	 * @param percentage
	 */
	private void handleToolbarTitleVisibility(float percentage) {
		// Both branches act only on a change of state, so repeated offset callbacks on the same
		// side of 0.9 do not restart the animation.
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
			if(!mIsTheTitleVisible) {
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
	 * 界面透明度滑动变化
	 * @param v
	 * @param duration
	 * @param visibility
	 */
	public static void startAlphaAnimation (View v, long duration, int visibility) {
		// Fades from 0 to 1 for VISIBLE and from 1 to 0 for any other value. The visibility
		// argument is never set on the view; it only picks the direction.
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
						: new AlphaAnimation(1f, 0f);

				alphaAnimation.setDuration(duration);
				// setFillAfter keeps the final alpha after the animation ends; without it the view
				// would return to its earlier look.
				alphaAnimation.setFillAfter(true);
				v.startAnimation(alphaAnimation);
	}
}
