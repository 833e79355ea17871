/*
 * Shows one course's details and lets a logged-in user go on to buy it. onCreate wires the header
 * and builds three SampleListFragment pages with this screen as their ScrollTabHolder. It then
 * starts GetcourseInfoTask, whose result fills in the title and price and unlocks 报名. The pages
 * report scrolling through onScroll, and only the page on screen moves the header. On a page
 * change, the new page is told through adjustScroll how much header is visible. mActivity is
 * static and points at the latest instance until that instance is destroyed.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.myview.SampleListFragment;
import com.pelsato.kaotuofu.myview.ScrollTabHolder;
import com.pelsato.kaotuofu.myview.ScrollTabHolderFragment;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

/**
 * 课程详情 of the course in the extra "cid": three SampleListFragment pages (介绍, 大纲, 课程安排)
 * under a header that scrolls up with the lists until only its tabs are left. 报名 opens the
 * purchase screen, which finishes this screen (mActivity) once the course is bought.
 */
public class LoCourseDetaisActivity1 extends BaseAppCompatActivity implements ScrollTabHolder,
		View.OnClickListener {

	public static Activity mActivity;
	/**
	 * Before Honeycomb a list reports no scrolling while it is dragged, so the pages report each
	 * touch instead.
	 */
	public static boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	private View mHeader;
	private ViewPager mPager;
	private TabLayout mPagerSlidingTabStrip;
	private ImageButton back_button;
	private TextView lo_course_de_title, lo_price_tv;
	private Button lo_course_sign_up_bt;
	private ArrayList<Fragment> fragmentsList;
	private int mHeaderHeight;
	private int mMinHeaderTranslation;

	String cid = "";
	CourseDetailsEntity mCourseDetailsEntity = null;
	ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_detais1);
		mActivity = this;
		cid = getIntent().getStringExtra("cid");
		su = new ShareUtils(this);
		initView();
		initViewPager();
		new GetcourseInfoTask().execute(su.getInt("passport_id", 0) + "", cid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// It is cleared only if it still points at this instance, so destroying an older screen
		// leaves a newer screen's reference in place.
		if (mActivity == this) {
			mActivity = null;
		}
	}

	private void initView() {
		mHeader = findViewById(R.id.header);
		mPagerSlidingTabStrip = (TabLayout) findViewById(R.id.course_tabs);
		back_button = (ImageButton) findViewById(R.id.back_button);
		lo_course_de_title = (TextView) findViewById(R.id.lo_course_de_title);
		lo_price_tv = (TextView) findViewById(R.id.lo_price_tv);
		lo_course_sign_up_bt = (Button) findViewById(R.id.lo_course_sign_up_bt);
		back_button.setOnClickListener(this);
		lo_course_sign_up_bt.setOnClickListener(this);
		// The header may rise until only the tabs at its bottom are left on screen.
		mHeaderHeight = mHeader.getLayoutParams().height;
		// Example: a 300 px header with 48 px tabs gives -252, the furthest the header may move
		// up.
		mMinHeaderTranslation = -mHeaderHeight + mPagerSlidingTabStrip.getLayoutParams().height;
	}

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		for (int i = 0; i < 3; i++) {
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) SampleListFragment
					.newInstance(i, cid);
			fragment.setScrollTabHolder(this);
			fragmentsList.add(fragment);
		}
		String[] TITLES = { "课程介绍", "课程大纲", "课程安排" };
		PagerTabFragmentAdapter mPagerAdapter = new PagerTabFragmentAdapter(
				getSupportFragmentManager(), TITLES, fragmentsList);
		mPager.setAdapter(mPagerAdapter);
		// A limit of 3 keeps all three pages alive, so any page that gets selected already has a
		// list to adjust.
		mPager.setOffscreenPageLimit(3);
		mPagerSlidingTabStrip.setupWithViewPager(mPager);
		// The value passed is the header height still on screen: a height of 300 translated by
		// -100 gives 200.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The page shown now scrolls its list to where the header stands.
				((ScrollTabHolder) fragmentsList.get(position)).adjustScroll(
						(int) (mHeader.getHeight() + mHeader.getTranslationY()));
			}
		});
	}

	/**
	 * This is part of ScrollTabHolder; the activity moves the header in onScroll and needs no
	 * adjustment of its own.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pagePosition) {
		// Scroll events from pages off screen are ignored, so they do not move the shared header.
		if (mPager.getCurrentItem() == pagePosition) {
			// The header follows the list up but stops at mMinHeaderTranslation. With a minimum of
			// -252, a scroll of 100 moves it to -100, and a scroll of 400 stops it at -252.
			mHeader.setTranslationY(Math.max(-getScrollY(view), mMinHeaderTranslation));
		}
	}

	/**
	 * How far the list has scrolled; its first row is the placeholder as tall as the header.
	 */
	private int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = mHeaderHeight;
		}
		// Rows are taken to be as tall as the first visible child. Example: position 0 with top
		// -40 gives 40; position 3 with top -10, rows of 80 and a header of 300 gives 10 + 240 +
		// 300 = 550.
		return -c.getTop() + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.lo_course_sign_up_bt:
			// passport_id 0 means no login. The course info is checked next, since buying needs
			// it.
			if (su.getInt("passport_id", 0) == 0) {
				Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
			} else if (mCourseDetailsEntity == null) {
				Toast.makeText(this, "正在获取课程信息,稍后重试.", Toast.LENGTH_SHORT).show();
			} else {
				ActivityJumpControl.getInstance(this).gotoLoCourseAccountsBuyActivity(
						mCourseDetailsEntity, "0", cid);
			}
			break;
		}
	}

	/**
	 * params: passport id, course id
	 */
	public class GetcourseInfoTask extends AsyncTask<String, String, CourseDetailsEntity> {

		@Override
		protected CourseDetailsEntity doInBackground(String... params) {
			UserBusiness login = new UserBusiness(LoCourseDetaisActivity1.this);
			return login.courseInfo(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(CourseDetailsEntity result) {
			super.onPostExecute(result);
			// A null result leaves mCourseDetailsEntity null, so 报名 keeps asking the user to wait.
			if (result != null) {
				mCourseDetailsEntity = result;
				lo_course_de_title.setText(result.getName());
				lo_price_tv.setText("￥" + result.getPrice() / 10);
			}
		}
	}
}
