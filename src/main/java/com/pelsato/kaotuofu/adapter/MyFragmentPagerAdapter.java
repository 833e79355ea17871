/*
 * Supplies a FragmentPagerAdapter from a caller-built fragment list. Page i is
 * fragmentsList.get(i), and the page count is the list's size.
 */
package com.pelsato.kaotuofu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments switched by the screen's own buttons.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept by reference, not copied, so the caller's list decides both the pages and their order.
	 */
	private ArrayList<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

}
