/*
 * Shows one SSS group, with its entries drawn by SSSListView into a layout container. It counts
 * how many entries appear in this user's listening log and states that total next to the group
 * size. While the screen exists, a "go_live" receiver may show a reminder dialog, at most once per
 * listed hour window each day. Choosing "enter" in that dialog closes this screen and the order
 * screen, then broadcasts go_intent. onDestroy cancels downloads, unregisters the receiver and
 * dismisses any dialog.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.myview.SSSListView;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SSSThreePageActivity extends BaseActivity {
	private TextView textview_title;
	private TextView tv_tpo_topic;
	private ImageButton back_button;
	private List<SSSListEntity> ssslist;
	SSSListView ssslistview;
	private LinearLayout ll_download_all;
	private TextView tv_tpo_introduction;
	ShareUtils su;
	MyDBManager mdb;
	List<DictationRecordEntity> drelist_listen;
	String title;
	/**
	 * Starts true and is cleared on the first download-all tap, so downloadAll runs at most once
	 * per instance.
	 */
	boolean download_flag = true;
	BroadcastReceiver mReceiver;
	/**
	 * Holds the most recent dialog from noteDialog. Each call replaces the reference.
	 */
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		((LinearLayout)findViewById(R.id.linear_sss)).setVisibility(View.GONE);
		ssslist = (List<SSSListEntity>) getIntent().getSerializableExtra(
				"sss_threelist");
		title = getIntent().getStringExtra("title");
		mdb = new MyDBManager(this);
		su = new ShareUtils(SSSThreePageActivity.this);
		// Only rows with type=1 for the stored userid are loaded. The id defaults to 0 when none
		// is stored.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
		tv_tpo_topic = (TextView) findViewById(R.id.tv_tpo_topic);
		tv_tpo_introduction = (TextView) findViewById(R.id.tv_tpo_introduction);
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);
		ll_download_all = (LinearLayout) findViewById(R.id.ll_download_all);
		LinearLayout tpo_threepage_linear = (LinearLayout) findViewById(R.id.tpo_threepage_linear);
		ssslistview = new SSSListView(this, ssslist);
		ssslistview.setView(tpo_threepage_linear);
		tv_tpo_topic.setText("科学美国人SSS-"+title);
		// Each matching pair of entry and log row adds one. An entry logged twice therefore adds
		// two.
		int sum = 0;
		for(int i = 0;i<ssslist.size();i++){
			String qid = ssslist.get(i).getQuestion_id();
			for(int j = 0;j<drelist_listen.size();j++){
				// Each entry's question id must be non-null, or equals throws here.
				if(qid.equals(drelist_listen.get(j).getQid())){
					sum+=1;
				}
			}
		}
		tv_tpo_introduction.setText("科学美国人60秒是托福听力备考最有利的工具，在语速、口音、语法部分难度略高于TPO的材料，适合备考中后期的同学。共"+ssslist.size()+"篇，已完成"+sum+"篇");
		textview_title.setText("科学美国人SSS");
		back_button.setOnClickListener(l);
		ll_download_all.setOnClickListener(l);
		mReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				long time = System.currentTimeMillis();
				// When the stored mDate is not today, all four flags are reset to true. For
				// example, after a day change each window can fire again.
				if(!su.getString("mDate", "").equals(sdf.format(new Date(time)))){
					su.saveBoolean("toast_10", true);
					su.saveBoolean("toast_16", true);
					su.saveBoolean("toast_20", true);
					su.saveBoolean("toast_21", true);
				}
				// Each branch pairs one hour of today, built as "yyyy-MM-dd HH:mm:ss" bounds for
				// Utils.doToast, with its flag. Firing clears the flag and stores today as mDate.
				// Because of the else-if chain, one broadcast shows at most one dialog.
				if (Utils.doToast(sdf.format(new Date(time))+" 10:00:00",sdf.format(new Date(time))+" 10:59:59")
						&& su.getBoolean("toast_10", true)) {
					noteDialog();
					su.saveBoolean("toast_10", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 16:00:00",sdf.format(new Date(time))+" 16:59:59")
						&& su.getBoolean("toast_16", true)) {
					noteDialog();
					su.saveBoolean("toast_16", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 20:00:00",sdf.format(new Date(time))+" 20:59:59")
						&& su.getBoolean("toast_20", true)) {
					noteDialog();
					su.saveBoolean("toast_20", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 21:00:00",sdf.format(new Date(time))+" 21:59:59")
						&& su.getBoolean("toast_21", true)) {
					noteDialog();
					su.saveBoolean("toast_21", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}
			}
		};
		// The receiver is registered only for the activity's lifetime, so broadcasts arriving
		// after onDestroy are not handled.
		IntentFilter intentFilter = new IntentFilter("go_live");
		registerReceiver(mReceiver, intentFilter);
	}
	
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == back_button) {
				SSSThreePageActivity.this.finish();
			}
			// Later taps do nothing once download_flag is false.
			if (v == ll_download_all) {
				if (download_flag) {
					ssslistview.downloadAll();
					download_flag = false;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Downloads are cancelled and the receiver removed before super.onDestroy. A showing
		// dialog is dismissed so it does not outlive the window.
		ssslistview.cancleDownload();
		if(mReceiver!=null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Builds the reminder from quit_dialog. The view named tv_quit gets the cancel label and only
	 * dismisses, while tv_cancle gets the enter label and leaves the screen.
	 */
	private void noteDialog() {
		View view = View.inflate(SSSThreePageActivity.this, R.layout.quit_dialog, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_content.setText("考满分公开课正在直播中，赶快加入吧");
		tv_quit.setText("取消");
		tv_cancle.setText("进入");
		tv_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes this screen, then the order screen through its static reference if it is
				// still set. Finally it broadcasts go_intent with record_type 4.
				dialog.dismiss();
				SSSThreePageActivity.this.finish();
				if(SSSORderExamActivity.sss_oea_act!=null){
					SSSORderExamActivity.sss_oea_act.finish();
				}
				Intent in = new Intent("go_intent");
				in.putExtra("record_type", 4);
				sendBroadcast(in);
			}
		});
		dialog = new Dialog(this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		window.setAttributes(lp);
		dialog.show();
	}
}
