/*
 * Hosts two fragment pages in a ViewPager, labelled by TITLES, with a TabLayout driven by the
 * pager's adapter. The back icon closes the screen through onClick.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;

public class TopHearingActivity extends BaseActivityTwo{

	private TabLayout mPagerSlidingTabStrip;
	private ViewPager mPager;
	private ImageView iv_back;
	private MyTextView tv_title;
	
	/**
	 * Tab labels, matched by index to fragmentsList, so the first label names TpoShunXuFragment.
	 */
	String[] TITLES = {"顺序","分类"};
	private ArrayList<Fragment> fragmentsList;
	
	private TpoShunXuFragment shunxuFragment;
	private TpoFenLeiFragment fenleiFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_hearing_activity);
		
		// initViews must run first because initData uses mPager and mPagerSlidingTabStrip.
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		tv_title = (MyTextView) findViewById(R.id.tv_title);
		tv_title.setText("TPO 听力真题");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		mPagerSlidingTabStrip = (TabLayout) findViewById(R.id.course_tabs);
		mPager = (ViewPager) findViewById(R.id.vPager);
	}

	@Override
	public void initData() {
		fragmentsList = new ArrayList<Fragment>();
		shunxuFragment = new TpoShunXuFragment();
		fenleiFragment = new TpoFenLeiFragment();
		
		fragmentsList.add(shunxuFragment);
		fragmentsList.add(fenleiFragment);
		
		PagerTabFragmentAdapter mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(),TITLES,fragmentsList);
		mPager.setAdapter(mPagerAdapter);
		// The pager needs its adapter before setupWithViewPager, which builds the tabs from that
		// adapter's titles.
		mPagerSlidingTabStrip.setupWithViewPager(mPager);
		mPagerSlidingTabStrip.setTabsFromPagerAdapter(mPagerAdapter);
		// Keeps pages up to two away alive, so with two tabs neither fragment's view is destroyed
		// when switching.
		mPager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
