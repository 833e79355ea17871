/*
 * Shows a list of CourseVideoOperationEntity rows from the course entity passed to the
 * constructor. entries() picks which list is shown, so LocourseMyDetailFragment2 changes only that
 * method. A tap opens the tapped row's URL in LoLoadURLWebActivity, which reads it from the extra
 * "url".
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.Lo_course_my_detail_frag2Adapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseVideoOperationEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;

import java.util.ArrayList;

/**
 * 课程视频: lists the class videos (vidioList) of the course given to the constructor, day by
 * day. A tap opens the entry's page.
 */
@SuppressLint("ValidFragment")
public class LocourseMyDetailFragment1 extends Fragment {
	private View view;
	private ListView mListView;
	/**
	 * Held in a field rather than in the fragment arguments. When null is passed it stays null,
	 * and the list then gets no adapter and no click handling.
	 */
	protected CourseDetailsEntity mCourseDetailsEntity = null;

	public LocourseMyDetailFragment1(CourseDetailsEntity mCourseDetailsEntity) {
		this.mCourseDetailsEntity = mCourseDetailsEntity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.lo_course_my_detail_list, container, false);
		mListView = (ListView) view.findViewById(R.id.lo_my_detail_list);
		if (mCourseDetailsEntity != null) {
			mListView.setAdapter(new Lo_course_my_detail_frag2Adapter(getActivity(), entries()));
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// entries() is called again at tap time, so position indexes the same list the
					// adapter was built from, as long as the entity's list has not changed in
					// between.
					ActivityJumpControl.getInstance(getActivity()).gotoLoLoadURLWebActivity(
							entries().get(position).getUrl());
				}
			});
		}
		return view;
	}

	/** The rows: the class videos here, the homework in LocourseMyDetailFragment2. */
	protected ArrayList<CourseVideoOperationEntity> entries() {
		return mCourseDetailsEntity.getVidioList();
	}
}
