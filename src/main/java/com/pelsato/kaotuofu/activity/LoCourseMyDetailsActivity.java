/*
 * Shows the details of one of the user's courses, loaded in the background. onCreate reads the
 * course id from the intent, starts GetcourseInfoTask with the stored passport id and that course
 * id, and builds the views with a loading overlay shown. When the task finishes, its result goes
 * into mCourseDetailsEntity and the advisory dialog is built from it. The overlay is then hidden,
 * the title and date range are filled in if the result is not null, and only then is the ViewPager
 * built. Each of its three fragments gets that same entity. The right header button toggles the
 * dialog, or shows a toast until the entity has arrived.
 */
package com.pelsato.kaotuofu.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.util_image.ImageUtil;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.DialogLoCourseAdvisory;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class LoCourseMyDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {
	private RelativeLayout rl_loading;
	private GifView loading;
	private TextView textview_title;
	private ImageButton back_button,right_button;
	private Button learning_button1,learning_button2;
	String cid;
	String banner;
	LocourseMyDetailFragment1 mLocourseFragment1;
	LocourseMyDetailFragment2 mLocourseFragment2;
	LocourseMyDetailFragment3 mLocourseFragment3;
	private ArrayList<Fragment> fragmentsList;
	private ImageView lo_course_iv;
	private TextView lo_course_de_tea_tv,lo_course_de_time,lo_course_de_title;
	private ViewPager mPager;
	private TabLayout mPagerSlidingTabStrip;
	int currIndex = 0;

	CourseDetailsEntity mCourseDetailsEntity = null;
    private DialogLoCourseAdvisory mDialogLoCourseAdvisory=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_my_details);
		// cid is the course id and becomes the second task parameter.
		cid = getIntent().getStringExtra("cid");
		banner = getIntent().getStringExtra("banner");
		// params: passport id, course id
		new GetcourseInfoTask().execute(new String[] {
				"" + new ShareUtils(this).getInt("passport_id", 0), cid });
		// Calling InitView after execute is fine: onPostExecute is posted to the main thread and
		// cannot run until onCreate returns, so these views exist before the task touches them.
		InitView();
	}

	/**
	 * Called only from onPostExecute, so the fragments get the fetched entity, which is null if
	 * the fetch returned null.
	 */
	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mPagerSlidingTabStrip = (TabLayout) findViewById(R.id.course_tabs);
		fragmentsList = new ArrayList<Fragment>();
		mLocourseFragment1 = new LocourseMyDetailFragment1(mCourseDetailsEntity);
		mLocourseFragment2 = new LocourseMyDetailFragment2(mCourseDetailsEntity);
		mLocourseFragment3 = new LocourseMyDetailFragment3(mCourseDetailsEntity);
		fragmentsList.add(mLocourseFragment1);
		fragmentsList.add(mLocourseFragment2);
		fragmentsList.add(mLocourseFragment3);
		// Titles are matched by index to fragmentsList, so their order must follow the order in
		// which the fragments are added.
		String[] TITLES = { "课程视频", "课程作业", "课程介绍"};
		PagerTabFragmentAdapter mPagerAdapter = new PagerTabFragmentAdapter(
				getSupportFragmentManager(), TITLES, fragmentsList);
		mPager.setAdapter(mPagerAdapter);

		mPagerSlidingTabStrip.setupWithViewPager(mPager);
		// After setupWithViewPager, this rebuilds the tabs from the adapter's titles.
		mPagerSlidingTabStrip.setTabsFromPagerAdapter(mPagerAdapter);
		mPager.setCurrentItem(0);
		// With only three pages, a limit of 3 keeps every page alive once created, so swiping
		// never destroys a fragment.
		mPager.setOffscreenPageLimit(3);
	}

	private void InitView() {
		rl_loading=(RelativeLayout)findViewById(R.id.rl_loading);
		loading=(GifView)findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// The overlay stays up until onPostExecute hides it, whether or not the fetch succeeded.
		rl_loading.setVisibility(View.VISIBLE);

		back_button=(ImageButton)findViewById(R.id.back_button);
		right_button=(ImageButton)findViewById(R.id.right_button);
		textview_title=(TextView)findViewById(R.id.textview_title);
		lo_course_iv=(ImageView)findViewById(R.id.lo_course_iv);
		lo_course_de_tea_tv=(TextView)findViewById(R.id.lo_course_de_tea_tv);
		lo_course_de_time=(TextView)findViewById(R.id.lo_course_de_time);
		lo_course_de_title=(TextView)findViewById(R.id.lo_course_de_title);
		
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoCourseMyDetailsActivity.this.finish();
			}
		});
		right_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-null entity means onPostExecute has run and built the dialog. While it is
				// null, the user gets a "syncing" toast, and that also happens for good when the
				// fetch returned null.
				if (mCourseDetailsEntity != null) {
					if (mDialogLoCourseAdvisory.isShowing()) {
						mDialogLoCourseAdvisory.dismiss();
					} else {
						mDialogLoCourseAdvisory.show();
					}

				} else {
					Toast.makeText(LoCourseMyDetailsActivity.this, "正在同步数据...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Moves the pager to a fixed page index given at construction.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * For pages 0 and 1, marks the matching button selected and gives it color_c12, while the
		 * other button gets color_c14. Any other page only updates currIndex.
		 */
		public void onPageSelected(int position) {
			switch (position) {
				case 0:
					learning_button1.setSelected(true);
					learning_button2.setSelected(false);
					learning_button1.setTextColor(getResources().getColor(R.color.color_c12));
					learning_button2.setTextColor(getResources().getColor(R.color.color_c14));
					break;
				case 1:
					learning_button2.setSelected(true);
					learning_button1.setSelected(false);
					learning_button2.setTextColor(getResources().getColor(R.color.color_c12));
					learning_button1.setTextColor(getResources().getColor(R.color.color_c14));

					break;
			}
			currIndex = position;
		}
	};

	public class GetcourseInfoTask extends
			AsyncTask<String, String, CourseDetailsEntity> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            
		}

		@Override
		protected CourseDetailsEntity doInBackground(String... params) {
			// Runs off the main thread. params[0] is the passport id and params[1] the course id,
			// in the order set in onCreate.
			UserBusiness login = new UserBusiness(LoCourseMyDetailsActivity.this);
			return login.courseMyInfo(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(CourseDetailsEntity result) {
			super.onPostExecute(result);
			mCourseDetailsEntity = result;
			// The dialog is built even when result is null.
			mDialogLoCourseAdvisory=new DialogLoCourseAdvisory(mCourseDetailsEntity,LoCourseMyDetailsActivity.this);
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// Only the title and date need the result. The pager below is built in either case.
			if (result != null) {

				textview_title.setText(mCourseDetailsEntity.getName());
				// The start and end times are strings parsed to long by StringUtil, formatted by
				// DateUtils.getDateToStringYueRi, and joined with "-".
				lo_course_de_time.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getTask_endtime())));
			}

			initViewPager();
		}

	}

	/**
	 * Hands the loaded bitmap to ImageUtil.loadImage with the argument 8. A NullPointerException
	 * there is caught and logged as a null ImageView instead of crashing.
	 */
	ImageUtil.ImageCallback callback = new ImageUtil.ImageCallback() {
		@Override
		public void loadImage(ImageView p_imageView, Bitmap p_bitmap,
				String imagePath) {
			try {
				ImageUtil.loadImage(LoCourseMyDetailsActivity.this, p_bitmap,
						p_imageView, 8);
			} catch (NullPointerException ex) {
				Log.e("error", "ImageView = null");
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
