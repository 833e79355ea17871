/*
 * Shows the signed-in user's own courses in a list. onCreate builds the views and, while the
 * cached course list is empty, starts GetusecourseTask with the stored passport_id. The task's
 * result replaces the loading overlay with either an adapter over the course list or the
 * empty-list layout. The signup button closes the screen and broadcasts to another screen, and the
 * back button only closes it.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.Lo_course_frag3Adapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseUseDetailsEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.util_image.ImageUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocourseMyActivity extends BaseActivity implements XListView.IXListViewListener{
	private XListView mListView;
	private Button lo_course_signup_bt;
	private GifView loading;
	private ImageButton back_button;
	private RelativeLayout rl_loading,no_list_layout;
	private CourseUseDetailsEntity mCourseUseDetailsEntity;
	private int page = 1;
	private Lo_course_frag3Adapter mLo_course_frag3Adapter=null;
	/**
	 * onCreate reads this list's size to choose between starting a fetch and reusing the existing
	 * adapter.
	 */
	ArrayList<CourseDetailsEntity> mcdeList = new ArrayList<CourseDetailsEntity>();
	ShareUtils su;
	/**
	 * Hands each loaded bitmap to ImageUtil.loadImage for its view. A NullPointerException from
	 * that call is logged instead of crashing the screen.
	 */
	ImageUtil.ImageCallback callback = new ImageUtil.ImageCallback() {
		@Override
		public void loadImage(ImageView imageView, Bitmap bitmap, String imagePath) {
			try {
				ImageUtil.loadImage(LocourseMyActivity.this, bitmap, imageView, 8);
			} catch (NullPointerException e) {
				Log.e("error", "ImageView = null");
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_frag3);
		su = new ShareUtils(this);
		initView();
		// The id read from ShareUtils defaults to 0 when none is stored, and + "" turns it into
		// the String parameter the task expects.
		if (this.mcdeList.size() == 0) {
			new GetusecourseTask().execute(su.getInt("passport_id", 0) + "");
		} else {
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			if (this.mLo_course_frag3Adapter != null) {
				mListView.setAdapter(mLo_course_frag3Adapter);
			}
		}
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.lo_list_show);
		no_list_layout = (RelativeLayout) findViewById(R.id.no_list_layout);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		lo_course_signup_bt = (Button) findViewById(R.id.lo_course_signup_bt);
		back_button = (ImageButton) findViewById(R.id.back_button);
		loading = (GifView) findViewById(R.id.loading);
		// The loading overlay is shown here and stays up until onPostExecute receives a non-null
		// result. Both pull gestures are switched off, so the list only shows what the single
		// fetch returns.
		loading.setMovieResource(R.raw.loading);
		rl_loading.setVisibility(View.VISIBLE);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		lo_course_signup_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes this screen, then broadcasts "go_intent" with record_type 3 so the course
				// home switches to its training-course tab.
				LocourseMyActivity.this.finish();
				Intent in = new Intent("go_intent");
				in.putExtra("record_type", 3);
				sendBroadcast(in);
			}
		});
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LocourseMyActivity.this.finish();
			}
		});
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		page = page + 1;
	}
	
	/**
	 * Ends both list indicators and stamps the refresh time as "yyyy-MM-dd hh:mm", which uses a
	 * 12-hour clock. If formatting throws, a fixed text is shown instead.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			mListView.setRefreshTime(df.format(date));
		} catch (Exception e) {
			mListView.setRefreshTime("刚刚");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * doInBackground calls UserBusiness.usecourse off the main thread. onPostExecute then touches
	 * the views back on the UI thread.
	 */
	public class GetusecourseTask extends AsyncTask<String, String, CourseUseDetailsEntity> {
		public GetusecourseTask(){
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected com.pelsato.kaotuofu.entity.CourseUseDetailsEntity doInBackground(
				String... params) {
			UserBusiness login = new UserBusiness(LocourseMyActivity.this);
			return login.usecourse(params[0]);
		}
		
		@Override
		protected void onPostExecute(CourseUseDetailsEntity result) {
			super.onPostExecute(result);
			// A null result changes nothing, so the loading overlay stays visible.
			if (result != null) {
				loading.setVisibility(View.GONE);
				rl_loading.setVisibility(View.GONE);
				// The empty layout is hidden first and shown again below only when the list has no
				// entries. For example, a result with 0 courses leaves only no_list_layout
				// visible.
				no_list_layout.setVisibility(View.GONE);	
				mCourseUseDetailsEntity = result;
				if(result.getUseCourseList().size()>0){
					// If building the adapter throws, the trace is printed and the list stays
					// without an adapter.
					try {
						mLo_course_frag3Adapter = new Lo_course_frag3Adapter(LocourseMyActivity.this,
								result.getUseCourseList());
						mListView.setAdapter(mLo_course_frag3Adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					no_list_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
