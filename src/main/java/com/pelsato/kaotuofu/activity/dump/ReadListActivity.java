/*
 * Shows the reading sheets of one group picked on the previous screen, with a count of how many
 * are complete. The intent extras "title", "orderorclass" and "index" choose the group. initData
 * starts a worker thread that loads the sheets, sorts them by numeric id, and queries two record
 * tables per sheet into lists that line up with the sheets by index. The thread then posts message
 * 1. The handler, on the main thread, closes the loading dialog, sets the "已完成 X/N" text and
 * builds the adapter. onActivityResult reloads into the same list objects and refreshes that
 * adapter, and the collapsed title fades in once the app bar is scrolled at least 90%.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.ReadListAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadListActivity extends BaseActivityTwo implements AppBarLayout.OnOffsetChangedListener{
	private   ImageView iv_back;
	private   ListView listview_read;
	private   MyTextView top_introduce;
	private   MyTextView top_title;
	private   TextView tv_title;
	private   ReadListAdapter adapter;
	private   List<String> qidList = null;
	/**
	 * Number of sheets loaded by the last getStr_qid run; shown as the denominator of the
	 * completion text.
	 */
	private   int qidList_size;
	MyDBManager mdb ;
	/**
	 * Count of sheets that have total-record rows, as text formatted by getStr_qid, with a leading
	 * zero for counts 1 to 9.
	 */
	private   String completeNumber;
	/**
	 * Per-sheet rows from the total reading table, in the same index order as list_qid; an entry
	 * is null when the query returned null or no rows. It must exist before initData, because
	 * getStr_qid clears it without a null check.
	 */
	private   List<List<ReadDatasBean>> readListBeenList1 = null;
	/**
	 * Per-sheet result of query_ReadQuestionRecordOne, aligned with list_qid the same way; unlike
	 * list 1, an empty non-null result is kept as it is instead of becoming null.
	 */
	private   List<List<ReadDatasBean>> readListBeenList2 = null;
	/**
	 * Sheets of the chosen group sorted by numeric id; refilled in place, so the adapter keeps
	 * seeing the same list object after a reload.
	 */
	private   List<ReadBean> list_qid;
	private   ShareUtils shareUtils;
	private   List<Integer> pList;
	/**
	 * Mode from the launching screen, 0 or 1; any other value leaves list_qid empty.
	 */
	private   int orderOrClass;
	private   String title;
	private   int lookPosition;
	private   AppBarLayout mAppBarLayout;
	private   static final int ALPHA_ANIMATIONS_DURATION              = 200;
	private   static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR    = 0.9f;
	private   static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS      = 0.3f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_list);
		initViews();

		// Created after initViews but before initData starts the loading thread, which clears
		// these lists first.
		readListBeenList1 = new ArrayList<List<ReadDatasBean>>();
		readListBeenList2 = new ArrayList<List<ReadDatasBean>>();
		initData();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override public void initViews() {
		title = getIntent().getStringExtra("title");
		tv_title = (TextView) findViewById(R.id.tv_title);
		// A zero-length fade with fill-after makes the title transparent at once; it reappears
		// only when handleToolbarTitleVisibility fades it in.
		startAlphaAnimation(tv_title, 0 , View.INVISIBLE);
		tv_title.setText(title);
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		mAppBarLayout.addOnOffsetChangedListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		CollapsingToolbarLayout collapsingToolbar =
				(CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// The collapsing layout's own title is blanked and made transparent in both states, so
		// only tv_title and top_title show the name.
		collapsingToolbar.setTitle("");
		collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
		collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		top_title = (MyTextView) findViewById(R.id.top_title);
		listview_read = (ListView) findViewById(R.id.listview_read);
		top_introduce = (MyTextView) findViewById(R.id.top_introduce);
		iv_back.setOnClickListener(this);
		////////////show Dialog
		showLoadDataDialog();
	}

	@Override public void initData() {
		mdb = new MyDBManager(this);
		shareUtils = new ShareUtils(context);
		orderOrClass = getIntent().getIntExtra("orderorclass", 0);
		lookPosition = getIntent().getIntExtra("index",0);
		top_title.setText(title);
		new Thread(new Runnable() {
			@Override public void run() {
				getStr_qid();
				handler.sendEmptyMessage(1);
			}
		}).start();
		pList = new ArrayList<Integer>();
	}
	/**
	 * Created as an instance field on the main thread, so handleMessage runs there and may touch
	 * views; it is also handed to the adapter.
	 */
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dismissLoadDataDialog();
					top_introduce.setText("已完成 " + completeNumber + "/" + qidList_size);
					// The adapter gets the same list objects that getStr_qid refills, so a later
					// notifyDataSetChanged shows the reloaded data.
					adapter = new ReadListAdapter(context,list_qid,orderOrClass,handler,listview_read,
							readListBeenList1,readListBeenList2);
					listview_read.setAdapter(adapter);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Rebuilds list_qid and both record lists, then recomputes qidList_size and completeNumber. It
	 * runs on the worker thread from initData and on the main thread from onActivityResult.
	 */
	private void getStr_qid() {
		if(list_qid != null) {
			list_qid.clear();
		} else {
			list_qid = new ArrayList<ReadBean>();
		}
		// the record lists are rebuilt in step with list_qid
		readListBeenList1.clear();
		readListBeenList2.clear();
		DBManager dbManager = DBManager.getInstance(this);
		if(orderOrClass == 0) {
			List<ReadBean> readList = dbManager.getReadList(this,orderOrClass,lookPosition);
			for(int i = 0; i < readList.size(); i++) {
				list_qid.add(readList.get(i));
			}
		} else if(orderOrClass == 1) {
			List<ReadBean> readList = dbManager.getReadList(this,orderOrClass,lookPosition);
			for(int i = 0; i < readList.size(); i++) {
				list_qid.add(readList.get(i));
			}
		}
		// Sorting comes before the record queries, so each record-list index matches the sorted
		// sheet order.
		ascSort(list_qid);
		qidList_size = list_qid.size();
		int total = 0;
		for (int i=0;i<list_qid.size();i++){
			ReadBean readBean = list_qid.get(i);
			String id = readBean.getId();
			// A sheet counts as complete when this table holds at least one row for the user and
			// sheet id; the user id falls back to 0 when none is stored.
			List<ReadDatasBean> readListBeen1 = mdb.query_ReadQuestionRecord("select * from userTotalReadingExerciseTabel where uid="+shareUtils.getInt("userid",0)+" and sheet_id="+id);
			if(readListBeen1 != null&&readListBeen1.size()>0){
				readListBeenList1.add(readListBeen1);
				total = total + 1;
			}else {
				readListBeenList1.add(null);
			}

			List<ReadDatasBean> readListBeen2 = mdb.query_ReadQuestionRecordOne("select * from userReadingExerciseTabel where uid="+shareUtils.getInt("userid",0)+" and sheet_id="+id);
			if(readListBeen2 != null){
				readListBeenList2.add(readListBeen2);
			}else {
				readListBeenList2.add(null);
			}
		}
		// Example: total 3 gives "03", 0 gives "0" and 12 gives "12", so the text reads like 已完成
		// 03/15.
		if(total > 0 && total < 10){
			completeNumber = "0" + total;
		}else if(total == 0){
			completeNumber = "0";
		}else {
			completeNumber = total + "";
		}
	}

	/**
	 * Bubble sort in place by id parsed as an integer, so "10" sorts after "9"; a non-numeric id
	 * throws NumberFormatException. Example ids 3,1,2: pass i=0 swaps 1 and 3 giving 1,3,2, and
	 * pass i=1 swaps 2 and 3 giving 1,2,3. Equal ids are never swapped.
	 */
	public static void ascSort(List<ReadBean> list) {
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size() - 1; j > i; j--) {
				Integer laterId = Integer.parseInt(list.get(j).getId());
				Integer earlierId = Integer.parseInt(list.get(j - 1).getId());
				if (laterId.compareTo(earlierId)<0) {
					ReadBean temp = list.get(j);
					//将后面的值与前面的值交换
					list.set(j, list.get(j - 1));
					//将前面的值设置为temp
					list.set(j - 1, temp);
				}
			}
		}
	}

	@Override
	public      void         onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * Reloads on the main thread when a launched screen returns, then updates the text and the
	 * adapter; the adapter must already have been set by message 1.
	 */
	@Override protected	void	onActivityResult(int requestCode , int resultCode , Intent data){
		super.onActivityResult(requestCode , resultCode , data);
		getStr_qid();
		top_introduce.setText("已完成 "+completeNumber+"/"+qidList_size);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// Fraction of the collapse range scrolled: a range of 400 and an offset of -360 give 0.9,
		// the point where the title fades in.
		float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
		handleToolbarTitleVisibility(percentage);
	}

	/**
	 * Remembers the last fade direction, so an animation starts only when the 0.9 threshold is
	 * crossed, not on every offset callback.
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
	 * Animates alpha only: visibility picks fade-in or fade-out, and the view's visibility
	 * property is never changed. Fill-after keeps the end alpha once the animation ends.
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
