/*
 * Sends what=1 to the given Handler once a second from a java.util.Timer thread; the Handler
 * brings each tick back to its own looper.
 */
package com.pelsato.kaotuofu.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器：开始后每秒向 handler 发送一次 what=1
 */
public class MyTimer {

	private Handler handler;
	private Timer timer;

	public MyTimer(Handler handler) {
		this.handler = handler;
	}

	public void startTimer() {
		// Cancelling first keeps a restart from leaving an old timer still posting ticks.
		stopTimer();
		timer = new Timer();
		// The first tick comes after one second, not at once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
