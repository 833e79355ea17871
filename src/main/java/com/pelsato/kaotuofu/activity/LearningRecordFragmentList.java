/*
 * Builds the paged record list. Three child fragments for listening, speaking and reading go into
 * a PagerTabFragmentAdapter in the same order as TITLES. The TabLayout is then bound to the
 * ViewPager, so each tab label follows its page.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;

import java.util.ArrayList;

/** 学习记录列表，按听力、口语、阅读分页显示
 *
 */
public class LearningRecordFragmentList extends Fragment{
	private Context context;
	
	private TabLayout mPagerSlidingTabStrip;
	private ViewPager mPager;  
	
    private ArrayList<Fragment> fragmentsList;
    private RecordHearingFragmentList hearningFrag;
    private RecordSpokenFragmentList spokenFrag;
    private RecordReadFragmentList readFrag;
    
    /**
     * Tab labels by page index; their order must match the order of fragmentsList in initData.
     */
    String[] TITLES = new String[]{"听力", "口语", "阅读"};
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {    	
		context = getActivity();
		View view = LayoutInflater.from(context).inflate(R.layout.learningrecord_fragment_list, null);
		initViews(view);
		// initViews must run first, because initData uses the pager and tab views that it finds.
		initData();
		return view;
	}
	
	private void initViews(View view){
		mPagerSlidingTabStrip = (TabLayout) view.findViewById(R.id.course_tabs);  
        mPager = (ViewPager) view.findViewById(R.id.vPager);  
	}
	
	private void initData(){
		fragmentsList = new  ArrayList<Fragment>();
		hearningFrag = new RecordHearingFragmentList();
		spokenFrag = new RecordSpokenFragmentList();
		readFrag = new RecordReadFragmentList();
		fragmentsList.add(hearningFrag);
		fragmentsList.add(spokenFrag);
		fragmentsList.add(readFrag);
		
		// The pages are held by this fragment's child FragmentManager.
		PagerTabFragmentAdapter mPagerAdapter = new PagerTabFragmentAdapter(getChildFragmentManager(),TITLES,fragmentsList); 
		
		mPager.setAdapter(mPagerAdapter);
		mPagerSlidingTabStrip.setupWithViewPager(mPager);
		mPagerSlidingTabStrip.setTabsFromPagerAdapter(mPagerAdapter);
		// With three pages, at most two are off screen, so a limit of 3 keeps every page alive
		// while swiping.
		mPager.setOffscreenPageLimit(3);
	}
}
