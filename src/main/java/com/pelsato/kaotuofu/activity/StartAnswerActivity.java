/*
 * Plays the audio for one downloaded question set through MediaPlayerService, then moves on to the
 * question detail screen. onCreate opens the set's sqlite file, puts its single audio entry in
 * MusicData.allMusicList, fills the static Constant playback fields and derives a countdown in
 * seconds from the total time. Playback commands go out by setting Constant.currentState and then
 * calling startService with the same intent. Progress comes back through a broadcast receiver. The
 * screen is left when the countdown reaches zero, when reported progress matches the total time,
 * or through either popup button; each of these paths first sends the stop state and stops the
 * service.
 */
package com.pelsato.kaotuofu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.music.MusicData;
import com.pelsato.kaotuofu.music.Util;
import com.pelsato.kaotuofu.myview.RoundProgressBar;
import com.pelsato.kaotuofu.service.MediaPlayerService;
import com.pelsato.kaotuofu.util.Constant;

/**
 * 音频播放 界面
 */
public class StartAnswerActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton btnBack;
	private Button btnPlay, right_button;
	private RoundProgressBar seekBar;
	private TextView txTitle, txCurrTime, txTotalTime, textview_title;
	private Intent intent;
	private int pro;
	private PopupWindow popupWindow;
	private RelativeLayout pop_btn1, pop_btn2;
	private SecondClassification mSecondClassification;
	private Intent secondIntent;
	
	// 剩余秒数，倒计时结束后跳转到答题页面
	private int time_s;
	
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	Handler	handler=new Handler();
	/**
	 * Ticks once a second: it decrements time_s and re-posts itself until it hits zero, then stops
	 * playback and opens the questions. Once it reaches zero it does not re-post, so it fires no
	 * more.
	 */
	Runnable	runnable=new Runnable(){

		@Override
		public void run() {
			time_s=time_s-1;
			Log.i("ssss", "time_s"+time_s);
			if(time_s==0)
			{
				StopMusic();
				stopService(intent);
				ActivityJumpControl.getInstance(StartAnswerActivity.this).gotoQuestionDetailActivity(secondIntent.getStringExtra("secondTitle"), mSecondClassification);	
			}
			else
			{
				handler.postDelayed(this, 1000);
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_start_answer_listen);

		secondIntent = getIntent();
		mSecondClassification = (SecondClassification) secondIntent
				.getSerializableExtra("mSecondClassification");

		TuofuDownDataBase mTuofuDownDataBase = new TuofuDownDataBase(this,
				Environment.getExternalStorageDirectory() + "/kaotuofu/"
						+ mSecondClassification.getFileName().replace(".zip", ""),
				mSecondClassification.getQid() + ".sqlite");
		
		// 查询题目信息
		QuestionEntity mQuestionEntity = mTuofuDownDataBase
				.getQuestionEntity("0", "0");
		// 再判断一下 数据表是否被删除
		if (mQuestionEntity != null) {
			// 初始化音频文件内容
			AllMusicMessage allMusicMessage;
			// The list holds exactly one entry after the clear below, so index 0 is the only valid
			// position.
			int position = 0;
			//清空数组  重新进行初始化
			MusicData.allMusicList.clear();
			if (MusicData.allMusicList.size() == 0) {
				allMusicMessage = new TuofuDownDataBase(this,
						Environment.getExternalStorageDirectory() + "/kaotuofu/"
								+ mSecondClassification.getFileName().replace(".zip", ""),
						mSecondClassification.getQid() + ".sqlite")
						.getAudioMessage(mQuestionEntity, mSecondClassification.getFileName());

				MusicData.allMusicList.add(allMusicMessage);
			}
			Constant.currentArr = "all";
			Constant.currentIndex = position;
			// The state is set to 20 here so that the play() call below flips it to 10 before the
			// first command is sent to the service.
			Constant.currentState = 20;

			Constant.title = MusicData.allMusicList.get(position).getTitle();
			Constant.artist = MusicData.allMusicList.get(position).getArtist();
			Constant.duration = MusicData.allMusicList.get(position)
					.getDuration();
			Constant.total = Util.toTime(MusicData.allMusicList.get(position)
					.getDuration());
			Constant._data = MusicData.allMusicList.get(position).get_data();
			
			// Expects total in a two-part minutes:seconds form. For example, 03:25 gives 3*60+25 =
			// 205 seconds. Any other shape falls back to 300 seconds.
			String [] str=Constant.total.split(":");
			if(str.length == 2)
			{
				time_s = Integer.parseInt(str[0]) * 60 + Integer.parseInt(str[1]);
			}
			else
			{
				time_s =5*60;
			}
			
			// Posted before init() and play(), so the first tick comes one second after onCreate.
			handler.postDelayed(runnable, 1000);
			init();
			play();
			updataDisplay();
			
			// Registered only when the question loaded; onDestroy checks for null because of this.
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter("com.mrzhu.mediaplay.receiver");
			registerReceiver(receiver, filter);
 
		} else {
			Toast.makeText(this, "该题数据库出错,请您选择其他题目练习", Toast.LENGTH_SHORT).show();
		}
		// Built on both branches, but init() runs only on success, which leaves right_button null
		// after a database error.
		initPopupWindowView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

		/**
		 * 初始化popupwindow
		 */
	private void initPopupWindowView() {
		// 获取自定义布局文件mpopupwindow.xml的视图
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.mpopupwindow, null);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 响应触屏需要这句话
		popupWindow.setOutsideTouchable(true); // 设定可以点击窗体以外
		popupWindow.setFocusable(true); // 设置可以接收点击事件
		pop_btn1 = (RelativeLayout) popupWindow_view.findViewById(R.id.pop_btn1);
		pop_btn2 = (RelativeLayout) popupWindow_view.findViewById(R.id.pop_btn2);
		pop_btn1.setBackgroundResource(R.drawable.btn_popupmenu_tpo_bg);
		pop_btn2.setBackgroundResource(R.drawable.btn_popupmenu_tpo2_bg);
		
		pop_btn1.setOnClickListener(this);
		pop_btn2.setOnClickListener(this);
	}

	// 初始化控件
	private void init() {
		seekBar = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		txCurrTime = (TextView) findViewById(R.id.tx_playMusic_currTime);
		txTitle = (TextView) findViewById(R.id.textview_title);
		txTotalTime = (TextView) findViewById(R.id.tx_playMusic_total);
		// Same view id as txTitle. The dash-replaced title set below is later overwritten by
		// updataDisplay with the raw title.
		textview_title = (TextView) findViewById(R.id.textview_title);
		btnBack = (ImageButton) findViewById(R.id.back_button);
		btnPlay = (Button) findViewById(R.id.btn_playMusic_play);
		right_button = (Button) findViewById(R.id.right_button);

		btnBack.setVisibility(View.GONE);
		btnPlay.setOnClickListener(this);
		right_button.setOnClickListener(this);

		this.checkPlayModle();
		textview_title.setText(secondIntent.getStringExtra("secondTitle")
				.replace("_", "-"));
		// Must exist before play() runs, since startService() and every stop path use this intent.
		intent = new Intent(this, MediaPlayerService.class);
	}

	/**
	 * States 10 and 20 both show the pause drawable; any other state leaves the button background
	 * unchanged.
	 */
	private void checkPlayModle() {
		switch (Constant.currentState) {
		case 10:
			btnPlay.setBackgroundResource(R.drawable.pause_selector);
			break;
		case 20:
			btnPlay.setBackgroundResource(R.drawable.pause_selector);
			break;
		}
	}

	// 更新界面
	private void updataDisplay() {
		seekBar.setMax(Constant.duration);
		seekBar.setProgress(Constant.seekBarCurr);
		txTitle.setText(secondIntent.getStringExtra("secondTitle"));
		String [] str=Constant.total.split(":");
		if(str.length == 2)
		{
			txTotalTime.setText("总时长"+str[0]+"分"+str[1]+"秒");
		}
		else
		{
			txTotalTime.setText( "总时长"+Constant.total);
		}
		txCurrTime.setText("- "
				+ Util.toTime(Constant.duration - Constant.seekBarCurr));
			// Ends listening early when the formatted current position equals the formatted total.
			// It also cancels the countdown so the questions screen is not opened a second time.
			if(Util.toTime(Constant.seekBarCurr).equals(Constant.total))
			{
				StopMusic();
				stopService(intent);
				handler.removeCallbacks(runnable);
				ActivityJumpControl.getInstance(StartAnswerActivity.this).gotoQuestionDetailActivity(secondIntent.getStringExtra("secondTitle"), mSecondClassification);	
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// 以下拉式的方式显示，并且可以设置显示的位置
				popupWindow.showAsDropDown(v);
			}
			break;
		case R.id.btn_playMusic_play:
			play();
			break;
		// Goes to the questions now; music, service and countdown are all stopped first.
		case R.id.pop_btn1:
			popupWindow.dismiss();
			StopMusic();
			stopService(intent);
			handler.removeCallbacks(runnable);
			ActivityJumpControl.getInstance(StartAnswerActivity.this).gotoQuestionDetailActivity(secondIntent.getStringExtra("secondTitle"), mSecondClassification);	
			break;
		// Leaves without answering, after the same three stops.
		case R.id.pop_btn2:
			popupWindow.dismiss();
			StopMusic();
			stopService(intent);
			handler.removeCallbacks(runnable);
			finish();
			break;
		}

	}

	/**
	 * Toggles between 10 and 20. Any other state, such as 40 after a stop, is sent unchanged.
	 */
	private void play() {
		switch (Constant.currentState) {
		case 10:
			Constant.currentState = 20;
			break;
		case 20:
			Constant.currentState = 10;
			break;
		}
		checkPlayModle();
		startService();
	}

	/**
	 * State 40 is the value this screen sends to end playback.
	 */
	private void StopMusic() {
		Constant.currentState = 40;
		startService();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A null right_button means init() never ran because the database failed, so back
			// keeps its default behaviour.
			if (right_button == null) {
				return super.onKeyDown(keyCode, event);
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// 以下拉式的方式显示，并且可以设置显示的位置
				popupWindow.showAsDropDown(right_button);
			}
			break;
		}
		// Once the screen is set up, back only toggles the popup; leaving is its second button.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	private MyReceiver receiver;

	/**
	 * Every command carries the flag "plopa"; the action itself is read from
	 * Constant.currentState.
	 */
	private void startService() {
		intent.putExtra("flag", "plopa");
		startService(intent);
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			pro = progress;

		}
	}


	/**
	 * Updates the ring and the remaining-time text from the "curr" extra, which defaults to 0.
	 * Only the "updataDiaplay" flag triggers a full refresh, including the end-of-audio check.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			int curr = intent.getIntExtra("curr", 0);
			seekBar.setProgress(curr);
			txCurrTime.setText("- " + Util.toTime(Constant.duration - curr));
			if (intent.getStringExtra("flag") != null) {
				if (intent.getStringExtra("flag").equals("updataDiaplay")) {
					updataDisplay();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, a pending tick could still open the questions screen after this activity
		// is gone.
		handler.removeCallbacks(runnable);
		// 数据库出错时未注册广播接收器
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

}
