/*
 * Supplies a FragmentPagerAdapter for a tab strip, with one fragment per page and one title per
 * page from a parallel array. The page count comes from the fragment list alone, so titles must
 * have at least as many entries as there are fragments.
 */
package com.pelsato.kaotuofu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments under a tab strip; page i is titled titles[i].
 */
public class PagerTabFragmentAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private ArrayList<Fragment> fragmentsList;

	public PagerTabFragmentAdapter(FragmentManager fm, String[] titles,
			ArrayList<Fragment> fragmentsList) {
		super(fm);
		this.titles = titles;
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

	@Override
	public CharSequence getPageTitle(int position) {
		// Throws ArrayIndexOutOfBoundsException if titles is shorter than fragmentsList.
		return titles[position];
	}

}
