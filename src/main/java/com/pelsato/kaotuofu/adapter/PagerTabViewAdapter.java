/*
 * Serves prebuilt views as pages under a tab strip, titled by a parallel array. Each view is its
 * own page key: instantiateItem adds it to the container and returns it, and destroyItem removes
 * it again. The page count comes from viewList, so titles needs at least that many entries.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of ready-made views under a tab strip; page i is titled titles[i].
 */
public class PagerTabViewAdapter extends PagerAdapter {

	private String[] titles;
	private ArrayList<View> viewList;

	public PagerTabViewAdapter(Context context, String[] titles, ArrayList<View> viewList) {
		this.titles = titles;
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each view must be detached before this call, because ViewGroup.addView rejects a child
		// that already has a parent.
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewList.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An index past the end of titles throws ArrayIndexOutOfBoundsException.
		return titles[position];
	}

}
