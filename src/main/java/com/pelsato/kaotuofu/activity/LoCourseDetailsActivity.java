/*
 * Shows one course's detail screen. onCreate reads the course id "cid" from the launching intent
 * and starts a background fetch of the full course entity for the stored passport id. It then
 * fills the header and builds a three-page pager whose fragments all receive the same cid. The
 * three learning buttons and the pager stay in step: a button click moves the pager, and a page
 * change re-highlights the buttons. Sign-up depends on the fetched entity, which only the fetch
 * task writes, so until it arrives a logged-in user gets a retry toast instead of the purchase
 * screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.MyFragmentPagerAdapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoCourseDetailsActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager mPager; 
	private Button learning_button1; 
	private Button learning_button2; 
	private Button learning_button3; 
	/**
	 * Position of the page last reported by onPageSelected; starts at the first page.
	 */
	int currIndex = 0; 
	
	String cid="";
	LocourseDetailFragment1 mLocourseFragment1;
	LocourseDetailFragment2 mLocourseFragment2;
	LocourseDetailFragment3 mLocourseFragment3;
	ArrayList<Fragment> fragmentsList;

	private TextView textview_title, lo_course_de_tea_tv, lo_course_de_title,
			lo_course_de_time;
	private ImageView go_back_common_btn;
	private Button right_button;

	/**
	 * Stays null until GetcourseInfoTask delivers a non-null result. A null fetch result leaves it
	 * null, so sign-up keeps showing the retry toast.
	 */
	CourseDetailsEntity mCourseDetailsEntity = null;
	ShareUtils su;
	private Button lo_course_sign_up_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_details);
		// If the extra is absent, cid is null. Every later comparison calls equals on the literal,
		// so a null cid simply takes the default branches.
		cid = getIntent().getStringExtra("cid");
		su = new ShareUtils(LoCourseDetailsActivity.this);
		// The fetch starts before the views are looked up, but its result only sets a field on the
		// UI thread, so it does not rely on InitView. A user who is not logged in sends passport
		// id "0", because getInt falls back to 0.
		new GetcourseInfoTask().execute(su.getInt("passport_id", 0) + "", cid);
		InitView();
		InitViewPager();
	}

	private void InitView() {
		go_back_common_btn = (ImageView) findViewById(R.id.back_button);
		lo_course_sign_up_bt = (Button) findViewById(R.id.lo_course_sign_up_bt);
		right_button = (Button) findViewById(R.id.right_button);
		// The consult button is labelled and wired but hidden with GONE, so its branch in onClick
		// runs only if the button is made visible later.
		right_button.setText("咨询课程");
		right_button.setVisibility(View.GONE);
		right_button.setOnClickListener(this);
		right_button.setTypeface(MyApplication.face_ch);

		lo_course_sign_up_bt.setOnClickListener(this);

		textview_title = (TextView) findViewById(R.id.textview_title);
		lo_course_de_title = (TextView) findViewById(R.id.lo_course_de_title);
		lo_course_de_time = (TextView) findViewById(R.id.lo_course_de_time);
		lo_course_de_tea_tv = (TextView) findViewById(R.id.lo_course_de_tea_tv);
		textview_title.setText("课程详情");
		learning_button1 = (Button) findViewById(R.id.learning_button1); 
		learning_button2 = (Button) findViewById(R.id.learning_button2); 
		learning_button3 = (Button) findViewById(R.id.learning_button3); 
		
		learning_button1.setOnClickListener(new MyOnClickListener(0));
		learning_button2.setOnClickListener(new MyOnClickListener(1));
		learning_button3.setOnClickListener(new MyOnClickListener(2));		
		
		learning_button1.setTypeface(MyApplication.face_ch);
		learning_button2.setTypeface(MyApplication.face_ch);
		learning_button3.setTypeface(MyApplication.face_ch);
		
		lo_course_sign_up_bt.setTypeface(MyApplication.face_ch); 
		
		// Header text is picked from the fixed ids 42 to 45 for the four single-skill classes. Any
		// other id, including null, gets the placeholder teacher, a three-day duration and the
		// fallback title. Only the default branch sets the time view, so for 42 to 45 it keeps
		// whatever the layout holds.
		if ("44".equals(cid)) {
			lo_course_de_tea_tv.setText("李明");
			lo_course_de_title.setText("TOELF All in One 听力班");
		} else if ("45".equals(cid)) {
			lo_course_de_tea_tv.setText("张华");
			lo_course_de_title.setText("TOELF All in One 口语班");
		} else if ("42".equals(cid)) {
			lo_course_de_tea_tv.setText("陈静");
			lo_course_de_title.setText("TOELF All in One 阅读班");
		} else if ("43".equals(cid)) {
			lo_course_de_tea_tv.setText("张华");
			lo_course_de_title.setText("TOELF All in One 写作班");
		} else {
			lo_course_de_tea_tv.setText("待定");
			lo_course_de_time.setText("3天");
			lo_course_de_title.setText("考满分托福点题班");
		}
		
		go_back_common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Page order matters: the fragment at index i must match learning_button(i+1) and the index
	 * given to its MyOnClickListener, because both listeners work with raw positions.
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager); 
		fragmentsList = new ArrayList<Fragment>();

		mLocourseFragment1 = new LocourseDetailFragment1(cid);
		mLocourseFragment2 = new LocourseDetailFragment2(cid);
		mLocourseFragment3 = new LocourseDetailFragment3(cid);

		fragmentsList.add(mLocourseFragment1);
		fragmentsList.add(mLocourseFragment2);
		fragmentsList.add(mLocourseFragment3);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(0);
		// The page-change listener is attached only after setCurrentItem(0), so the first page's
		// button is styled by hand here rather than through onPageSelected.
		learning_button1.setSelected(true); 
		learning_button1.setTextColor(getResources().getColor(
				R.color.color_c12));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Moves the pager to a fixed page index; the resulting page change restyles the buttons
	 * through MyOnPageChangeListener.
	 */
	public class MyOnClickListener implements View.OnClickListener { 
		private int index = 0; 
		public MyOnClickListener(int i) { 
			index = i; 
		} 
		public void onClick(View v) { 
			mPager.setCurrentItem(index); 
		} 
	} 
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener { 
		/**
		 * Each case marks one button selected with color_c12 and the other two unselected with
		 * color_c14. A position outside 0 to 2 changes no button but is still stored in currIndex.
		 */
		public void onPageSelected(int arg0) { 
			switch (arg0) { 
			case 0: 
				learning_button1.setSelected(true); 
				learning_button2.setSelected(false); 
				learning_button3.setSelected(false); 
				
				learning_button1.setTextColor(getResources().getColor(
						R.color.color_c12));
				learning_button2.setTextColor(getResources().getColor(
						R.color.color_c14));
				learning_button3.setTextColor(getResources().getColor(
						R.color.color_c14));
				break; 
			case 1: 
				learning_button2.setSelected(true); 
				learning_button3.setSelected(false); 
				learning_button1.setSelected(false);
				
				learning_button2.setTextColor(getResources().getColor(
						R.color.color_c12));
				learning_button1.setTextColor(getResources().getColor(
						R.color.color_c14));
				learning_button3.setTextColor(getResources().getColor(
						R.color.color_c14));
				break; 
			case 2: 
				learning_button2.setSelected(false); 
				learning_button3.setSelected(true); 
				learning_button1.setSelected(false);
				
				learning_button2.setTextColor(getResources().getColor(
						R.color.color_c14));
				learning_button3.setTextColor(getResources().getColor(
						R.color.color_c12));
				learning_button1.setTextColor(getResources().getColor(
						R.color.color_c14));
				break;
			} 
			currIndex = arg0; 
		} 
		public void onPageScrolled(int arg0, float arg1, int arg2) { 
		} 
		public void onPageScrollStateChanged(int arg0) { 
		}
	} 

	@Override
	public void onClick(View v) {
		// Both buttons log an analytics event labelled with the skill tied to cid (listening,
		// speaking, reading, writing for 44, 45, 42, 43), or with a fallback label for any other
		// id. Sign-up logs "courseGet" and consult logs "courseQT".
		if (v.getId() == R.id.lo_course_sign_up_bt) {
			if ("44".equals(cid)) {
				MobclickAgent.onEvent(this, "courseGet", "听"); 
			} else if ("45".equals(cid)) {
				MobclickAgent.onEvent(this, "courseGet", "说");
			} else if ("42".equals(cid)) {
				MobclickAgent.onEvent(this, "courseGet", "读");
			} else if ("43".equals(cid)) {
				MobclickAgent.onEvent(this, "courseGet", "写");
			} else {
				MobclickAgent.onEvent(this, "courseGet", "点题");
			}
			// A passport id of 0 means not logged in. A logged-in user whose course info has not
			// arrived yet gets a retry hint; otherwise the purchase screen opens.
			if (su.getInt("passport_id", 0) != 0) {
				if(mCourseDetailsEntity == null){
					Toast.makeText(LoCourseDetailsActivity.this, "正在获取课程信息,稍后重试.", Toast.LENGTH_SHORT)
							.show();
				} else {
					// This calls the ActivityJumpControl in the jumpcontrol package, not the utils
					// one imported above. It passes the fetched entity, not the hard-coded header
					// text.
					com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl.getInstance(this).gotoLoCourseAccountsBuyActivity(mCourseDetailsEntity);
				}
			} else {
				Toast.makeText(LoCourseDetailsActivity.this, "请您先登录",
						Toast.LENGTH_SHORT).show();
			}
		} else if(v.getId() == R.id.right_button){
			if ("44".equals(cid)) {
				MobclickAgent.onEvent(this, "courseQT", "听"); 
			} else if ("45".equals(cid)) {
				MobclickAgent.onEvent(this, "courseQT", "说");
			} else if ("42".equals(cid)) {
				MobclickAgent.onEvent(this, "courseQT", "读");
			} else if ("43".equals(cid)) {
				MobclickAgent.onEvent(this, "courseQT", "写");
			} else {
				MobclickAgent.onEvent(this, "courseQT", "点题");
			}
			// The consult screen receives only the raw cid, so unlike sign-up it does not wait for
			// the fetched entity.
			ActivityJumpControl.getInstance(LoCourseDetailsActivity.this).gotoLoCourseAdvisoryActivity(cid);
		}
	}
	
	/**
	 * Takes two string arguments in order, passport id then cid, and passes them to
	 * UserBusiness.courseInfo off the main thread, using the activity as the context.
	 */
	public class GetcourseInfoTask extends
			AsyncTask<String, String, CourseDetailsEntity> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseDetailsEntity doInBackground(String... arg0) {
			UserBusiness login = new UserBusiness(LoCourseDetailsActivity.this);
			return login.courseInfo(arg0[0], arg0[1]);
		}

		@Override
		protected void onPostExecute(CourseDetailsEntity cdBean) {
			super.onPostExecute(cdBean);
			// A null result is ignored rather than stored, so a failed fetch leaves the screen
			// waiting with no message.
			if(cdBean != null){
				mCourseDetailsEntity = cdBean;
			}
		}
	}
}
