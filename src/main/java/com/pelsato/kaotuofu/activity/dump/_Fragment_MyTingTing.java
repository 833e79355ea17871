/*
 * Builds the "my" tab of a TOEFL listening app. It shows the stored user name or a login/register
 * prompt, a countdown to the user's exam date, and one row per interest list. Each tappable view
 * routes through one click listener to another screen. When a user id is stored, a chain starts:
 * getTimeTask fetches the exam date and saves it, then posts to the handler, which starts
 * getNewDataTask. That task asks for entries changed since the last sync, and dealLocalData
 * deletes and re-downloads matching local zip content. A broadcast receiver re-renders the
 * countdown from the saved date whenever "fresh_testtime" is sent.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.HearRecordActivity;
import com.pelsato.kaotuofu.activity.InterestItemActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.NullActivity;
import com.pelsato.kaotuofu.activity.OffLineActivity;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.activity.SpeakRecordActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.NewDataEntity;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.setting.AccountActivity;
import com.pelsato.kaotuofu.setting.ExamPlanActivity;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ConfigsInterest;
import com.pelsato.kaotuofu.utils.NewDownFileTast;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import materialView.widget.Button;

public class _Fragment_MyTingTing extends Fragment {

	/**
	 * Progress dialog shared by the startup chain: getTimeTask.onPreExecute replaces and shows it,
	 * and getNewDataTask.onPostExecute dismisses it, so it stays up across both requests.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(getActivity());
	private LinearLayout no_login_layout;

	private ImageView iv_head;
	private TextView tv_name,tv_examDate,tv_examDayNum;

	private RelativeLayout 
							linear_function_2,//听课记录
							linear_function_3,//口译记录
							linear_function_1,
							linear_function_4,
							linear_function_5,//离线阅读的文件
							linear_function_6;
	private LinearLayout iv_setting,
							linear_zhibo_gongkaike,//直播和公开课功能
							linear_no_setting,
							linear_already_setting,
							linear_interesting,//让你感兴趣的动听
							linear_kslx;//开始练习

	private Button no_login_bt,no_register_bt;

	
	
	private LinearLayout ll_interesting_item_1;        //兴趣课程内容
	
	ShareUtils shareUtils;
	MyDBManager mdb;

	BroadcastReceiver mReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_tingting1, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Ensures the "collect" folder exists under the local content root; a failure to create it
		// is ignored.
		File f_file = new File(Configs.local_path+"/collect");
		if(!f_file.exists()){
			try {
				f_file.mkdirs();
			} catch (Exception e) {
			}
		}					

		shareUtils = new ShareUtils(getActivity());
		
		iv_head = (ImageView)getView().findViewById(R.id.iv_head);
		iv_setting = (LinearLayout)getView().findViewById(R.id.iv_setting);
		tv_name = (TextView)getView().findViewById(R.id.tv_name);
		linear_function_1 = (RelativeLayout)getView().findViewById(R.id.linear_function_1);
		linear_function_2 = (RelativeLayout)getView().findViewById(R.id.linear_function_2);//听课记录
		linear_function_3 = (RelativeLayout)getView().findViewById(R.id.linear_function_3);//口译记录
		linear_function_4 = (RelativeLayout)getView().findViewById(R.id.linear_function_4);
		linear_function_5 = (RelativeLayout)getView().findViewById(R.id.linear_function_5);//离线文件
		linear_function_6 = (RelativeLayout)getView().findViewById(R.id.linear_function_6);
		linear_interesting = (LinearLayout)getView().findViewById(R.id.linear_interesting);
		linear_already_setting = (LinearLayout)getView().findViewById(R.id.linear_already_setting);
		linear_no_setting = (LinearLayout)getView().findViewById(R.id.linear_no_setting);
		linear_kslx = (LinearLayout)getView().findViewById(R.id.linear_kslx);
		TextView tv_has_underline = (TextView)getView().findViewById(R.id.tv_has_underline);
		tv_has_underline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_has_underline.getPaint().setAntiAlias(true);//抗锯齿	

		tv_examDayNum = (TextView)getView().findViewById(R.id.tv_examDay);
		tv_examDate = (TextView)getView().findViewById(R.id.tv_examDate);
		no_login_layout = (LinearLayout)getView().findViewById(R.id.no_login_layout);
		no_login_bt = (Button)getView().findViewById(R.id.no_login_bt);
		no_register_bt = (Button)getView().findViewById(R.id.no_register_bt);
		// An empty stored user name counts as logged out: the default title and the login/register
		// prompt are shown.
		if(shareUtils.getString("username", "").equals("")){
			tv_name.setText("托福听听");
			no_login_layout.setVisibility(View.VISIBLE);
		}
		else {
			no_login_layout.setVisibility(View.GONE);
			tv_name.setText(shareUtils.getString("username", "托福听听"));
		}

		// Every clickable view shares clickListener, which tells them apart by comparing the
		// clicked view against these fields.
		iv_setting.setOnClickListener(clickListener);
		no_login_bt.setOnClickListener(clickListener);
		no_register_bt.setOnClickListener(clickListener);

		linear_function_1.setOnClickListener(clickListener);
		linear_function_2.setOnClickListener(clickListener);
		linear_function_3.setOnClickListener(clickListener);
		linear_function_4.setOnClickListener(clickListener);
		linear_function_5.setOnClickListener(clickListener);
		linear_function_6.setOnClickListener(clickListener);
		iv_head.setOnClickListener(clickListener);
		linear_already_setting.setOnClickListener(clickListener);
		linear_no_setting.setOnClickListener(clickListener);
		linear_kslx.setOnClickListener(clickListener);

		//如果有账号就去取考试时间
		if(shareUtils.getInt("userid", 0) != 0){
			// The request always sends the user id and an empty second argument. The third is the
			// saved exam date as "year-month-day", or empty when no year has been saved yet.
			if(shareUtils.getString("year", "").equals(""))
				new getTimeTask().execute(""+shareUtils.getInt("userid", 0),"","");
			else
				new getTimeTask().execute(""+shareUtils.getInt("userid", 0),"",shareUtils.getString("year", "")+"-"+shareUtils.getString("month", "")+"-"+shareUtils.getString("day", ""));
		}

		// Recomputes the countdown from the date saved in preferences, without asking the server,
		// each time a "fresh_testtime" broadcast arrives.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date date1;
				try {
					date1 = df.parse(shareUtils.getString("year", "")+"-"+shareUtils.getString("month", "")+"-"+shareUtils.getString("day", ""));
					Date dd = new Date();                    
					Date date2 = df.parse(df.format(dd));

					// Both dates are parsed at midnight, so the difference is whole days. For an
					// exam three days away: 259200000 ms / 1000 / 60 / 60 / 24 = 3. Unlike
					// getTimeTask, a negative count is shown as-is.
					long quot = date1.getTime() - date2.getTime();	
					quot = quot / 1000 / 60 / 60 / 24;		

					tv_examDayNum.setText(quot+"");

					tv_examDate.setText("距离"+shareUtils.getString("year", "")+"-"+shareUtils.getString("month", "")+"-"+shareUtils.getString("day", "")+"考试");

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		};
		IntentFilter intentFilter = new IntentFilter("fresh_testtime");
		// Registered on the host activity, so it must be unregistered there; onDestroy does that.
		getActivity().registerReceiver(mReceiver, intentFilter);


		//动态添加兴趣内容		
		for(int i=0;i<ConfigsInterest.getInterest().size();i++){
			// A final copy of the index so the click listener opens the list for its own row.
			final int position = i;						
			View in_view = View.inflate(getActivity(), R.layout.interesting_item, null);
			LinearLayout ll_interesting_item = (LinearLayout)in_view.findViewById(R.id.ll_interesting_item);
			TextView tv_titlename = (TextView)in_view.findViewById(R.id.tv_titlename);
			TextView tv_time = (TextView)in_view.findViewById(R.id.tv_time);
			TextView tv_content = (TextView)in_view.findViewById(R.id.tv_content);

			tv_titlename.setText(ConfigsInterest.getInterest().get(i).get(0).getTitle());
			tv_time.setText(ConfigsInterest.getInterest().get(i).get(0).getmTime());
			tv_content.setText(ConfigsInterest.getInterest().get(i).get(0).getContent());
			ll_interesting_item.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {			
					Intent in = new Intent(getActivity(),InterestItemActivity.class);
					in.putExtra("interestlist", (Serializable)ConfigsInterest.getInterest().get(position));
					startActivity(in);
				}
			});
			linear_interesting.addView(in_view);
		}		
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checks are separate ifs, not else-ifs, but a click matches at most one field
			// because the views are distinct objects.
			if(v == no_login_bt){
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}

			if(v == no_register_bt){
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				startActivity(intent);
			}

			// Swaps to the "already set" layout on any tap. The exam plan screen opens only when
			// the stored user id is positive.
			if(v==linear_no_setting){
				linear_already_setting.setVisibility(View.VISIBLE);
				linear_no_setting.setVisibility(View.GONE);	
				if(shareUtils.getInt("userid", 0) > 0){ //是否登录？
					Intent in = new Intent(getActivity(),ExamPlanActivity.class);
					startActivity(in);
				}

			}
			if(v==iv_head){//点击头像到帐户
				Intent in = new Intent(getActivity(),AccountActivity.class);
				startActivity(in);
			}
			
			if(v == ll_interesting_item_1 ){
				Intent in_fb = new Intent(getActivity(),OpinionFeedbackActivity.class);
				startActivity(in_fb);
			}
			
			if(v==linear_zhibo_gongkaike){ //点击去直播和公开课
				
			}
			if(v==iv_setting){//进入设置
				Intent in = new Intent(getActivity(),SettingActivity.class);
				startActivity(in);
			}
			if(v==linear_function_1){
				Intent in = new Intent(getActivity(),NullActivity.class);
				startActivity(in);
			}
			if(v==linear_function_2){
				Intent in = new Intent(getActivity(),HearRecordActivity.class);//听课记录
				startActivity(in);
			}
			if(v==linear_function_3){
				Intent in = new Intent(getActivity(),SpeakRecordActivity.class);//口译记录
				startActivity(in);
			}
			if(v==linear_function_4){
			}
			if(v==linear_function_5){
				Intent in = new Intent(getActivity(),OffLineActivity.class);//离线阅读的文件
				// OffLineActivity receives "in_flag" = "3" to pick which offline files it lists.
				in.putExtra("in_flag", "3");
				startActivity(in);
			}
			if(v==linear_function_6){
			}
			if(v==linear_kslx){//开始练习
				ToastDialog();
			}							
		}
	};
	/**
	 * Kept as a field so the back button's listener, created before the dialog, can dismiss it.
	 */
	Dialog toastDialog;
	private void ToastDialog(){		
		View view = View.inflate(getActivity(), R.layout.toast_dialog, null);				
		TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				toastDialog.dismiss();
			}
		});		
		toastDialog = new Dialog(getActivity(), R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(view);
		// The dialog also closes on a tap outside it, not only through the back text.
		toastDialog.setCanceledOnTouchOutside(true); 
		Window window = toastDialog.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();		
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);	
		getActivity().getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);	 
		toastDialog.show(); 		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated; the null check skips unregistering
		// when no receiver was made.
		if(mReceiver != null)
			getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * Params are user id, an unused empty string and the known exam date. It shows the progress
	 * dialog, fetches the exam time on a background thread, and on the main thread updates the
	 * countdown and saves the date and target score.
	 */
	public class getTimeTask extends AsyncTask<String,String,Result>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new AlertProgressDialog(getActivity());
			progress.showProgress();
		}

		@Override
		protected Result doInBackground(String... params) {

			UserBusiness userBusiness = new UserBusiness(getActivity());
			Result mResult = userBusiness.getTimeResult(params[0],params[1],params[2]);

			if (mResult == null)
				mResult = null;

			return mResult;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);

			if (result != null&&result.getStatus()==1) {

				// Success with no exam record shows a zero countdown and a bare label.
				if(result.getResult() == null){
					tv_examDayNum.setText("0");
					tv_examDate.setText("距离考试");
				}
				else{
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date date1;
					try {
						date1 = df.parse(result.getResult().getExam_time_year()+"-"+result.getResult().getExam_time_month()+"-"+result.getResult().getExam_time_day());
						Date dd = new Date();                    
						Date date2 = df.parse(df.format(dd));

						long quot = date1.getTime() - date2.getTime();	
						quot = quot / 1000 / 60 / 60 / 24;		

						// A non-negative count is today or later and is displayed. A negative
						// count means the exam has passed, so the view switches back to the "not
						// set" layout for the user to pick a new date.
						if(quot >= 0)
						{
							tv_examDayNum.setText(quot+"");
							tv_examDate.setText("距离"+result.getResult().getExam_time_year()+"-"+result.getResult().getExam_time_month()+"-"+result.getResult().getExam_time_day()+"考试");

						}
						else{
							linear_already_setting.setVisibility(View.GONE);
							linear_no_setting.setVisibility(View.VISIBLE);

						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Saved even when parsing failed. These values feed the broadcast receiver and
					// the third argument of the next getTimeTask call.
					shareUtils.saveString("year",result.getResult().getExam_time_year());
					shareUtils.saveString("month",result.getResult().getExam_time_month());
					shareUtils.saveString("day",result.getResult().getExam_time_day());
					shareUtils.saveString("score", result.getResult().getTarget_total_score());
				}                                        
			}
			else if (result != null&&result.getStatus()==0) {
				Toast.makeText(getActivity(), "获取考试时间失败.", Toast.LENGTH_SHORT).show();    			
			}

			// Sent whatever the status, even for a null result, so the data sync always follows
			// the exam-time request and ends up dismissing the progress dialog.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Message 1 starts getNewDataTask. Posting through the handler queues the next request instead
	 * of starting it inside getTimeTask.onPostExecute.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 1:
				new getNewDataTask().execute();//获取新的听力或听写后处理本地老数据

				break;
			default:
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Holds only the most recently started download; each DownLoad call replaces it.
	 */
	NewDownFileTast downFileTask;

	/**
	 * Asks the server which listening or dictation entries changed since the saved sync time, then
	 * hands them to dealLocalData.
	 */
	public class getNewDataTask extends AsyncTask<String,String,Result>{
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
		}
		@Override
		protected Result doInBackground(String... params) {

			UserBusiness userBusiness = new UserBusiness(getActivity());
			// "0" is the default before any successful sync. On status 1 the current time in
			// seconds is saved, so the next call only asks for later changes.
			Result mResult = userBusiness.getNewDataResult(shareUtils.getString("sync_time", "0"));

			if(mResult != null && mResult.getStatus() == 1)
				shareUtils.saveString("sync_time", System.currentTimeMillis()/1000+"");

			if(mResult == null){
				mResult=null;
			}	
			return mResult;
		}
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (result!=null&&result.getStatus()==1) {

				if(result.getNewData()!=null){
					dealLocalData(result.getNewData());
				}		

			}else if (result!=null&&result.getStatus()==0) {
			}
			// Dismisses the dialog shown by getTimeTask.onPreExecute, ending the startup chain.
			progress.dismissProgress();	
		}		
	}

	/**
	 * Type "1" maps to the topictrain folder and type "2" to the dictation folder; other types are
	 * ignored. The unpacked folder is deleted whenever it exists, but a fresh download starts only
	 * when the old zip existed and was deleted.
	 */
	private void dealLocalData(List<NewDataEntity> list){

		for(int i =0;i<list.size();i++){
			if(list.get(i).getType().equals("1")){//听力
				// Skips the entry unless both the folder name and the zip name resolve inside the
				// base folder.
				if(!isInsideFolder(Configs.local_path+"/topictrain", list.get(i).getData_id())
						|| !isInsideFolder(Configs.local_path+"/topictrain", list.get(i).getData_id()+".zip")){
					continue;
				}
				File file = new File(Configs.local_path+"/topictrain/"+list.get(i).getData_id());
				if(file.exists()){
					Utils.deleteDirectory(Configs.local_path+"/topictrain/"+list.get(i).getData_id());
				}
				File file_zip = new File(Configs.local_path+"/topictrain/"+list.get(i).getData_id()+".zip");
				if(file_zip.exists()){
					Utils.deleteFile(Configs.local_path+"/topictrain/"+list.get(i).getData_id()+".zip");

					DownLoad(list.get(i).getData_id(),list.get(i).getType(),list.get(i).getLastmodifyTime());
				}               	
			}
			else if(list.get(i).getType().equals("2")){//听写讲座                	
				if(!isInsideFolder(Configs.local_path+"/dictation", list.get(i).getData_id())
						|| !isInsideFolder(Configs.local_path+"/dictation", list.get(i).getData_id()+".zip")){
					continue;
				}
				File file = new File(Configs.local_path+"/dictation/"+list.get(i).getData_id());
				if(file.exists()){
					Utils.deleteDirectory(Configs.local_path+"/dictation/"+list.get(i).getData_id());
				}
				File file_zip = new File(Configs.local_path+"/dictation/"+list.get(i).getData_id()+".zip");
				if(file_zip.exists()){
					Utils.deleteFile(Configs.local_path+"/dictation/"+list.get(i).getData_id()+".zip");

					DownLoad(list.get(i).getData_id(),list.get(i).getType(),list.get(i).getLastmodifyTime());
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved first. For example,
	 * "abc" under base resolves to base/abc and passes, while "../abc" leaves base and fails. A
	 * null name or an IOException returns false.
	 */
	private static boolean isInsideFolder(String base, String name){
		if(name == null){
			return false;
		}
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(base, name).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Picks the folder and server path from the type and appends "?t=" with the last-modified time
	 * in epoch seconds. Downloads run on the shared thread pool, so several entries can download
	 * at once.
	 */
	private void DownLoad(String id,String type,String lastmodifytime){
		SimpleDateFormat   df=new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(type.equals("1")){
			downFileTask =new NewDownFileTast(Configs.local_path+"/topictrain", id+".zip");
			try {
				// The time is parsed before executeOnExecutor runs, so a last-modified value not
				// in "yyyy-MM-dd HH:mm:ss" form means the download never starts.
				downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://img.example/toefl/zip/listenquestionzip/"+id+".zip"+"?t="+df.parse(lastmodifytime).getTime()/1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}            			
		}else if(type.equals("2")){
			downFileTask =new NewDownFileTast(Configs.local_path+"/dictation", id+".zip");
			try {
				downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://img.example/toefl/zip/listenaudiozip/"+id+".zip"+"?t="+df.parse(lastmodifytime).getTime()/1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}            			
		}
	}
	

}
