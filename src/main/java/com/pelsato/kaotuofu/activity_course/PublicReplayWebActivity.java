package com.pelsato.kaotuofu.activity_course;

import android.os.Bundle;

import com.pelsato.kaotuofu.activity.LoadURLWebActivity;
import com.pelsato.kaotuofu.entity.CoursePulicReplyEntity;

/**
 * 公开课回放: plays the recording whose address comes in the extra "url", under the course name of
 * the replay entry in the extra "mpre".
 */
public class PublicReplayWebActivity extends LoadURLWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoursePulicReplyEntity mpre = (CoursePulicReplyEntity) getIntent().getSerializableExtra("mpre");
		textview_title.setText(mpre.getCourse_name());
	}
}
