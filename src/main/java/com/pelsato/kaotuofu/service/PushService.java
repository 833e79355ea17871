/*
 * Runs a background thread that, while the "everyIsChecked" preference is true, wakes every 50
 * seconds and compares the current hour and minute with the stored "hourOfDay" and "minute". On a
 * match it posts a reminder notification that opens MainActivity1 and stores today's date so the
 * same day is not notified again. Destroying the service interrupts the thread and cancels the
 * notifications it posted.
 */
package com.pelsato.kaotuofu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushService extends Service {

	/**
	 * Next notification ID; it starts at 1000 and goes up by one per posted notification, so IDs
	 * 1000 up to one below this value are the ones in use.
	 */
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager mNotificationManager;

	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private MessageThread messageThread = null;
	private SharedPreferences sPreferences;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		messageNotification = new Notification();
		messageNotification.icon = R.drawable.push;
		messageNotification.tickerText = "新消息";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Log.i("ssss", "PushService_start:");
		// preferences must be ready before the thread reads them
		sPreferences = SharedPreferencesUtil.getInstance(PushService.this);
		messageThread = new MessageThread();
		messageThread.start();
		super.onCreate();
	}

	public void onDestroy() {
		messageThread.interrupt();
		try {
			// After two notifications the counter is 1002, so this cancels IDs 1000 and 1001.
			for (int id = 1000; id < messageNotificationID; id++) {
				mNotificationManager.cancel(id);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	class MessageThread extends Thread {

		public void run() {
			Log.i("ssss", "PushService_thread_start:");
			// Re-read on each pass, so clearing the preference ends the thread after its current
			// sleep; if it is false at start, the thread exits at once.
			while (sPreferences.getBoolean("everyIsChecked",false)) {
				Date curDate = null;
				try {
					int sleeptime = 50000;
					// 50 seconds is shorter than a minute, so every minute is sampled at least
					// once, though the target minute can match twice.
					this.sleep(sleeptime);// 每50秒检查一次
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
					long nowtime = System.currentTimeMillis();
					curDate = new Date(nowtime);
					String curTime = formatter.format(curDate);
					Log.i("ssss", "curDate:" + curDate.getHours());
					Log.i("ssss", "getMinutes:" + curDate.getMinutes());
					Log.i("ssss", "sPreferences:hourOfDay" + sPreferences.getInt("hourOfDay",0));
					Log.i("ssss", "sPreferences:minute" + sPreferences.getInt("minute",0));
					// The date guard stops a second match within the same target minute from
					// posting again, for example at 08:30:05 and 08:30:55.
					if (curDate.getHours() == sPreferences.getInt("hourOfDay",0) && curDate.getMinutes() == sPreferences.getInt("minute",0)
							&& !curTime.equals(sPreferences.getString("pushNoticeDate", ""))) {// 小時、分鐘都對了才發通知
						messageIntent = new Intent(PushService.this, MainActivity1.class);
						messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						messagePendingIntent = PendingIntent.getActivity(PushService.this, 0, messageIntent, 0);
						messageNotification.tickerText = "托福听听";
						messageNotification.setLatestEventInfo(PushService.this, "托福听听", "马上开始托福听力学习吧！", messagePendingIntent);
						messageNotification.flags = Notification.FLAG_AUTO_CANCEL;

						mNotificationManager.notify(messageNotificationID, messageNotification);
						messageNotificationID = messageNotificationID + 1;
						sPreferences.edit().putString("pushNoticeDate", curTime).commit();
					}
				} catch (Exception e) {
					// An interrupt from onDestroy ends the loop; any other exception is printed
					// and the loop goes on.
					if (e instanceof InterruptedException) {
						break;
					}
					e.printStackTrace();
				}
			}
		}
	}

}
