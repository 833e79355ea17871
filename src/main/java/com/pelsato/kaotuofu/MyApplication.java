package com.pelsato.kaotuofu;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsato.kaotuofu.entity.SecondClassification;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

	/** 中文字体 */
	public static Typeface face_ch = Typeface.DEFAULT;
	/** 英文字体 */
	public static Typeface face_e = Typeface.DEFAULT;
	/** 设备号，取不到时为 null */
	public static String DEVICE_ID;

	/**
	 * The action of the live-class reminder. The listening list screens register a receiver for it
	 * and show the "公开课正在直播" dialog when it arrives inside a live hour, at most once per hour.
	 */
	private static final String ACTION_GO_LIVE = "go_live";

	/** 正在下载的题目包，键为文件名；下载任务写进度，列表读进度 */
	private Map<String, SecondClassification> fileMap = Collections
			.synchronizedMap(new HashMap<String, SecondClassification>());

	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			DEVICE_ID = tm.getDeviceId();
		} catch (SecurityException e) {
			DEVICE_ID = null;
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Map<String, SecondClassification> getFileMap() {
		return fileMap;
	}

	/*------------------开课提醒----------------*/
	/*
	 * Each reminder is a repeating alarm that broadcasts "go_live": the first one startMinutes from
	 * now, then one every intervalMinutes. The three reminders (10, 15 and 20 minutes) use their own
	 * request codes, so each can be cancelled alone.
	 */

	public static void registerAlarm_10(Context context, int startMinutes, int intervalMinutes) {
		registerAlarm(context, 10, startMinutes, intervalMinutes);
	}

	public static void registerAlarm_15(Context context, int startMinutes, int intervalMinutes) {
		registerAlarm(context, 15, startMinutes, intervalMinutes);
	}

	public static void registerAlarm_20(Context context, int startMinutes, int intervalMinutes) {
		registerAlarm(context, 20, startMinutes, intervalMinutes);
	}

	public static void cancleAlarm_10(Context context) {
		cancleAlarm(context, 10);
	}

	public static void cancleAlarm_15(Context context) {
		cancleAlarm(context, 15);
	}

	public static void cancleAlarm_20(Context context) {
		cancleAlarm(context, 20);
	}

	private static PendingIntent getAlarmIntent(Context context, int requestCode) {
		Intent intent = new Intent(ACTION_GO_LIVE);
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static void registerAlarm(Context context, int requestCode, int startMinutes, int intervalMinutes) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = intervalMinutes * 60 * 1000L;
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + startMinutes * 60 * 1000L,
				interval, getAlarmIntent(context, requestCode));
	}

	private static void cancleAlarm(Context context, int requestCode) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getAlarmIntent(context, requestCode));
	}
}
