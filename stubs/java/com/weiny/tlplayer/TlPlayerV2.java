// Stand-in for the native tlplayer library's TlPlayerV2: the same seconds-based player API over android.media.MediaPlayer.
package com.weiny.tlplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

public class TlPlayerV2 {
	private static final TlPlayerV2 instance = new TlPlayerV2();
	private MediaPlayer player;
	private float speed = 1.0f;

	public static TlPlayerV2 GetInstand() {
		return instance;
	}

	/** Kept and applied while playing (on API 23+), since a non-zero speed would start a paused MediaPlayer. */
	public void SetSpeed(float speed) {
		this.speed = speed;
		if (IsPlaying()) {
			applySpeed();
		}
	}

	private void applySpeed() {
		if (Build.VERSION.SDK_INT >= 23) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	/** Opens and prepares a file or URL, closing the one before. 0 = ok, -1 = it cannot be opened. */
	public int OpenUrl(String url) {
		Close();
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.prepare();
			return 0;
		} catch (Exception e) {
			Close();
			return -1;
		}
	}

	public void Play() {
		player.start();
		applySpeed();
	}

	public void Pause() {
		if (IsPlaying()) {
			player.pause();
		}
	}

	public void Resume() {
		Play();
	}

	public void Stop() {
		if (player != null) {
			player.stop();
		}
	}

	public void Close() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public boolean IsPlaying() {
		return player != null && player.isPlaying();
	}

	/** The position in seconds. */
	public double Curpos() {
		return player == null ? 0 : player.getCurrentPosition() / 1000.0;
	}

	/** The length in seconds. */
	public double Duration() {
		return player == null ? 0 : player.getDuration() / 1000.0;
	}

	public void Seek(int seconds) {
		player.seekTo(seconds * 1000);
	}
}
