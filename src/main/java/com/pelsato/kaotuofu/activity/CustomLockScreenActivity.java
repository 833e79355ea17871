/*
 * Shows a lock-screen media control that drives playback only by broadcasting commands with the
 * action "lockService" and an "order" extra of previous, replay, play or next. The starting intent
 * supplies the title and the play state. After that, playIcon tracks the play button's drawable
 * locally as buttons are pressed, without waiting for a reply. A receiver for "iconOnLock" swaps
 * the play control for the replay control when playback reports completion, and onDestroy
 * unregisters it. The back key is swallowed, so within the activity only a left-to-right
 * horizontal fling closes it.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

/**
 * 自定义锁屏界面
 */
public class CustomLockScreenActivity extends Activity implements
		View.OnClickListener, GestureDetector.OnGestureListener {
	private Button btn_playMusic_previous, btn_playMusic_play,
			btn_playMusic_replay, btn_playMusic_next;
	private RelativeLayout btn_playMusic_play_layout,
			btn_playMusic_replay_layout;
	private TextView titleView;
	private GestureDetector mDetector;
	/**
	 * One intent is reused for every command, and each putExtra overwrites the previous order
	 * before sending.
	 */
	private Intent intent = new Intent().setAction("lockService");
	private int currentState;
	/**
	 * 1 while the focused pause drawable is shown, 0 for the natural one; each play press flips
	 * it.
	 */
	private int playIcon;
	private String title;
	private IntensiveListenActivity1 intensiveListenActivity;
	private myReceiver myReceiver;// 广播接收信息并进行更新
	private int mFlingWidth;// 设置超过多少像素就视为滑动了
	private int minFlingVelocity;// 水平计算
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customlockscreen_activity);
		// A swipe must cover more than a fifth of the display width; on a screen 1080 pixels wide
		// that is more than 216 pixels.
		mFlingWidth = getWindowManager().getDefaultDisplay().getWidth() / 5;
		mDetector = new GestureDetector(this);
		final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Horizontal fling speed must exceed 80% of the width in pixels per second, for example
		// 864 on a screen 1080 pixels wide.
		minFlingVelocity = mDisplayMetrics.widthPixels * 80 / 100;
		// getExtras() must not be null, so the starting intent has to carry title and
		// currentState.
		title = getIntent().getExtras().getString("title");
		currentState = getIntent().getExtras().getInt("currentState");
		setView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("iconOnLock");// 定义一个action
		myReceiver = new myReceiver();
		// Registered after setView, so the play and replay layouts exist when the first completion
		// broadcast arrives.
		this.registerReceiver(myReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		this.unregisterReceiver(myReceiver);// 销毁时释放注册的广播接收器
		super.onDestroy();
	}

	private void setView() {
		btn_playMusic_play = (Button) findViewById(R.id.btn_playMusic_play);
		btn_playMusic_replay = (Button) findViewById(R.id.btn_playMusic_replay);
		btn_playMusic_previous = (Button) findViewById(R.id.btn_playMusic_previous);
		btn_playMusic_next = (Button) findViewById(R.id.btn_playMusic_next);

		btn_playMusic_play_layout = (RelativeLayout) findViewById(R.id.btn_playMusic_play_layout);
		btn_playMusic_replay_layout = (RelativeLayout) findViewById(R.id.btn_playMusic_replay_layout);
		titleView = (TextView) this.findViewById(R.id.lock_title_txt);
		titleView.setText(title);
		btn_playMusic_play.setOnClickListener(this);
		btn_playMusic_replay.setOnClickListener(this);
		btn_playMusic_previous.setOnClickListener(this);
		btn_playMusic_next.setOnClickListener(this);
		// The replay control starts hidden; only a completion broadcast shows it.
		btn_playMusic_replay_layout.setVisibility(android.view.View.GONE);
		// currentState 1 means paused, as IntensiveListenActivity1 sends it. playIcon mirrors the
		// drawable, where 1 is the focused pause icon.
		if (currentState == 1) {// 正在暂停
			btn_playMusic_play
					.setBackgroundResource(R.drawable.mediap_pause_focus);
			playIcon = 1;
		} else {// 正在播放
			btn_playMusic_play
					.setBackgroundResource(R.drawable.mediap_pause_natural);
			playIcon = 0;
		}
	}

	@Override
	public void onClick(View v) {
		// previous, replay and next all reset the play icon to the natural drawable. Replay also
		// brings the play control back in place of the replay one.
		switch (v.getId()) {
		case R.id.btn_playMusic_previous:
			intent.putExtra("order", "previous");
			sendBroadcast(intent);
			btn_playMusic_play
					.setBackgroundResource(R.drawable.mediap_pause_natural);
			playIcon = 0;
			break;
		case R.id.btn_playMusic_replay:
			intent.putExtra("order", "replay");
			sendBroadcast(intent);
			btn_playMusic_play_layout.setVisibility(View.VISIBLE);
			btn_playMusic_replay_layout.setVisibility(View.GONE);
			btn_playMusic_play
					.setBackgroundResource(R.drawable.mediap_pause_natural);
			playIcon = 0;
			break;
		case R.id.btn_playMusic_play:
			intent.putExtra("order", "play");
			sendBroadcast(intent);
			// The play press toggles the drawable locally, whatever the player actually does with
			// the command.
			if (playIcon == 1) {// 正在播放，点击后暂停
				btn_playMusic_play
						.setBackgroundResource(R.drawable.mediap_pause_natural);
				playIcon = 0;
			} else {
				btn_playMusic_play
						.setBackgroundResource(R.drawable.mediap_pause_focus);
				playIcon = 1;
			}
			break;
		case R.id.btn_playMusic_next:
			intent.putExtra("order", "next");
			sendBroadcast(intent);
			btn_playMusic_play
					.setBackgroundResource(R.drawable.mediap_pause_natural);
			playIcon = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so the buttons still receive their clicks, but the method returns the
		// gesture detector's result.
		super.dispatchTouchEvent(ev);
		return mDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		float x = e1.getX();
		float x1 = e2.getX();
		float y = e1.getY();
		float y1 = e2.getY();
		float absX = Math.abs(x - x1);
		// All three must hold: enough distance, enough horizontal speed, and more horizontal than
		// vertical movement. For example, on a screen 1080 pixels wide, 300 px right and 50 px
		// down at 1000 px/s passes.
		if ((absX > mFlingWidth) && (Math.abs(velocityX) > minFlingVelocity)
				&& (absX >= Math.abs(y - y1))// 水平的方向上的位移比垂直方向上是要大一些才视为有效的。
		) {
			// A right-to-left fling that passes the checks is consumed but does not close the
			// screen.
			if (x < x1) {// 从左向右滑，退出锁屏界面
				finish();
			}
			result = true;
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so it cannot dismiss the lock screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private class myReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "complete" state changes the view; other states are ignored.
			if (intent.getStringExtra("state").equals("complete")) {
				btn_playMusic_play_layout.setVisibility(android.view.View.GONE);
				btn_playMusic_replay_layout
						.setVisibility(android.view.View.VISIBLE);
			}
		}
	}
}
