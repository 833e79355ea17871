/*
 * Works off the shared Constant fields rather than the start intent: onStartCommand reads
 * Constant.currentState, and play loads Constant._data into one lazily created MediaPlayer. One
 * self-reposting runnable sends the position broadcasts, and it is removed before each repost or
 * stop so that only one loop runs.
 */
package com.pelsato.kaotuofu.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.pelsato.kaotuofu.util.Constant;

import java.io.IOException;

/**
 * 音频播放服务: plays Constant._data. Each start request acts on Constant.currentState: 10 plays
 * (or resumes), 20 pauses, 40 stops. While playing it broadcasts the position once a second, and
 * at the end of the audio it broadcasts again with flag "updataDiaplay".
 */
public class MediaPlayerService extends Service {

	private MediaPlayer mediaPlayer;

	private Handler handler = new Handler();

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				Constant.seekBarCurr = mediaPlayer.getCurrentPosition();
				Intent intent = new Intent("com.mrzhu.mediaplay.receiver");
				intent.putExtra("curr", Constant.seekBarCurr);
				sendBroadcast(intent);
			}
			// Reposts even while paused, so the tick keeps running without broadcasting until stop
			// or completion removes it.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intent extras are ignored; any state other than 10, 20 or 40 does nothing.
		switch (Constant.currentState) {
		case 10:
			play();
			break;
		case 20:
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			break;
		case 40:
			stop();
			break;
		}
		return START_NOT_STICKY;
	}

	private void play() {
		// Only a fresh player loads Constant._data, so resuming after a pause continues where it
		// left off; a new track needs a 40 request first.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// 播放完毕: the position is the end of the audio
					handler.removeCallbacks(runnable);
					Constant.seekBarCurr = Constant.duration;
					Intent intent = new Intent("com.mrzhu.mediaplay.receiver");
					intent.putExtra("curr", Constant.seekBarCurr);
					intent.putExtra("flag", "updataDiaplay");
					sendBroadcast(intent);
				}
			});
			try {
				mediaPlayer.setDataSource(Constant._data);
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				// On a failed load the half-built player is dropped, so the next 10 request
				// retries from scratch.
				mediaPlayer.release();
				mediaPlayer = null;
				return;
			}
			Constant.seekBarCurr = 0;
		}
		mediaPlayer.start();
		// Removing first keeps a repeated 10 request from starting a second loop.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}

	private void stop() {
		handler.removeCallbacks(runnable);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
}
