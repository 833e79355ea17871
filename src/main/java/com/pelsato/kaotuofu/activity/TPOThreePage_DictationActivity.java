/*
 * Lists one TPO set's parts for dictation through TPOListView. A header shows the topic, a
 * difficulty rating in half steps, and a count of the user's dictation_log rows of type 1 whose
 * qid belongs to the set. onCreate reads the intent extras, hides linear_sss in the
 * tpo_threepage_main layout, builds the list and wires one click listener for back and
 * download-all. A receiver registered for "go_live" can open a live-class reminder dialog, gated
 * by per-window flags and a date stored in ShareUtils. onDestroy cancels downloads, unregisters
 * the receiver and dismisses any open dialog.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.myview.TPOListView;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPOThreePage_DictationActivity extends BaseActivity {
	private LinearLayout ll_download_all;
	private TextView textview_title;
	ShareUtils su;
	String TPOId_list;
	/**
	 * Cleared by the first download-all tap and never restored, so downloadAll runs at most once
	 * per activity instance.
	 */
	boolean download_flag = true;
	TPOListView tpolistview;
	String TPO_order_part;
	
	MyDBManager mdb;
	private ImageButton back_button;

	private TextView tv_tpo_topic;
	String topic_title;
	private RatingBar ratingbar;
	int tpo_difficult;
	 /**
	  * Holds the latest reminder dialog. Its button listeners and onDestroy read this field when
	  * they run, not a captured copy.
	  */
	 Dialog dialog;
	List<DictationRecordEntity> drelist_listen;
	 private  TextView tv_tpo_introduction;

	BroadcastReceiver mReceiver;
	
	/**
	 * One listener for both back_button and ll_download_all. Each view can satisfy only one of the
	 * two checks.
	 */
	private OnClickListener l = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == ll_download_all && download_flag) {
				tpolistview.downloadAll();
				download_flag = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		su = new ShareUtils(TPOThreePage_DictationActivity.this);
		mdb = new MyDBManager(TPOThreePage_DictationActivity.this);
		// Only dictation_log rows of type 1 for the stored userid (default 0) are loaded. They are
		// used only to count completed parts.
		drelist_listen=mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
		((LinearLayout)findViewById(R.id.linear_sss)).setVisibility(View.GONE);
		Bundle bundle = this.getIntent().getExtras();
		// When the intent has no extras, TPOId_list, TPO_order_part and topic_title stay null and
		// tpo_difficult stays 0.
		if (bundle != null) {
			TPOId_list = bundle.getString("TPOId_list");
			TPO_order_part = bundle.getString("TPO_order_part");
			topic_title = bundle.getString("topic_title");
			tpo_difficult = bundle.getInt("tpo_difficult");
		}
		ll_download_all = (LinearLayout) findViewById(R.id.ll_download_all);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		tv_tpo_topic = (TextView) findViewById(R.id.tv_tpo_topic);
		tv_tpo_introduction= (TextView) findViewById(R.id.tv_tpo_introduction);
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);

		LinearLayout tpo_threepage_linear = (LinearLayout) findViewById(R.id.tpo_threepage_linear);
		// Mode 2 is passed together with the six labels from getList, the set's id list and the
		// title. setView then adds the list to tpo_threepage_linear.
		tpolistview = new TPOListView(TPOThreePage_DictationActivity.this,
				getList(), 2, TPOId_list,topic_title);

		tpolistview.setView(tpo_threepage_linear);
		tv_tpo_topic.setText(topic_title);
		int sum=0;
		// A row counts when its qid is in TPOId_list split on "|". Duplicate rows for one qid each
		// add 1; for example, ids "a|b" with row qids b, b, d give 2.
		for (int j = 0; j < drelist_listen.size(); j++) {

			if (StringUtil.getListFromString(TPOId_list, "|").contains(drelist_listen.get(j).getQid())) {
				sum++;
			}
		}
		tv_tpo_introduction.setText("TPO是英文TOEFL Practice Online的缩写。TPO中的材料都是之前考试出现过的真题，对考生考前模拟和复习有很大的价值。共"+getList().size()+"篇，已完成"+sum+"篇");
		textview_title.setText(topic_title);
		// Dividing as a float keeps half stars: a tpo_difficult of 5 shows 2.5 rather than 2.
		ratingbar.setRating((float) tpo_difficult / 2);
		back_button.setOnClickListener(l);
		ll_download_all.setOnClickListener(l);
		
		 // Handles each "go_live" broadcast received while this activity is registered.
		 mReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					long time = System.currentTimeMillis();
					// 新的一天重置各时段的提醒标记
					if(!su.getString("mDate", "").equals(sdf.format(new Date(time)))){
						su.saveBoolean("toast_10", true);
						su.saveBoolean("toast_16", true);
						su.saveBoolean("toast_20", true);
						su.saveBoolean("toast_21", true);
					}
					// Only the first matching window whose flag is still true opens a dialog. It
					// then clears that flag and saves today's date, so the same window stays
					// silent for the rest of the day.
					if(Utils.doToast(sdf.format(new Date(time))+" 10:00:00", sdf.format(new Date(time))+" 10:59:59")&&su.getBoolean("toast_10", true)){
						noteDialog();
						su.saveBoolean("toast_10", false);
						su.saveString("mDate", sdf.format(new Date(time)));
					}else if(Utils.doToast(sdf.format(new Date(time))+" 16:00:00", sdf.format(new Date(time))+" 16:59:59")&&su.getBoolean("toast_16", true)){
						noteDialog();
						su.saveBoolean("toast_16", false);
						su.saveString("mDate", sdf.format(new Date(time)));
					}else if(Utils.doToast(sdf.format(new Date(time))+" 20:00:00", sdf.format(new Date(time))+" 20:59:59")&&su.getBoolean("toast_20", true)){
						noteDialog();
						su.saveBoolean("toast_20", false);
						su.saveString("mDate", sdf.format(new Date(time)));
					}else if(Utils.doToast(sdf.format(new Date(time))+" 21:00:00", sdf.format(new Date(time))+" 21:59:59")&&su.getBoolean("toast_21", true)){
						noteDialog();
						su.saveBoolean("toast_21", false);
						su.saveString("mDate", sdf.format(new Date(time)));
					}
				}
			};
			
			IntentFilter intentFilter = new IntentFilter(
					"go_live");

			// The sender must use exactly the "go_live" action for this receiver to run.
			registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Builds a fresh six-label list on every call. The introduction text uses its size, 6, as the
	 * total.
	 */
	private List<String> getList() {
		List<String> list = new ArrayList<String>();
		list.add("Conversation 1");
		list.add("lecture 1");
		list.add("lecture 2");
		list.add("Conversation 2");
		list.add("lecture 3");
		list.add("lecture 4");

		
		return list;
	}

	@Override
	protected void onDestroy() {
		// Cancels TPOListView's downloads before the activity finishes tearing down.
		tpolistview.cancleDownload();
		// Unregisters only once: the field is nulled so a second pass skips it, because Android
		// throws when a receiver is unregistered twice.
		if(mReceiver!=null){
			unregisterReceiver(mReceiver);
			mReceiver=null;
		}
		// Dismissing here avoids leaking the dialog's window after the activity is gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	 /**
	  * Creates a new centred dialog without a title bar on every call. tv_quit just dismisses it.
	  * tv_cancle dismisses it, finishes this activity and TPOOrderExamActivity.tpooe_act when set,
	  * and broadcasts "go_intent" with record_type 4.
	  */
	 private void noteDialog() {// 公开课直播提醒
	    	View view=View.inflate(TPOThreePage_DictationActivity.this, R.layout.quit_dialog, null);
			TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
			TextView tv_quit=(TextView) view.findViewById(R.id.tv_quit);
			TextView tv_cancle=(TextView) view.findViewById(R.id.tv_cancle);
			
			tv_content.setText("考满分公开课正在直播中，赶快加入吧");
			tv_quit.setText("取消");
	  		tv_cancle.setText("进入");
			tv_quit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			tv_cancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					finish();
					if(TPOOrderExamActivity.tpooe_act!=null){
						TPOOrderExamActivity.tpooe_act.finish();
					}
					Intent in = new Intent("go_intent");
					in.putExtra("record_type", 4);
					sendBroadcast(in);
				}
			});
			dialog=new Dialog(TPOThreePage_DictationActivity.this, R.style.choose_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			dialog.setContentView(view);
			// Tapping outside the dialog closes it, with the same result as tv_quit.
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			getWindowManager().getDefaultDisplay(); 
			window.setAttributes(lp);
			dialog.show();
		}

}
