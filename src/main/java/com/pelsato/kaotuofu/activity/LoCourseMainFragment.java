/*
 * Hosts the course tabs. onCreateView inflates the layout and builds a three-page pager tied to a
 * TabLayout. It also registers a broadcast receiver that rebuilds the pager on a chosen page
 * whenever a "go_intent" broadcast arrives. Pages run public daily classes, training courses, then
 * the user's own courses, and the tab titles follow the same order. The receiver is registered on
 * the host activity in onCreateView and removed in onDestroy.
 */
package com.pelsato.kaotuofu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.MyFragmentPagerAdapter;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoCourseMainFragment extends Fragment{
	private ViewPager mPager; 
	private Button learning_button2; 
	private Button learning_button3; 
	private TabLayout mPagerSlidingTabStrip;
    ShareUtils su;
	private View view;
	LocourseMyFragment mLocourseFragment1;
	LocourseFragment2 mLocourseFragment2;
	LoCoursePublicFragment mLocourseFragment3;
	ArrayList<Fragment> fragmentsList;
	int currIndex = 0; 
	BroadcastReceiver mReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		su = new ShareUtils(getActivity());
		view = inflater.inflate(R.layout.lo_course_home, container, false);
		// view must be assigned before initViewPager, which finds the pager and the tab strip
		// through it.
		initView(view);
		initViewPager(0);
		
		mReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) { 
				// record_type 3 reopens on the training page (index 1) and 5 on the user's courses
				// (index 2). Any other value, including a missing extra that defaults to 0, leaves
				// the pager unchanged.
				int record_type = intent.getIntExtra("record_type", 0);
				if(record_type == 3){
					initViewPager(1);
				} else if(record_type == 5){
					initViewPager(2);
				}
			}
		};

        IntentFilter intentFilter = new IntentFilter("go_intent");
        // Registered with the activity rather than the fragment, so onDestroy must unregister
        // through getActivity() as well.
        getActivity().registerReceiver(mReceiver, intentFilter);
		
		return view;
	}

	private void initView(View view) {
		learning_button2 = (Button) view.findViewById(R.id.learning_button2);
		learning_button3 = (Button) view.findViewById(R.id.learning_button3);

		learning_button2.setTypeface(MyApplication.face_ch);
		learning_button3.setTypeface(MyApplication.face_ch);

		// The two buttons move the pager to indices 0 and 1, the public and training pages;
		// neither targets the third page.
		learning_button2.setOnClickListener(new MyOnClickListener(0));
		learning_button3.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * Each call creates fresh fragments and a new adapter, so a rebuild triggered by the broadcast
	 * drops the pages' earlier state and opens on page flag. The child fragment manager makes the
	 * pages belong to this fragment rather than to the activity.
	 */
	private void initViewPager(int flag) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		mPagerSlidingTabStrip = (TabLayout) view.findViewById(R.id.course_tabs);
		fragmentsList = new ArrayList<Fragment>();

		mLocourseFragment1 = new LocourseMyFragment();
		mLocourseFragment2 = new LocourseFragment2();
		mLocourseFragment3 = new LoCoursePublicFragment();

		fragmentsList.add(mLocourseFragment3);
		fragmentsList.add(mLocourseFragment2);
		fragmentsList.add(mLocourseFragment1);
		// Titles are matched to fragmentsList by index, so reordering one without the other
		// mislabels the tabs.
		String TITLES[] = { "每日公开课", "培训课程", "我的课程"};
		PagerTabFragmentAdapter mPagerAdapter = new PagerTabFragmentAdapter(
				getChildFragmentManager(), TITLES, fragmentsList);
		mPager.setAdapter(mPagerAdapter);
		
		// setupWithViewPager builds the tabs from the adapter's pages and titles, so it has to
		// follow setAdapter.
		mPagerSlidingTabStrip.setupWithViewPager(mPager);
		mPager.setCurrentItem(flag);
		// With three pages, a limit of 3 keeps every page alive once created, so switching tabs
		// does not recreate them.
		mPager.setOffscreenPageLimit(3); 
	}
	
	private void InitViewPager(int flag) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		mLocourseFragment2 = new LocourseFragment2();
		mLocourseFragment3 = new LoCoursePublicFragment();
		fragmentsList.add(mLocourseFragment3);
		fragmentsList.add(mLocourseFragment2);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getActivity().getSupportFragmentManager(), fragmentsList));
		if (flag == 0) {
			mPager.setCurrentItem(0);
			learning_button2.setSelected(true);
			learning_button2.setTextColor(getResources().getColor(
					R.color.color_c12));
		} else {
			mPager.setCurrentItem(1);
			learning_button2.setSelected(false);
			learning_button3.setSelected(true);
			learning_button2.setTextColor(getResources().getColor(
					R.color.color_c14));
			learning_button3.setTextColor(getResources().getColor(
					R.color.color_c12));
		}
		MobclickAgent.onEvent(getActivity(), "courseOpen");
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener { 
		/**
		 * Page 0 logs "courseOpen" and highlights learning_button2; page 1 logs "courseGood" and
		 * highlights learning_button3. Any other position changes no button but still updates
		 * currIndex.
		 */
		public void onPageSelected(int arg0) { 
			switch (arg0) { 
			case 0: 
				MobclickAgent.onEvent(getActivity(), "courseOpen");
				learning_button2.setSelected(true); 
				learning_button3.setSelected(false); 
				learning_button2.setTextColor(getResources().getColor(
						R.color.color_c12));
				learning_button3.setTextColor(getResources().getColor(
						R.color.color_c14)); 
				break; 
			case 1:
				MobclickAgent.onEvent(getActivity(), "courseGood");
				learning_button2.setSelected(false); 
				learning_button3.setSelected(true); 
				learning_button2.setTextColor(getResources().getColor(
						R.color.color_c14));
				learning_button3.setTextColor(getResources().getColor(
						R.color.color_c12));
				break;
			} 
			currIndex = arg0; 
		} 
		public void onPageScrolled(int arg0, float arg1, int arg2) { 
		} 
		public void onPageScrollStateChanged(int arg0) { 
		}
	} 
	
	public class MyOnClickListener implements View.OnClickListener { 
		private int index = 0; 
		public MyOnClickListener(int i) { 
			index = i; 
		} 
		public void onClick(View v) { 
			mPager.setCurrentItem(index); 
		} 
	} 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mReceiver is set only once onCreateView has run, hence the check.
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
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
}
