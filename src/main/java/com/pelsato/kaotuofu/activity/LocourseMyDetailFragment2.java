package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;

import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseVideoOperationEntity;

import java.util.ArrayList;

/**
 * 课程作业: lists the homework (operationList) of the course given to the constructor, day by
 * day. A tap opens the entry's page.
 */
@SuppressLint("ValidFragment")
public class LocourseMyDetailFragment2 extends LocourseMyDetailFragment1 {

	public LocourseMyDetailFragment2(CourseDetailsEntity mCourseDetailsEntity) {
		super(mCourseDetailsEntity);
	}

	@Override
	protected ArrayList<CourseVideoOperationEntity> entries() {
		return mCourseDetailsEntity.getOperationList();
	}
}
