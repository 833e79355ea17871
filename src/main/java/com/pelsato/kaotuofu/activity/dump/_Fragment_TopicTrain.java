/*
 * Builds a two-tab screen, listening and speaking, whose pages are plain inflated views held in a
 * ViewPager and labelled by a TabLayout. onActivityCreated reads promotion settings from the Umeng
 * online config and makes three storage folders under Configs.local_path, then builds both pages,
 * which read those settings. The speaking page starts a background task that fills a title label,
 * an id and a modify time; a later tap forwards these to ThreePage_tl_Activity. One click listener
 * sends each row to an activity, a dialog or a video page, and one Handler takes messages from
 * that task and the unzip thread.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.ThreePage_tl_Activity;
import com.pelsato.kaotuofu.activity.TwoPage_tl_Activity;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.pelsato.kaotuofu.adapter.PagerTabViewAdapter;
import com.pelsato.kaotuofu.entity.JijTitleEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.UnzipAssets;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class _Fragment_TopicTrain extends Fragment{
	private TextView tv;
	private ImageView iv_search;
	private ViewPager viewpager;
	private TabLayout tabs;
	private PagerTabViewAdapter mPagerAdapter;
	ArrayList<View> viewList;
	ShareUtils su;
	/**
	 * Built with no Looper argument, so it runs messages on the thread that creates the fragment.
	 * It is also handed to UnzipAssets.unZip, and the unzip worker posts its failure toast through
	 * it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// getJijingTask sends 0 after filling its labels, and nothing happens for it here. The
			// rel_4 branch sends 1 when the list database already exists, which opens the list
			// page with type "3".
			switch (msg.what) {
			case 0:
				break;
			case 1:
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "3");
				startActivity(in);
				break;
			}
		}
	};
	
	
	private RelativeLayout rel_1;//听力自测
	private RelativeLayout rel_2;//每日一听
	private RelativeLayout rel_3;//模拟听写
	private RelativeLayout rel_4;//电台广播
	private RelativeLayout rel_5;//听力真题
	private RelativeLayout rel_6;//听力预测
	
	private RelativeLayout rel_tuiguang_tingli;//听力：推广
	private RelativeLayout rel_tuiguang1_tingli;//听力：推广
	private TextView tuiguang_tingli_tv1;//听力：推广
	private TextView tuiguang_tingli_tv2;//听力：推广
    
	private RelativeLayout rel_7;//每日一练
	private RelativeLayout rel_8;//英语口语  
	private RelativeLayout rel_9;//口语模块
	private RelativeLayout rel_10;//每日一说  
	private RelativeLayout rel_11;//英语听说
	private RelativeLayout rel_12;//口语预测
	
	private TextView tv_jijing;
	private TextView tv_jijing_number;
	
	private RelativeLayout rel_tuiguang_kouyu;//口语：推广
	private RelativeLayout rel_tuiguang1_kouyu;//口语：推广
	private TextView tuiguang_kouyu_tv1;//口语：推广
	private TextView tuiguang_kouyu_tv2;//口语：推广
	
	Dialog toastDialog;
	
    /**
     * Only the exact string "1" shows the promotion rows on both pages. Any other value, including
     * null, hides them.
     */
    String showAdvertise;//是否显示推广
    String advTitle;
    String advDetail;   //副标题
    String advUrl;     //跳转地址
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout._fragment_topictrain, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//友盟在线参数获取
		OnlineConfigAgent.getInstance().updateOnlineConfig(getActivity());
		// These four reads must come before view_tingli and view_kouyu below, which set row
		// visibility and texts from them.
		showAdvertise = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "showAdvertise");
		advTitle = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "advTitle");
		advDetail = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "advDetail");
		advUrl = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "advUrl");
		
		su = new ShareUtils(getActivity());
		
		//创建题库存储文件夹
		File f_file = new File(Configs.local_path + "/topictrain");
		if(!f_file.exists()){
			try {
				f_file.mkdirs();
			} catch (Exception e) {}
		}
		
		//创建听写
		File f_file_2 = new File(Configs.local_path + "/dictation");
		if(!f_file_2.exists()){
			try {
				f_file_2.mkdirs();
			} catch (Exception e) {}
		}
		//创建说说
		File f_file_1 = new File(Configs.local_path + "/shuoshuo");
		if(!f_file_1.exists()){
			try {
				f_file_1.mkdirs();
			} catch (Exception e) {}
		}
				
		// getView is non-null here because onCreateView has already returned the inflated layout.
		tv = (TextView)getView().findViewById(R.id.titleTv);
		tv.setText("题目列表");
		iv_search = (ImageView)getView().findViewById(R.id.iv_search);
		
		 viewpager = (ViewPager) getView().findViewById(R.id.viewpager);
	    tabs = (TabLayout) getView().findViewById(R.id.tabs);
		 // The order must match TITLES: index 0 is the listening page and index 1 is the speaking
		 // page.
		 viewList = new ArrayList<View>();
		 viewList.add(view_tingli());
		 viewList.add(view_kouyu());
		
		 String TITLES[] = new String[]{"听力", "口语"};
		 mPagerAdapter = new PagerTabViewAdapter(getActivity(), TITLES, viewList);
		
		 viewpager.setAdapter(mPagerAdapter);
		 tabs.setupWithViewPager(viewpager);
		 tabs.setTabsFromPagerAdapter(mPagerAdapter);
		 
		 iv_search.setOnClickListener(l);
	}
	/**
	 * Inflates the listening page and keeps each row in a field, because listener l identifies the
	 * tapped row by comparing view references with these fields.
	 */
	private View view_tingli() {
		this.getActivity().getLayoutInflater();
		// With a null parent, layout params on the XML root are not applied; the pager adapter
		// adds the view to its container later.
		View view_tingli = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tingli, null);
		rel_1 = (RelativeLayout)view_tingli.findViewById(R.id.rel_1);
		rel_2 = (RelativeLayout)view_tingli.findViewById(R.id.rel_2);
		rel_3 = (RelativeLayout)view_tingli.findViewById(R.id.rel_3);
		rel_4 = (RelativeLayout)view_tingli.findViewById(R.id.rel_4);
		rel_5 = (RelativeLayout)view_tingli.findViewById(R.id.rel_5);
		rel_6 = (RelativeLayout)view_tingli.findViewById(R.id.rel_6);
		
		rel_tuiguang_tingli = (RelativeLayout)view_tingli.findViewById(R.id.rel_tuiguang_tingli);
		rel_tuiguang1_tingli = (RelativeLayout)view_tingli.findViewById(R.id.rel_tuiguang1_tingli);
		tuiguang_tingli_tv1 = (TextView)view_tingli.findViewById(R.id.tuiguang_tingli_tv1);
		tuiguang_tingli_tv2 = (TextView)view_tingli.findViewById(R.id.tuiguang_tingli_tv2);
		
		rel_1.setOnClickListener(l);
		rel_2.setOnClickListener(l);
		rel_3.setOnClickListener(l);
		rel_4.setOnClickListener(l);
		rel_5.setOnClickListener(l);
		rel_6.setOnClickListener(l);
		
		rel_tuiguang_tingli.setOnClickListener(l);
		
		
		Log.i("ssss", "showAdvertise:"+showAdvertise);
		// Calling equals on the literal means a null setting does not throw; it falls into the
		// else branch and hides both rows.
		if("1".equals(showAdvertise))
		{
			rel_tuiguang_tingli.setVisibility(View.VISIBLE);
			rel_tuiguang1_tingli.setVisibility(View.VISIBLE);
			tuiguang_tingli_tv1.setText(advTitle);
			tuiguang_tingli_tv2.setText(advDetail);
		}else{			
			rel_tuiguang_tingli.setVisibility(View.GONE);		
			rel_tuiguang1_tingli.setVisibility(View.GONE);
		}
		
		return view_tingli;
	}
	/**
	 * Same pattern as view_tingli for the speaking page. It also assigns tv_jijing and
	 * tv_jijing_number before starting getJijingTask, because that task writes to them when it
	 * finishes. Each call starts a new task.
	 */
	private View view_kouyu() {
		this.getActivity().getLayoutInflater();
		View view_kouyu = LayoutInflater.from(getActivity()).inflate(R.layout.layout_kouyu, null);
		rel_7 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_7);
		rel_8 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_8);
		rel_9 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_9);
		rel_10 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_10);
		rel_11 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_11);
		rel_12 = (RelativeLayout)view_kouyu.findViewById(R.id.rel_12);
		tv_jijing = (TextView)view_kouyu.findViewById(R.id.tv_jijing);
		tv_jijing_number = (TextView)view_kouyu.findViewById(R.id.tv_jijing_number);
		rel_tuiguang_kouyu = (RelativeLayout)view_kouyu.findViewById(R.id.rel_tuiguang_kouyu);
		rel_tuiguang1_kouyu = (RelativeLayout)view_kouyu.findViewById(R.id.rel_tuiguang1_kouyu);
		tuiguang_kouyu_tv1 = (TextView)view_kouyu.findViewById(R.id.tuiguang_kouyu_tv1);
		tuiguang_kouyu_tv2 = (TextView)view_kouyu.findViewById(R.id.tuiguang_kouyu_tv2);
		
		rel_7.setOnClickListener(l);
		rel_8.setOnClickListener(l);
		rel_9.setOnClickListener(l);
		rel_10.setOnClickListener(l);
		rel_11.setOnClickListener(l);
		rel_12.setOnClickListener(l);
		rel_tuiguang_kouyu.setOnClickListener(l);
		
		if("1".equals(showAdvertise)){
			rel_tuiguang_kouyu.setVisibility(View.VISIBLE);
			rel_tuiguang1_kouyu.setVisibility(View.VISIBLE);	
			tuiguang_kouyu_tv1.setText(advTitle);
			tuiguang_kouyu_tv2.setText(advDetail);
		}else{		
			rel_tuiguang_kouyu.setVisibility(View.GONE);
			rel_tuiguang1_kouyu.setVisibility(View.GONE);
		}
		
		
		/*===============================
		 * 口语部分
		===============================*/
		
		//获取每日一练
		new getJijingTask().execute();
		
		return view_kouyu;
	}
	
	/**
	 * 获取机经标题和题目数
	 */
	public class getJijingTask extends AsyncTask<String, String, JijTitleEntity>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected JijTitleEntity doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(getActivity());
			JijTitleEntity jijTitle = userBusiness.getJijingResult();
			if(jijTitle == null){
				jijTitle = null;
			}
			return jijTitle;
		}
		@Override
		protected void onPostExecute(JijTitleEntity jj) {
			super.onPostExecute(jj);
			// On a null result the labels keep their layout text, jjId and jj_last_modify_time
			// stay "", and the saved time in ShareUtils is not changed.
			if(jj != null){
				if(TextUtils.isEmpty(jj.getTitle())){
					tv_jijing.setText("2015年12月5、12、13日");
				}else{
					tv_jijing.setText(jj.getTitle());
				}			
				
				// The count arrives as a string and is used as it is: "25" gives "共有25个题目", and an
				// empty or null count shows 0.
				if(TextUtils.isEmpty(jj.getQuestion_count())){
					tv_jijing_number.setText("共有0个题目");
				}else{
					tv_jijing_number.setText("共有"+jj.getQuestion_count()+"个题目");
				}
				
				jj_last_modify_time = jj.getLast_modify_time();
				
				jjId = jj.getId();
				System.out.println("jjId===="+jjId);
				
				// Persisted so the rel_7 branch can fall back to the value from an earlier fetch
				// while this field is still empty.
				su.saveString("jj_last_modify_time", jj_last_modify_time);
				
				handler.sendEmptyMessage(0);
			}
		}
		
	}
	
	/**
	 * Branches are separate ifs, not else-ifs. Each tests v by reference against the fields set by
	 * the latest view_tingli or view_kouyu call.
	 */
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v==iv_search){
				
			}
			if(v==rel_1){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "0");
				startActivity(in);
			}
			if(v==rel_2){
				ToastDialog();
			}
			if(v==rel_3){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "2");
				startActivity(in);
			}
			if(v==rel_4){
				// 首次使用时先解压列表数据库，再打开列表
				File file = new File(Configs.local_path +"/ssslist.sqlite");
				if(!file.exists()){
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// File I/O runs on a new thread so the click handler returns at
								// once. The Handler is passed along, and an IOException is shown
								// as a toast posted back through it.
								UnzipAssets.unZip(getActivity(),"ssslist.zip",
										Configs.local_path,handler);
							} catch (IOException e) {
								e.printStackTrace();
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getActivity(), "解压失败，请检查存储空间", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}).start();
				}else{
					handler.sendEmptyMessage(1);
				}
			}
			if(v==rel_5){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "4");
				startActivity(in);
			}
			if(v==rel_6){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "5");
				startActivity(in);
			}
			if(v == rel_7){
				Intent in = new Intent(getActivity(),ThreePage_tl_Activity.class);

				// jjId is "" if getJijingTask has not finished yet or returned null.
				in.putExtra("jjId", jjId);
				// Example: if the task is still running, the field is "" and the time saved by an
				// earlier run is sent; if nothing was ever saved, "" is sent.
				if(TextUtils.isEmpty(jj_last_modify_time)){
					jj_last_modify_time = su.getString("jj_last_modify_time", "");
				}
				in.putExtra("jj_last_modify_time", jj_last_modify_time);
				in.putExtra("threepage_type", "3");
				// Sends the label's current text, which is still the layout default until
				// getJijingTask has set it.
				in.putExtra("father_title", tv_jijing.getText().toString());
				startActivity(in);
			}
			if(v == rel_8){
			
			}
			if(v == rel_9){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "8");
				startActivity(in);
			}
			if(v == rel_10){
				ToastDialog();
			}
			if(v == rel_11){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "10");
				startActivity(in);
			}
			if(v == rel_12){
				Intent in = new Intent(getActivity(),TwoPage_tl_Activity.class);
				in.putExtra("twopage_type", "11");
				startActivity(in);
			}
			
			
			//播放推广视频信息
			if(v == rel_tuiguang_kouyu)
			{
				// An empty URL from the online config makes the tap do nothing.
				if(!advUrl.isEmpty())
				{
					Intent intent = new Intent(getActivity(),WebVedioActivity.class);
					intent.putExtra("vedioUrl", advUrl);
					getActivity().startActivity(intent);
				}
			}
			//播放推广视频信息
			if(v == rel_tuiguang_tingli)
			{
				if(!advUrl.isEmpty())
				{
					Intent intent = new Intent(getActivity(),WebVedioActivity.class);
					intent.putExtra("vedioUrl", advUrl);
					getActivity().startActivity(intent);
				}
			}
		}
	};
    
	/**
	 * Start empty; getJijingTask overwrites both, and rel_7 reads them when tapped.
	 */
	String jjId = "";
    String jj_last_modify_time = "";
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mReceiver != null){
			getActivity().unregisterReceiver(mReceiver);
		}
	}
	BroadcastReceiver mReceiver;
	
	/**
	 * Builds a new Dialog on each call and stores it in toastDialog. The back button dismisses
	 * whichever dialog the field holds at click time, and a touch outside also closes it.
	 */
	private void ToastDialog(){		
		View view = View.inflate(getActivity(), R.layout.toast_dialog, null);
		TextView tv_back = (TextView)view.findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					toastDialog.dismiss();									
				}
			});				
				
		toastDialog = new Dialog(getActivity(),R.style.choose_dialog);
		// requestWindowFeature must run before setContentView, or the Dialog throws.
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(view);
		toastDialog.setCanceledOnTouchOutside(true);
		Window window = toastDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Centres the dialog window on the screen.
		window.setGravity(Gravity.CENTER);
		getActivity().getWindowManager().getDefaultDisplay(); 
		window.setAttributes(lp);
		toastDialog.show();				
	}
	
}
