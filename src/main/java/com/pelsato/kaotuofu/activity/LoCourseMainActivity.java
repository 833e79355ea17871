package com.pelsato.kaotuofu.activity;

import android.os.Bundle;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

/**
 * 选择课程的界面: the course home (每日公开课, 培训课程, 我的课程) of LoCourseMainFragment in a screen
 * of its own, for the old side menu.
 */
public class LoCourseMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.lo_course_main_layout, new LoCourseMainFragment()).commit();
		}
	}
}
