/*
 * Shows one TPO set's parts as a list built by TPOListView. A header shows the topic, a difficulty
 * rating in half steps, and how many of the current user's learning_log records belong to the set.
 * onCreate reads the intent extras, queries the records, builds the list and wires one click
 * listener for back and download-all. While the activity lives, a receiver for the "go_live"
 * broadcast can open a reminder dialog, gated by four per-window flags and a date kept in
 * ShareUtils. onDestroy cancels downloads, unregisters that receiver and dismisses any open
 * dialog.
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
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.myview.TPOListView;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPOThreePageActivity extends BaseActivity {
	private LinearLayout ll_download_all;
	private TextView textview_title;
	private  TextView tv_tpo_introduction;
	ShareUtils su;
	String TPOId_list;
	 /**
	  * Set to false after the first download-all tap and never set back, so
	  * TPOListView.downloadAll runs at most once per activity instance.
	  */
	 boolean download_flag=true;
	TPOListView tpolistview;
	String TPO_order_part;
	BroadcastReceiver mReceiver;
	MyDBManager mdb;
	List<QuestionRecordEntity> qrelist;
	private ImageButton back_button;
	
	private TextView tv_tpo_topic;
	String topic_title;
	 private RatingBar ratingbar;
	 int tpo_difficult;
	 /**
	  * Holds the most recently built reminder dialog. The dialog's button listeners and onDestroy
	  * read this field when they run, so a newer dialog replaces the one they act on.
	  */
	 Dialog dialog;
    /**
     * Shared by back_button and ll_download_all. The two tests are separate ifs, but a view
     * matches only one of them.
     */
    private OnClickListener l=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v==back_button){
				finish();
			}
			if(v==ll_download_all&&download_flag){
				tpolistview.downloadAll();
				download_flag=false;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		su= new ShareUtils(TPOThreePageActivity.this);
		mdb=new MyDBManager(TPOThreePageActivity.this);
		// Loads the learning_log rows for the userid stored in ShareUtils, defaulting to 0. This
		// list is used only for the completed count below.
		qrelist=mdb.query_questionRecord("select * from learning_log where uid="+su.getInt("userid", 0));
		Bundle bundle=this.getIntent().getExtras();
        // With no extras, the four fields keep their defaults: null strings and a difficulty of 0.
        if(bundle!=null){
        	TPOId_list= bundle.getString("TPOId_list");
        	 TPO_order_part = bundle.getString("TPO_order_part");
        	topic_title= bundle.getString("topic_title");
        	tpo_difficult= bundle.getInt("tpo_difficult");
        }
        ll_download_all = (LinearLayout) findViewById(R.id.ll_download_all);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        tv_tpo_topic = (TextView) findViewById(R.id.tv_tpo_topic);
        tv_tpo_introduction= (TextView) findViewById(R.id.tv_tpo_introduction);
        textview_title = (TextView) findViewById(R.id.textview_title);
		 back_button=(ImageButton) findViewById(R.id.back_button);
		 LinearLayout tpo_threepage_linear = (LinearLayout) findViewById(R.id.tpo_threepage_linear);
		 // Builds the part list from getList's six fixed labels with mode 1, the set's id list and
		 // the title. setView then places it into tpo_threepage_linear.
		 tpolistview= new TPOListView(TPOThreePageActivity.this, getList(), 1, TPOId_list,topic_title);

        tpolistview.setView(tpo_threepage_linear);
        tv_tpo_topic.setText(topic_title);
        int sum=0;
        // Every matching record counts, so two records with the same qid add 2. Example:
        // TPOId_list "a|b" with record qids a, c, a gives sum 2.
        for (int j = 0; j < qrelist.size(); j++) {

			if (StringUtil.getListFromString(TPOId_list, "|").contains(qrelist.get(j).getQid())) {
				sum++;
			}
		}
        tv_tpo_introduction.setText("TPO是英文TOEFL Practice Online的缩写。TPO中的材料都是之前考试出现过的真题，对考生考前模拟和复习有很大的价值。共"+getList().size()+"篇，已完成"+sum+"篇");
        textview_title.setText(topic_title);
        // The float cast keeps half stars: a difficulty of 7 gives 3.5, where integer division
        // would give 3.
        ratingbar.setRating((float)tpo_difficult/2);
	 back_button.setOnClickListener(l);
	 ll_download_all.setOnClickListener(l);
	 
	 // Runs for each "go_live" broadcast that arrives between registration here and unregistration
	 // in onDestroy.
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
				// The windows are joined by else-if, so one broadcast opens at most one dialog.
				// Example: when Utils.doToast accepts the 16:00:00 to 16:59:59 range and toast_16
				// is true, the dialog shows, toast_16 becomes false and mDate becomes today. Later
				// broadcasts in that range then show nothing until a new date triggers the reset
				// above.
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

		registerReceiver(mReceiver, intentFilter);
	}
    /**
     * Returns a new list of six part labels on each call. Its size, 6, is the total shown in the
     * introduction text.
     */
    private List<String> getList(){
   	 List<String> list=new ArrayList<String>();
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
    	tpolistview.cancleDownload();
    	// The null check and reset keep the receiver from being unregistered twice, which Android
    	// rejects with an exception.
    	if(mReceiver!=null){
    		unregisterReceiver(mReceiver);
    		mReceiver=null;
    	}
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
    /**
     * Builds a new centred, untitled dialog from quit_dialog on each call. tv_quit only closes it.
     * tv_cancle closes it, finishes this screen, finishes the two-page screen if its static
     * reference is set, and then broadcasts "go_intent" with record_type 4.
     */
    private void noteDialog() {// 公开课直播提醒
    	View view=View.inflate(TPOThreePageActivity.this, R.layout.quit_dialog, null);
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
				if(TPOTwoPageActivity.twopage_act!=null){
					TPOTwoPageActivity.twopage_act.finish();
				}
				Intent in = new Intent("go_intent");
				in.putExtra("record_type", 4);
				sendBroadcast(in);
			}
		});
		dialog=new Dialog(TPOThreePageActivity.this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		dialog.setContentView(view);
		// A touch outside the dialog also dismisses it, the same as tapping tv_quit.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay(); 
		window.setAttributes(lp);
		dialog.show();
	}
}
