package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * TPO 对话三级目录页: the conversations of one topic. It is the lecture page
 * (TPO_lecture_ThreePageActivity, whose catalogue holds the conversations too) given the
 * dialogue extras TPOId_dialog_list, topic_dialog_title and dialogue_difficult.
 */
public class TPO_Dialogue_ThreePageActivity extends TPO_lecture_ThreePageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent in = getIntent();
		in.putExtra("TPOId_lecture_list", in.getStringExtra("TPOId_dialog_list"));
		in.putExtra("topic_lecture_title", in.getStringExtra("topic_dialog_title"));
		in.putExtra("lecture_difficult", in.getIntExtra("dialogue_difficult", 0));
		in.putExtra("TPO_lecture_order_part", in.getStringExtra("TPO_dialog_order_part"));
		super.onCreate(savedInstanceState);
	}
}
