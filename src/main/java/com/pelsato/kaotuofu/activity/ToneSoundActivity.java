/*
 * Plays one of five bundled sample audio clips, chosen at random, before the user starts answering
 * questions for the SecondClassification passed in the intent. onCreate prepares a MediaPlayer
 * from the asset file, and the sound button toggles play and pause through the static
 * Constant.currentState flag, which onCreate resets to the paused value. Leaving by the back
 * button, the back key or the start button stops and releases the player; the start button then
 * passes the title and classification to the answer screen.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.myview.LyricView;
import com.pelsato.kaotuofu.util.Constant;

import java.io.IOException;

public class ToneSoundActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView textview_title;
	private ImageView tone_sound_bt;

	private ImageButton btnBack;

	private MediaPlayer mediaPlayer;
	private Button start_do_question;
	private Intent intent;
	private Button right_button;
	/**
	 * Read from the "mSecondClassification" extra; onCreate dereferences it, so the extra must be
	 * present.
	 */
	private SecondClassification mSecondClassification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tone_sound);
		intent = getIntent();
		mSecondClassification = (SecondClassification) intent
				.getSerializableExtra("mSecondClassification");
		mSecondClassification.getFileName();
		// 20 is the paused value, so the first tap on the sound button starts playback.
		Constant.currentState = 20;
		// 采用随机的方式产生少量的的英文音响声音
		String testAudio = "testAudio1.mp3";
		// Math.random() is in [0, 1), so audioNumber is 1 to 5 and the default branch is never
		// taken.
		int audioNumber = (int) (1 + Math.random() * (5 - 1 + 1));
		switch (audioNumber) {
		case 1:
			testAudio = "testAudio1.mp3";
			break;
		case 2:
			testAudio = "testAudio2.mp3";
			break;
		case 3:
			testAudio = "testAudio3.mp3";
			break;
		case 4:
			testAudio = "testAudio4.mp3";
			break;
		case 5:
			testAudio = "testAudio5.mp3";
			break;
		default:
			break;
		}
		mediaPlayer = new MediaPlayer();
		try {
			// The asset is opened as a descriptor with offset and length because it sits inside
			// the package. If any step throws, the exception is only printed and the player is
			// left unprepared.
			AssetFileDescriptor fd = getAssets().openFd(testAudio);
			mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			fd.close();
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		initView();
	}

	private void initView() {
		tone_sound_bt = (ImageView) findViewById(R.id.tone_sound_bt);
		btnBack = (ImageButton) findViewById(R.id.back_button);
		right_button = (Button) findViewById(R.id.right_button);

		textview_title = (TextView) findViewById(R.id.textview_title);

		tone_sound_bt.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		start_do_question = (Button) findViewById(R.id.start_do_question);
		start_do_question.setOnClickListener(this);
		// Requires the "secondTitle" extra; underscores become hyphens, e.g. "TPO_1" becomes
		// "TPO-1".
		textview_title.setText(intent.getStringExtra("secondTitle").replace(
				"_", "-"));
		right_button.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// stop throws IllegalStateException in states where it is not allowed; catching it
			// lets release and finish still run.
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();

			finish();
			break;
		case R.id.tone_sound_bt:
			play();
			break;
		case R.id.start_do_question:
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			// The same hyphenated title as the header is passed on with the classification.
			ActivityJumpControl.getInstance(ToneSoundActivity.this)
					.gotoStartAnswerActivity(
							intent.getStringExtra("secondTitle").replace("_",
									"-"), mSecondClassification);
			break;
		}
	}

	/**
	 * In state 10 it pauses and shows the static button image; in state 20 it swaps in the
	 * animation1 drawable, starts it as an AnimationDrawable and starts the player. Any other
	 * state value changes nothing.
	 */
	private void play() {

		// 10: playing, 20: paused
		switch (Constant.currentState) {
		case 10:
			Constant.currentState = 20;
			tone_sound_bt.setImageResource(R.drawable.testaudio_test_button_n);
			try {
				mediaPlayer.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			break;
		case 20:
			Constant.currentState = 10;
			tone_sound_bt.setImageResource(R.drawable.animation1);
			AnimationDrawable anim = (AnimationDrawable) tone_sound_bt
					.getDrawable();

			anim.start();
			// 播放动画

			try {
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			break;
		}
		// The player is already released here, and the key is then passed on to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the player on exit paths that went through neither the buttons nor the back
		// key.
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Derives the lyric path by dropping the last four characters of Constant._data and appending
	 * ".lrc", e.g. "a/b.mp3" becomes "a/b.lrc"; a value shorter than four characters makes
	 * substring throw.
	 */
	public static void serchLrc() {// 搜索歌词
		String _data = Constant._data;
		LyricView
				.read(new StringBuilder().append(
						_data.substring(0, _data.length() - 4).trim())
						.append(".lrc".trim()).toString()); // 替换".mp3",".lrc"
	}

}
