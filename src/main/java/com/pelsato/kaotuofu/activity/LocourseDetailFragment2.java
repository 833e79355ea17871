package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;

import com.pelsato.kaotuofu.myview.SampleListFragment;

/**
 * 课程大纲 page of LoCourseDetailsActivity: the syllabus of the course id given to the constructor,
 * which is page 1 of SampleListFragment.
 */
@SuppressLint("ValidFragment")
public class LocourseDetailFragment2 extends SampleListFragment {

	public LocourseDetailFragment2() {
	}

	public LocourseDetailFragment2(String cid) {
		setArguments(SampleListFragment.newInstance(1, cid).getArguments());
	}
}
