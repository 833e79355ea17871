package com.pelsato.kaotuofu.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.pelsato.kaotuofu.activity.CustomLockScreenActivity;

/**
 * 锁屏服务: runs while the intensive-listening player plays. When the screen goes off it opens
 * CustomLockScreenActivity with the title and play state of the last start request. The lock
 * screen talks back to the player by the "lockService" broadcast.
 */
public class LockService extends Service {

	private String title;
	private int currentState;

	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lockIntent = new Intent(LockService.this, CustomLockScreenActivity.class);
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			lockIntent.putExtra("title", title);
			lockIntent.putExtra("currentState", currentState);
			startActivity(lockIntent);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		title = intent.getStringExtra("title");
		currentState = intent.getIntExtra("currentState", 0);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}
}
