package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Loads an mp3 into the caller's MediaPlayer. mp3Play prepares it synchronously and does not
 * start it, so the caller can read getDuration() and then call start().
 */
public class MyMediaPlayer {

	private Context context;
	private MediaPlayer mediaPlayer;

	public MyMediaPlayer(Context context, MediaPlayer mediaPlayer) {
		this.context = context;
		this.mediaPlayer = mediaPlayer;
	}

	public void mp3Play(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
