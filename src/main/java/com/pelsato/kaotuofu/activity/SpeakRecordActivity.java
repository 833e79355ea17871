/*
 * Lists the signed-in user's spoken-answer recordings, queried once in onCreate from the
 * audio_record table through MyDBManager. The user id comes from the "userid" preference (0 if
 * absent) and is concatenated into the SQL. Rows are grouped by qid and sorted newest first. An
 * empty result shows the no-record layout, and the back button finishes the screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.RecordAdapter_2;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.List;

/***
 * 口语录音记录列表页
 */
public class SpeakRecordActivity extends AppCompatActivity {

	private ListView list_hearrecord;
	RecordAdapter_2 rAdapter_2;
	ShareUtils su;
	MyDBManager mdb;
	private ImageButton back_button;// 返回
	private LinearLayout  no_record_layout1;

/**
 * Compares the clicked view to back_button, so other views given this listener do nothing.
 */
private View.OnClickListener backClickListener = new View.OnClickListener() {
		

		public void onClick(View v) {
			if (v == back_button) {
				finish();

			} 
			
		}
	};
	
	

	/***
	 * 生命周期，创建活动
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_speakrecord);
		su = new ShareUtils(this);
		mdb =  new MyDBManager(this);
		 ((TextView)findViewById(R.id.textview_title)).setText("口语录音记录");
		no_record_layout1 = (LinearLayout) findViewById(R.id.no_record_layout1);
		list_hearrecord = (ListView) findViewById(R.id.list_hearrecord);
		back_button = (ImageButton) this.findViewById(R.id.back_button);
		
		// GROUP BY qid yields one row per question; ORDER BY then sorts those grouped rows by
		// createdate, newest first.
		String sql = "select * from audio_record where uid="
				+ su.getInt("userid", 0)
				+ " GROUP BY qid ORDER BY createdate DESC";
		List<RecordEntity> rdlist = mdb.query_audio(sql);

		if (rdlist.size() == 0) {
			no_record_layout1.setVisibility(View.VISIBLE);
		} else {
			no_record_layout1.setVisibility(View.GONE);
		}

		// The adapter is set even for an empty list, which then shows no rows beside the no-record
		// layout.
		rAdapter_2 = new RecordAdapter_2(this, rdlist);
		list_hearrecord.setAdapter(rAdapter_2);

		back_button.setOnClickListener(backClickListener);

	}
}
