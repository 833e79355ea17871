/*
 * Builds the settings screen: it binds rows and switches to one shared click listener, fills in
 * the user name, exam date and word-database status, and opens other screens or changes stored
 * preferences when a view is tapped. Each switch keeps a boolean field in step with a ShareUtils
 * key, so the field, the switch image and the stored value change together. The exam date is read
 * again whenever a "fresh_testtime" broadcast arrives. The receiver is registered in onCreate and
 * released in onDestroy, and the static reference to this activity is cleared only while it still
 * points here.
 */
package com.pelsato.kaotuofu.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ApplicationsRecommendedActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SettingActivity extends AppCompatActivity {
	/**
	 * Set in onCreate so other code can reach this activity; onDestroy nulls it only if no newer
	 * instance has replaced it.
	 */
	public static Activity setting_act;
	private ImageButton back_button;
	private TextView textview_title;
	private RelativeLayout rl_accountSet, rl_examPlan, rl_worddatabase, rl_wenzhang, rl_haoping, rl_kecheng, rl_fankui,
			rl_other;
	private ImageView iv_openOrdown, iv_openOrdown_1;
	private TextView tv_weibo, tv_name, tv_date, tv_worddatabase;
	/**
	 * Mirrors the stored "iv_openOrdown" value so a tap can flip it without reading preferences
	 * again.
	 */
	boolean openOrdownEnabled = true;
	/**
	 * Mirrors "iv_openOrdown_1"; when true the three reminder alarms are expected to be
	 * registered.
	 */
	boolean alarmsEnabled = true;
	BroadcastReceiver mReceiver;
	ShareUtils shareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting);
		setting_act = this;
		shareUtils = new ShareUtils(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("更多设置");

		rl_accountSet = (RelativeLayout) findViewById(R.id.rl_accountSet);
		rl_examPlan = (RelativeLayout) findViewById(R.id.rl_examPlan);
		rl_worddatabase = (RelativeLayout) findViewById(R.id.rl_worddatabase);

		rl_wenzhang = (RelativeLayout) findViewById(R.id.rl_wenzhang);
		rl_haoping = (RelativeLayout) findViewById(R.id.rl_haoping);
		iv_openOrdown = (ImageView) findViewById(R.id.iv_openOrdown);

		rl_kecheng = (RelativeLayout) findViewById(R.id.rl_kecheng);
		iv_openOrdown_1 = (ImageView) findViewById(R.id.iv_openOrdown_1);
		tv_weibo = (TextView) findViewById(R.id.tv_weibo);

		rl_fankui = (RelativeLayout) findViewById(R.id.rl_fankui);
		rl_other = (RelativeLayout) findViewById(R.id.rl_other);
		tv_date = (TextView) findViewById(R.id.tv_date);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_worddatabase = (TextView) findViewById(R.id.tv_worddatabase);
		rl_worddatabase.setOnClickListener(clickListener);
		back_button.setOnClickListener(clickListener);
		rl_accountSet.setOnClickListener(clickListener);
		rl_examPlan.setOnClickListener(clickListener);
		iv_openOrdown.setOnClickListener(clickListener);
		iv_openOrdown_1.setOnClickListener(clickListener);
		rl_fankui.setOnClickListener(clickListener);
		rl_other.setOnClickListener(clickListener);
		rl_haoping.setOnClickListener(clickListener);
		// A missing key defaults to true, so on a fresh install both switches show as on.
		if (shareUtils.getBoolean("iv_openOrdown", true)) {
			iv_openOrdown.setBackgroundResource(R.drawable.set_switch_on);
			openOrdownEnabled = true;
		} else {
			iv_openOrdown.setBackgroundResource(R.drawable.set_switch_off);
			openOrdownEnabled = false;
		}
		if (shareUtils.getBoolean("iv_openOrdown_1", true)) {
			iv_openOrdown_1.setBackgroundResource(R.drawable.set_switch_on);
			alarmsEnabled = true;
		} else {
			iv_openOrdown_1.setBackgroundResource(R.drawable.set_switch_off);
			alarmsEnabled = false;
		}

		tv_weibo.setText("@示例应用");
		tv_name.setText(shareUtils.getString("username", ""));

		// With no stored date, today is shown; Calendar.MONTH is zero-based, so 5 March gives
		// month 2, shown as 3, and parts are not zero-padded (year-3-5).
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		int year = mycalendar.get(Calendar.YEAR);
		int month = mycalendar.get(Calendar.MONTH);
		int day = mycalendar.get(Calendar.DAY_OF_MONTH);
		// The exam plan screens keep the exam date per user, under "<userid>year" and so on.
		final String uid = shareUtils.getInt("userid", 0) + "";
		if (shareUtils.getString(uid + "year", "").equals("")) {
			tv_date.setText(year + "-" + (month + 1) + "-" + day);
		} else {
			tv_date.setText(shareUtils.getString(uid + "year", "") + "-" + shareUtils.getString(uid + "month", "") + "-"
					+ shareUtils.getString(uid + "day", ""));
		}
		// Rebuilds the date from the stored parts only; unlike the code above, it has no fallback
		// to today when they are empty.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				tv_date.setText(shareUtils.getString(uid + "year", "") + "-" + shareUtils.getString(uid + "month", "") + "-"
						+ shareUtils.getString(uid + "day", ""));
			}
		};
		IntentFilter intentFilter = new IntentFilter("fresh_testtime");
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once, so the label changes after a download on the
		// offline-word screen.
		if (FileUtils.isFileExist1(Configs.wordsqlite_local_path)) {
			tv_worddatabase.setText("已下载");
		} else {
			tv_worddatabase.setText("未下载");
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Separate if blocks, not else-if; each view matches at most one branch because the fields
		// hold distinct views.
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == rl_worddatabase) {
				Intent in_fb = new Intent(SettingActivity.this, OffLineWordActivity.class);
				startActivity(in_fb);
			}
			if (v == rl_fankui) {
				Intent in_fb = new Intent(SettingActivity.this, OpinionFeedbackActivity.class);
				startActivity(in_fb);
			}
			if (v == rl_other) {
				Intent in = new Intent(SettingActivity.this, ApplicationsRecommendedActivity.class);
				startActivity(in);
			}
			if (v == rl_examPlan) {
				// A userid of 0 or less means no login, so both this screen and the main screen
				// are closed before the login screen opens.
				if (shareUtils.getInt("userid", 0) > 0) {
					Intent in = new Intent(SettingActivity.this, ExamPlanActivity.class);
					startActivity(in);
				} else {
					MainActivity.main_act.finish();
					finish();
					Intent in = new Intent(SettingActivity.this, LoginActivity.class);
					startActivity(in);
				}
			}
			if (v == rl_accountSet) {
				if (shareUtils.getInt("userid", 0) > 0) {
					Intent in = new Intent(SettingActivity.this, AccountActivity.class);
					startActivity(in);
				} else {
					MainActivity.main_act.finish();
					finish();
					Intent in = new Intent(SettingActivity.this, LoginActivity.class);
					startActivity(in);
				}
			}
			if (v == rl_haoping) {
				// Any exception, such as no installed app handling the market scheme, is only
				// logged, so the tap does nothing and nothing crashes.
				try {
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (v == iv_openOrdown) {
				if (openOrdownEnabled) {
					iv_openOrdown.setBackgroundResource(R.drawable.set_switch_off);
					openOrdownEnabled = false;
				} else {
					iv_openOrdown.setBackgroundResource(R.drawable.set_switch_on);
					openOrdownEnabled = true;
				}
				// Written after the flip, so the stored value always matches the image just shown.
				shareUtils.saveBoolean("iv_openOrdown", openOrdownEnabled);
			}
			if (v == iv_openOrdown_1) { // 提醒
				if (alarmsEnabled) {
					iv_openOrdown_1.setBackgroundResource(R.drawable.set_switch_off);
					alarmsEnabled = false;
					// Turning reminders off cancels each of the three alarms and clears its own
					// flag; the on branch registers them again in the same order and sets the same
					// flags.
					MyApplication.cancleAlarm_10(SettingActivity.this);
					shareUtils.saveBoolean("openLive", false);
					MyApplication.cancleAlarm_15(SettingActivity.this);
					shareUtils.saveBoolean("openRepeat", false);
					MyApplication.cancleAlarm_20(SettingActivity.this);
					shareUtils.saveBoolean("openRepeat_20", false);
				} else {
					iv_openOrdown_1.setBackgroundResource(R.drawable.set_switch_on);
					alarmsEnabled = true;
					// The two numbers passed to each register call are passed on unchanged; their
					// meaning lies in MyApplication.
					MyApplication.registerAlarm_10(SettingActivity.this, 0, 10);
					shareUtils.saveBoolean("openLive", true);
					MyApplication.registerAlarm_15(SettingActivity.this, 0, 15);
					shareUtils.saveBoolean("openRepeat", true);
					MyApplication.registerAlarm_20(SettingActivity.this, 0, 20);
					shareUtils.saveBoolean("openRepeat_20", true);
				}
				shareUtils.saveBoolean("iv_openOrdown_1", alarmsEnabled);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded so that if a newer instance has already replaced the reference, this instance's
		// destruction does not wipe it.
		if (setting_act == this) {
			setting_act = null;
		}
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
