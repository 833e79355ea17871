/*
 * Lists the current user's listening practice records. onCreate reads the user id from ShareUtils,
 * loads that user's rows from the learning_log table newest first through MyDBManager, and hands
 * them to RecordAdapter_1 together with an empty dictation list. An empty result shows the
 * no-record layout. One shared click listener handles back, the cloud entry and three tab headers,
 * and each tab handler sets record_type before calling nodata, which reads it.
 */
package com.pelsato.kaotuofu.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.RecordAdapter_1;
import com.pelsato.kaotuofu.adapter.RecordAdapter_2;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HearRecordActivity extends AppCompatActivity {

	private ImageButton back_button;
	private ListView list_1,list_2,list_3;
	private TextView tv_go,tv_sec_1,sec_buttom_1,tv_sec_2,sec_buttom_2,tv_sec_3,sec_buttom_3;
	private LinearLayout linear_go,linear_nodata_history;
	private RelativeLayout sec_title_1,sec_title_2,sec_title_3;
	private LinearLayout no_record_layout1,linear_cloud;
	List<QuestionRecordEntity> qrelist;
	List<DictationRecordEntity> drelist_listen;
	RecordAdapter_1 rAdapter_1;
	RecordAdapter_2 rAdapter_2;
	/**
	 * Selected tab, 1 to 3, set by the tab headers in clickListener; nodata acts only when it is
	 * 1.
	 */
	int record_type = 1;
	MyDBManager mdb;
	ShareUtils su;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_hearrecord);
		mdb = new MyDBManager(this);
		su = new ShareUtils(this);
		ListView list_hearrecord = (ListView) findViewById(R.id.list_hearrecord);
		// A missing user id falls back to 0, so the query then asks for the rows with uid=0.
		qrelist = mdb.query_questionRecord("select * from learning_log where uid=" + su.getInt("userid", 0) + " ORDER BY log_time DESC");
		back_button = (ImageButton) findViewById(R.id.back_button);
		drelist_listen = new ArrayList<DictationRecordEntity>();
		// The dictation list passed here starts empty and is not filled anywhere in this class.
		rAdapter_1 = new RecordAdapter_1(this,qrelist,drelist_listen);
		list_hearrecord.setAdapter(rAdapter_1);
		no_record_layout1 = (LinearLayout) findViewById(R.id.no_record_layout1);
		linear_cloud = (LinearLayout) findViewById(R.id.linear_cloud);
		TextView textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("听力做题记录");
		back_button.setOnClickListener(clickListener);
		linear_cloud.setOnClickListener(clickListener);
		// The empty-state layout depends only on the question records, because the dictation list
		// is always empty at this point.
		if(qrelist.size()==0){
			no_record_layout1.setVisibility(View.VISIBLE);
		}else{
			no_record_layout1.setVisibility(View.GONE);
		}
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Besides closing this screen, also closes the settings screen if SettingActivity
			// still holds a static reference to it.
			if(v==linear_go){
				if(SettingActivity.setting_act!=null) {SettingActivity.setting_act.finish();}
				HearRecordActivity.this.finish();
			}
			if(v==back_button){
				HearRecordActivity.this.finish();
			}
			// Each tab branch follows the same pattern. It logs an analytics event and stores the
			// tab number. It gives the chosen title the blue highlight and its underline while
			// greying the other two. It shows only its own list and then refreshes the empty
			// state.
			if(v==sec_title_1){
				MobclickAgent.onEvent(HearRecordActivity.this, "questionRecord");
				record_type = 1;
				tv_sec_1.setTextColor(Color.parseColor("#0385ff"));
				sec_buttom_1.setVisibility(View.VISIBLE);
				tv_sec_2.setTextColor(Color.parseColor("#919191"));
				sec_buttom_2.setVisibility(View.GONE);
				tv_sec_3.setTextColor(Color.parseColor("#919191"));
				sec_buttom_3.setVisibility(View.GONE);
				list_1.setVisibility(View.VISIBLE);
				list_2.setVisibility(View.GONE);
				list_3.setVisibility(View.GONE);
				nodata();
			}
			if(v==sec_title_2){
				MobclickAgent.onEvent(HearRecordActivity.this, "dictationRecord");
				record_type = 2;
				tv_sec_1.setTextColor(Color.parseColor("#919191"));
				sec_buttom_1.setVisibility(View.GONE);
				tv_sec_2.setTextColor(Color.parseColor("#0385ff"));
				sec_buttom_2.setVisibility(View.VISIBLE);
				tv_sec_3.setTextColor(Color.parseColor("#919191"));
				sec_buttom_3.setVisibility(View.GONE);
				list_1.setVisibility(View.GONE);
				list_2.setVisibility(View.VISIBLE);
				list_3.setVisibility(View.GONE);
				nodata();
			}

			if(v==sec_title_3){
				MobclickAgent.onEvent(HearRecordActivity.this, "writeRecord");
				record_type = 3;
				tv_sec_1.setTextColor(Color.parseColor("#919191"));
				sec_buttom_1.setVisibility(View.GONE);
				tv_sec_2.setTextColor(Color.parseColor("#919191"));
				sec_buttom_2.setVisibility(View.GONE);
				tv_sec_3.setTextColor(Color.parseColor("#0385ff"));
				sec_buttom_3.setVisibility(View.VISIBLE);
				list_1.setVisibility(View.GONE);
				list_2.setVisibility(View.GONE);
				list_3.setVisibility(View.VISIBLE);
				nodata();
			}
			if(v==linear_cloud){
				Intent in = new Intent(HearRecordActivity.this, CloudActivity.class);
				startActivity(in);
			}
		}
	};

	/**
	 * Shows the empty-history view, with a prompt to go and practise, when tab 1 is selected and
	 * no question records were loaded. Other tabs leave these views as they are.
	 */
	private void nodata(){
		if(record_type==1){
			if(qrelist.size()==0){
				linear_nodata_history.setVisibility(View.VISIBLE);
				tv_go.setText("马上去做题");
			}else{
				linear_nodata_history.setVisibility(View.GONE);
			}
		}

	}
	BroadcastReceiver mReceiver;
	@Override
	public void onDestroy() {

		super.onDestroy();
		if(mReceiver!=null){
			mReceiver = null;
		}
	}
}
