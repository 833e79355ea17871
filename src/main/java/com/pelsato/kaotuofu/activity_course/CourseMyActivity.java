/*
 * Shows the signed-in user's courses in a list. onCreate inflates the layout, wires the views and,
 * while the course list field is empty, starts GetusecourseTask with the stored passport id. The
 * task fetches the courses on a worker thread, then on the UI thread hides the loading overlay,
 * keeps the result and either attaches a Lo_course_frag3Adapter or shows the no-data layout.
 */
package com.pelsato.kaotuofu.activity_course;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.Lo_course_frag3Adapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseUseDetailsEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

public class CourseMyActivity extends BaseAppCompatActivity implements XListView.IXListViewListener{
	private  ListView mListView;
	private CourseUseDetailsEntity mCourseUseDetailsEntity;
	/**
	 * Page counter for XListView paging; it starts at 1 and only onLoadMore changes it.
	 */
	private int page=1;

	private Button lo_course_signup_bt;//正在报名
	private ImageButton back_button;
	private TextView textview_title;

	private GifView loading;//正在加载
	private RelativeLayout rl_loading;//正在加载
	private RelativeLayout no_list_layout;//没有数据的布局

	private Lo_course_frag3Adapter mLo_course_frag3Adapter=null;//课程的adapter
	ShareUtils su;
	ArrayList<CourseDetailsEntity> mcdeList=new ArrayList<CourseDetailsEntity>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_frag3);
		su = new ShareUtils(CourseMyActivity.this);
		initView();
		//加载用户获取到的课程
		if(mcdeList.size()==0){
			// The id is read from ShareUtils with 0 as the default and sent as text, so a stored
			// 42 becomes "42".
			new GetusecourseTask().execute(""+su.getInt("passport_id", 0));
		}else{
			// This branch hides the loading views and reattaches any adapter already built,
			// without starting a new request.
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			if(mLo_course_frag3Adapter!=null) {
				mListView.setAdapter(mLo_course_frag3Adapter);
			}
		}


	}

	private void initView() {
		mListView=(ListView)findViewById(R.id.lo_list_show);
		textview_title=(TextView)findViewById(R.id.textview_title);
		textview_title.setText("我的课程");
		no_list_layout=(RelativeLayout)findViewById(R.id.no_list_layout);
		rl_loading=(RelativeLayout)findViewById(R.id.rl_loading);
		lo_course_signup_bt=(Button)findViewById(R.id.lo_course_signup_bt);
		back_button=(ImageButton)findViewById(R.id.back_button);

		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// The loading overlay stays visible until the task delivers a non-null result.
		rl_loading.setVisibility(View.VISIBLE);




		// Both this button and the back button just close the activity.
		lo_course_signup_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 加载数据任务
	 */
	public class GetusecourseTask extends AsyncTask<String, String,CourseUseDetailsEntity> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseUseDetailsEntity doInBackground(String... params) {
			// UserBusiness is built with the activity as context and called here, off the UI
			// thread.
			UserBusiness login=new UserBusiness(CourseMyActivity.this);
			Log.i("ssss","params[0]__"+params[0]);
			// The activity field is set only in onPostExecute, on the UI thread.
			return login.usecourse(params[0]);
		}
		@Override
		protected void onPostExecute(CourseUseDetailsEntity result) {
			super.onPostExecute(result);

			// A null result leaves the loading overlay showing and the list without an adapter.
			if(result!=null){
				loading.setVisibility(View.GONE);
				rl_loading.setVisibility(View.GONE);
				// The no-data layout is hidden first and shown again below only when the list is
				// empty.
				no_list_layout.setVisibility(View.GONE);
				mCourseUseDetailsEntity=result;
				if(result.getUseCourseList().size()>0){
					// If the adapter cannot be built, the stack trace is printed and the list
					// keeps no adapter.
					try {
						mLo_course_frag3Adapter=new Lo_course_frag3Adapter(CourseMyActivity.this,result.getUseCourseList());
						mListView.setAdapter(mLo_course_frag3Adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					no_list_layout.setVisibility(View.VISIBLE);
				}

			}
		}
	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Each load-more request raises the counter by one, so the first call moves it from 1 to
		// 2.
		page++;
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
