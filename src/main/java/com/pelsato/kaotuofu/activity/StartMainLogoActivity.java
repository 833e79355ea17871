/*
 * Splash screen that prepares local data and routes the user. It reports the device id in the
 * background, then copies the bundled sqlite databases to external storage when they are missing.
 * The config database is also recopied on first start or when the stored versionCode is not 14. A
 * background thread waits LOGO_INTERVAL and every copy task, may start UpdateDatabase, then opens
 * the guide, login or main screen. Each CopyLocalDataToSDTask registers itself in copyTasks when
 * constructed. The preferences "ceshi" hold isFirstOpen, versionCode and dataDate.
 */
package com.pelsato.kaotuofu.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.https.UpdateDatabase;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.util.CheckUtil;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.SdcardUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/*
 * 启动开机logo 
 */
public class StartMainLogoActivity extends BaseActivity {

	/**
	 * Splash delay in milliseconds.
	 */
	public final static int LOGO_INTERVAL = 1500;

	private SharedPreferences sPreferences;
	private boolean isFirst;
	private int versionCode;
	/**
	 * Filled by each CopyLocalDataToSDTask's initializer, so every task created in onCreate is
	 * listed before the waiting thread starts.
	 */
	private final List<CopyLocalDataToSDTask> copyTasks = new ArrayList<CopyLocalDataToSDTask>();

	// 微信接口，账号设置绑定微信时使用；WX_FLAG 1 表示是绑定请求
	public static IWXAPI api;
	public static int WX_FLAG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_main);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		String DEVICE_ID;
		// getDeviceId throws SecurityException without the phone permission; a null id is then
		// reported.
		try {
			DEVICE_ID = tm.getDeviceId();
		} catch (SecurityException e) {
			DEVICE_ID = null;
		}
		new ReportDeviceTask().execute(DEVICE_ID);
		sPreferences = getSharedPreferences("ceshi", MODE_PRIVATE);
		isFirst = sPreferences.getBoolean("isFirstOpen", true);
		// Defaults to 1, so an install with no stored value never equals 14 and gets a recopy.
		versionCode = sPreferences.getInt("versionCode", 1);
		
		if (!FileUtils.isFileExist("kaotuofu/noticedatabase.sqlite")) {
			new CopyLocalDataToSDTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "" + "/kaotuofu",
							"/noticedatabase.sqlite", "noticedatabase.sqlite");
		} 
		
		if (!FileUtils.isFileExist("kaotuofu/useAboutMessage.sqlite")) {
			new CopyLocalDataToSDTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "" + "/kaotuofu",
							"/useAboutMessage.sqlite", "useAboutMessage.sqlite");
		} 
		
		// 版本更新时务必要更新 secondLevelConfigTable 数据库
		if (!FileUtils.isFileExist("kaotuofu/secondLevelConfigTable.sqlite")) {
			new CopyLocalDataToSDTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "" + "/kaotuofu",
							"/secondLevelConfigTable.sqlite", "secondLevelConfigTable.sqlite");
			// Resets the baseline date passed to UpdateDatabase whenever the bundled config is
			// copied fresh.
			sPreferences.edit().putLong("dataDate", 1423795435730L).commit();
		} 
		// 首次启动或版本号变化时重新复制数据库
		else if (isFirst||versionCode!=14) {
		  Log.i("ssss", "我要更新数据库------------------");
		  File file = new File(Environment.getExternalStorageDirectory(), "kaotuofu/secondLevelConfigTable.sqlite");
		  file.delete();
		  new CopyLocalDataToSDTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "" + "/kaotuofu",
						"/secondLevelConfigTable.sqlite", "secondLevelConfigTable.sqlite");
		  sPreferences.edit().putLong("dataDate", 1423795435730L).commit();
		}
		
		// 更新数据库版本号
		sPreferences.edit().putInt("versionCode", 14).commit();

		// This waits LOGO_INTERVAL and for the copy tasks started above, and then routes.
		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(LOGO_INTERVAL);
					// get() blocks this thread until each copy finishes; a failed task is logged
					// and waiting continues with the rest.
					for (CopyLocalDataToSDTask task : copyTasks) {
						try {
							task.get();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
					}
					// Runs on this background thread, not the UI thread.
					startActivity();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}.start();

	}
	
	
/**
 * Sends the device id through UserBusiness; any exception is swallowed and the response is
 * ignored.
 */
public class ReportDeviceTask extends AsyncTask<String, String, String>  {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(StartMainLogoActivity.this);
			String response = null;
			try {
				response = userBusiness.putDeviceID(params[0]);
			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	private void startActivity() {

		long dataDate = sPreferences.getLong("dataDate", 0);
		if (CheckUtil.checkNetWork(StartMainLogoActivity.this)) {
			// A config file still missing here means its copy failed, so 0 is passed to request
			// data from the start.
			if(!FileUtils.isFileExist("kaotuofu/secondLevelConfigTable.sqlite")) {
				dataDate = 0;
			}
			new UpdateDatabase(StartMainLogoActivity.this, dataDate)
					.execute("");
		}

		if (isFirst) { // 如果是第一次启动，则先进入功能引导页面
			ActivityJumpControl.getInstance(StartMainLogoActivity.this).gotoFirstBootLoad();
		} else { // 如果不是第一次启动app，未登录进入登录页，否则进入主界面
			// A userid of 0, or no stored userid, is treated as not logged in.
			if (ShareUtils.getInstance(StartMainLogoActivity.this).getInt("userid", 0) == 0) {  
				ActivityJumpControl.getInstance(StartMainLogoActivity.this).gotoLogin();
				finish(); 
			} else { // 旧主界面读取账号页保存的用户
				User user = new User();
				user.setUserid(ShareUtils.getInstance(StartMainLogoActivity.this).getInt("userid", 0));
				user.setUsername(ShareUtils.getInstance(StartMainLogoActivity.this).getString("username", ""));
				ActivityJumpControl.getInstance(StartMainLogoActivity.this).gotoMainActivity(user);
				finish(); 
			}
			
		}
		// Cleared after routing on every path, so the guide appears only on the first start.
		SharedPreferences.Editor mEditor = sPreferences.edit(); //获得编辑对象  
		mEditor.putBoolean("isFirstOpen", false); //设置 变量，通过标识来区分是否第一次使用APP     
		mEditor.commit(); 
	}

	/**
	 * 复制数据库到SD卡
	 */
	public class CopyLocalDataToSDTask extends AsyncTask<String, String, String> {

		{ copyTasks.add(this); }

		@Override
		protected String doInBackground(String... args) {
			// Copies only when the kaotuofu directory exists. The task returns "1" on success and
			// "0" otherwise, and nothing reads that result.
			if (FileUtils.createSDDir("kaotuofu").exists()) {
				try {
					// Target is args[0]+args[1], for example .../kaotuofu +
					// /noticedatabase.sqlite; args[2] names the bundled source.
					SdcardUtil.copyBigDataToSD(StartMainLogoActivity.this,
							args[0] + args[1], args[2]);
				} catch (IOException e) {
					e.printStackTrace();
					// A half-written copy would pass the exists check at the next start.
					new File(args[0] + args[1]).delete();
					return "0";
				}
				Log.i("ssss", "CopyLocalDataToSDTask1");

			}else {
				return "0";
			}

			return "1";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

	}

}
