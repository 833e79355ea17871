/*
 * Plays one downloaded listening exercise and lets the user step through its transcript sentence
 * by sentence or as full text. onCreate reads the exercise's SQLite file from external storage and
 * flattens its sections into one sentence list plus a map of sentence index to start time. It then
 * prepares a MediaPlayer and registers a receiver that turns lock-screen broadcasts into button
 * clicks. While playing, a Handler runnable fires every 49 ms to move the seek bar and highlight
 * the sentence under the play position; in sentence mode it also stops at each sentence end and
 * uploads that sentence as heard. UploadLyricTask posts results in the background and writes each
 * outcome to the local user database, while mode, currentState, currentSenPosition and pro are
 * shared by the ticker, the click handlers and the seek bar callbacks.
 */
package com.pelsato.kaotuofu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.IntensiveItemAdapter;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSectionText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.music.MusicData;
import com.pelsato.kaotuofu.music.Util;
import com.pelsato.kaotuofu.service.LockService;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class IntensiveListenActivity1 extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, OnClickListener {
	/**
	 * Milliseconds counted by the ticker itself, 49 per tick, rather than read from the player; it
	 * decides when playback counts as finished and is reset to pro whenever the user seeks,
	 * replays or jumps to a sentence.
	 */
	private int time_s;
	private TextView ll_tv1;
	private RelativeLayout pop_btn1, pop_btn2;
	private Button btnPrevious, btnPlay, btnNext, btnPlayReply;
	private Button btn_playMusic_sentence, btn_playMusic_section,
			btn_playMusic_fulltext;
	private TextView mylrc, txCurrTime, txTitle, txTotal, tx_totle_sentence,
			tx_current_sentence;
	private MediaPlayer mMediaPlayer;
	private ListView mListView;
	private TextView mTextView;
	private SeekBar seekBar;
	/**
	 * Vertical offset in pixels that places the highlighted row below the list top; a tenth of it
	 * is the most a finger may move for a touch to count as a tap.
	 */
	private int hPix;
	private RelativeLayout check_sentence_all;
	private IntensiveItemAdapter mIntensiveItemAdapter;
	/**
	 * Index into mLyricSentenceTextList of the sentence now shown or highlighted; the previous and
	 * next handlers keep it between 0 and size minus one.
	 */
	private int currentSenPosition = 0;
	private SecondClassification mSecondClassification;
	/**
	 * Last known play position in milliseconds, pushed to the seek bar and time label by
	 * updataDisplay and used as the seek target.
	 */
	private int pro;
	private Intent mIntent = null;
	private Button rightButton;
	// mode=2为全文精听，mode=1为分段精听，mode=0为逐句精听
	private int mode = 2;
	// 0为播放状态，1为暂停状态
	private int currentState = 1;
	// 唯一标记成绩
	private String exam_unique = "";
	/**
	 * Every sentence of every section in order; the list index is the key used in mMap and passed
	 * to the adapter.
	 */
	private ArrayList<LyricSentenceText> mLyricSentenceTextList = new ArrayList<LyricSentenceText>();
	/**
	 * Maps each sentence index to its start time, compared directly against
	 * MediaPlayer.getCurrentPosition in milliseconds.
	 */
	private HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();
	private String strTitle = "";
	/**
	 * Set when sentence mode has stopped at the end of a sentence, so switching tabs can decide
	 * whether the replay button stays showing.
	 */
	private boolean is_replay_visible = false;
	private PopupWindow popupWindow;
	private int uid;
	/**
	 * While false, the list's touch listener consumes move events so the user cannot scroll while
	 * the ticker moves the highlight.
	 */
	private boolean lvEnableScroll = true;
	private Intent lockServiceIntent = null;
	private RelativeLayout btn_playMusic_play_layout,
			btn_playMusic_replay_layout;
	private SharedPreferences sPreferences;
	private Intent lockIconIntent = null;
	private AllMusicMessage allMusicMessage;
	private LyricFullText mLyricFullText;
	private boolean isLoop = false;
	/**
	 * Tap counter and first-tap time shared by the list touch listener and the text view click
	 * listener, so taps on either view add to the same double-tap count.
	 */
	int count = 0;
	long firClick = 0;
	Handler handler = new Handler();

	/**
	 * Ticker posted every 49 ms while playing. In the playing branches it reposts itself before
	 * scanning, so a removeCallbacks further down cancels the tick just queued and leaves the
	 * ticker stopped until a click posts it again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 每49毫秒系统自动执行这里的代码
			time_s += 49;
			Log.i("ssss", "time_s" + time_s);
			// time_s, not the player position, decides the end here; it shows the replay button,
			// tells the lock screen the track is complete and stops ticking.
			if (time_s >= allMusicMessage.getDuration()) {
				btn_playMusic_play_layout.setVisibility(View.GONE);
				btn_playMusic_replay_layout.setVisibility(View.VISIBLE);
				if (mode == 2) {
					btnPlayReply
							.setBackgroundResource(R.drawable.replay_f_select);
				} else {
					btnPlayReply
							.setBackgroundResource(R.drawable.replay_selector);
				}
				lockIconIntent = new Intent().setAction("iconOnLock").putExtra(
						"state", "complete");
				sendBroadcast(lockIconIntent);
				// Points at the last sentence so a replay outside full-text mode restarts from it.
				currentSenPosition = mLyricSentenceTextList.size() - 1;
				// 播放完毕-删除定时器
				handler.removeCallbacks(runnable);
			} else {
				switch (mode) {
				case 0:

					if (currentState == 0) {
						pro = mMediaPlayer.getCurrentPosition();
						updataDisplay();
						handler.postDelayed(this, 49);
						// Starts at the current sentence and stops at the first one whose next
						// start the player has passed. Example with starts 0, 3000 and 7000 ms,
						// current 0 and position 3040: 3040 > 3000 at i = 0, so playback stops on
						// sentence 0 and it is uploaded as heard.
						for (int i = currentSenPosition; i < mMap.size(); i++) {
							// The last sentence has no following start, so only the duration check
							// or the completion listener ends it.
							if (i < mMap.size() - 1) {
								if (mMediaPlayer.getCurrentPosition() > mMap
										.get(i + 1)) {
									btn_playMusic_play_layout
											.setVisibility(View.GONE);
									btn_playMusic_replay_layout
											.setVisibility(View.VISIBLE);
									is_replay_visible = true;
									currentSenPosition = i;
									pause();
									// 上传当前句子-已听完
									if (uid != 0) {
										new UploadLyricTask()
												.execute(
														uid + "",
														mLyricSentenceTextList
																.get(i).getId()
																+ "",
														exam_unique, "1");
									}
									// Cancels the tick posted above, so sentence mode waits for a
									// replay, play, previous or next click.
									handler.removeCallbacks(runnable);// 播放完毕-删除定时器
									break;
								}
							}
						}
					} else {
						// 播放完毕-删除定时器
						handler.removeCallbacks(runnable);
					}
					break;
				case 1:
				case 2:
					if (currentState == 0) {
						is_replay_visible = false;
						pro = mMediaPlayer.getCurrentPosition();
						updataDisplay();
						handler.postDelayed(this, 49);
						// Scans every sentence and keeps the last one whose start the player has
						// reached. Example with starts 0, 3000 and 7000 ms at position 5000:
						// indices 0 and 1 match, leaving currentSenPosition at 1; the adapter,
						// list and text are updated on each match.
						for (int i = 0; i < mMap.size(); i++) {
							Log.i("ssss", "mMap.get(i)" + mMap.get(i));
							if (mMediaPlayer.getCurrentPosition() >= mMap
									.get(i)) {
								currentSenPosition = i;
								mIntensiveItemAdapter
										.dataChanged(currentSenPosition);
								mListView.setSelectionFromTop(
										currentSenPosition, hPix);
								mTextView.setText(mLyricSentenceTextList.get(
										currentSenPosition).getContent());
							}
						}
					} else {
						handler.removeCallbacks(runnable);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_intensive_listen1);

		// uid 0 means no saved user and suppresses sentence uploads in the ticker.
		sPreferences = SharedPreferencesUtil.getInstance(this);
		uid = sPreferences.getInt("uid", 0);
		// exam_unique is "u", the current time in milliseconds and a random number from 1 to 100;
		// it tags every upload and stored result from this session.
		int num = (int) (Math.random() * 100) + 1;
		exam_unique = "u" + System.currentTimeMillis() + num;
		mIntent = this.getIntent();
		mSecondClassification = (SecondClassification) mIntent
				.getSerializableExtra("mSecondClassification");
		// The exercise database lives under the external storage directory in a folder named after
		// the zip file without ".zip", in a file named after the question id plus ".sqlite"; the
		// same path is opened for the question, the audio and the transcript.
		QuestionEntity mQuestionEntity = new TuofuDownDataBase(
				IntensiveListenActivity1.this,
				Environment.getExternalStorageDirectory() + "/kaotuofu/"
						+ mSecondClassification.getFileName().replace(".zip", ""),
				mSecondClassification.getQid() + ".sqlite").getQuestionEntity(
				"0", "0");

		if (mQuestionEntity != null) {
			// Clearing the shared list first means the size check below always passes, so the
			// audio message is always loaded here.
			MusicData.allMusicList.clear();
			if (MusicData.allMusicList.size() == 0) {
				allMusicMessage = new TuofuDownDataBase(
						IntensiveListenActivity1.this,
						Environment.getExternalStorageDirectory()
								+ "/kaotuofu/"
								+ mSecondClassification.getFileName().replace(
										".zip", ""),
						mSecondClassification.getQid() + ".sqlite")
						.getAudioMessage(mQuestionEntity, mSecondClassification.getFileName());
			}
			mLyricFullText = new TuofuDownDataBase(
					IntensiveListenActivity1.this,
					Environment.getExternalStorageDirectory()
							+ "/kaotuofu/"
							+ mSecondClassification.getFileName().replace(
									".zip", ""),
					mSecondClassification.getQid() + ".sqlite")
					.getLyricFullTextByLevel("0");
			// Sections are concatenated in order so sentence indices run across the whole text.
			for (int i = 0; i < mLyricFullText.getLyricSectionTextList().size(); i++) {
				mLyricSentenceTextList.addAll(mLyricFullText
						.getLyricSectionTextList().get(i)
						.getLyricSentenceTextTextList());
			}
			for (int j = 0; j < mLyricSentenceTextList.size(); j++) {
				mMap.put(j, DateUtils.getDateSecondMs(mLyricSentenceTextList
						.get(j).getStart_time()));
			}

			strTitle = mSecondClassification.getTitle();
			// Example: a 25-character title keeps its first 20 characters plus "...", 23 in all.
			if (strTitle.length() > 20) {
				strTitle = strTitle.substring(0, 20) + "...";
			}

			// init must run before updataDisplay, which writes into the views it looks up.
			init();

			pro = 0;
			mMediaPlayer = new MediaPlayer();
			updataDisplay();
			// Preparation failures are only printed, and the activity carries on.
			try {
				mMediaPlayer.setDataSource(allMusicMessage.get_data());
				mMediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs when the audio ends naturally. It repeats the ticker's end-of-track steps, then
			// uploads the full text and the last sentence as heard on the thread pool, so the two
			// tasks need not run one after the other.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							btn_playMusic_play_layout.setVisibility(View.GONE);
							btn_playMusic_replay_layout
									.setVisibility(View.VISIBLE);
							if (mode == 2) {
								btnPlayReply
										.setBackgroundResource(R.drawable.replay_f_select);
							} else {
								btnPlayReply
										.setBackgroundResource(R.drawable.replay_selector);
							}
							lockIconIntent = new Intent().setAction("iconOnLock").putExtra(
									"state", "complete");
							sendBroadcast(lockIconIntent);
							currentSenPosition = mLyricSentenceTextList.size() - 1;
							// 播放完毕-删除定时器
							handler.removeCallbacks(runnable);
							// 上传精听结果-已听完
							new UploadLyricTask()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											uid + "", mLyricFullText.getId()
													+ "", exam_unique, "1");
							new UploadLyricTask()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											uid + "",
											mLyricSentenceTextList.get(
													mLyricSentenceTextList
															.size() - 1)
													.getId()
													+ "", exam_unique, "1");
							

							// The full text loops through a simulated replay click only in mode 2
							// with isLoop set; otherwise the list is unlocked for scrolling.
							if (mode == 2 && isLoop) {
								btnPlayReply.performClick();
							} else {
								lvEnableScroll = true;
							}
						}
					});
		} else {
			Toast.makeText(IntensiveListenActivity1.this, "该题数据库出错,请您选择其他题目练习",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Example: a 1920-pixel-tall screen gives 1920 * 22 / 100 = 422 pixels, and a tap
		// threshold of 42.
		hPix = mDisplayMetrics.heightPixels * 22 / 100;
		lockServiceIntent = new Intent(this, LockService.class);

		// 注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("lockService");
		lockBroadcastReceiver = new lockBroadcastReceiver();
		// Stays registered until onDestroy, so lockService broadcasts reach the buttons for the
		// whole life of the activity.
		this.registerReceiver(lockBroadcastReceiver, intentFilter);

		setIsRead();

		// Source "1" turns the right button into a plain text button that closes the activity and
		// creates no popup; every other source gets the popup menu, which onClick and onKeyDown
		// then use.
		if (mSecondClassification.getSource().equals("1")) {
			if (rightButton != null) {
				rightButton.setBackgroundResource(R.color.transparent);
				rightButton.setCompoundDrawables(null, null, null, null);
				rightButton.setText("结束精听");
			}
		} else {
			initPopupWindowView();
		}
	}

	/**
	 * Builds the two-entry menu; the background drawable together with outside touch lets a touch
	 * outside the popup close it.
	 */
	private void initPopupWindowView() {

		View customView = LayoutInflater.from(IntensiveListenActivity1.this)
				.inflate(R.layout.mpopupwindow, null);
		popupWindow = new PopupWindow(customView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		pop_btn1 = (RelativeLayout) customView.findViewById(R.id.pop_btn1);
		pop_btn2 = (RelativeLayout) customView.findViewById(R.id.pop_btn2);

		pop_btn1.setBackgroundResource(R.drawable.btn_popupmenu_int_bg);
		pop_btn2.setBackgroundResource(R.drawable.btn_popupmenu_int2_bg);

		pop_btn1.setOnClickListener(this);
		pop_btn2.setOnClickListener(this);
	}

	// 记录用户已听习题
	private void setIsRead() {
		// Marks this exercise, keyed by its zip name without ".zip" and its source, as read for
		// the saved user, with both flags "1".
		int uid = SharedPreferencesUtil.getInstance(
				IntensiveListenActivity1.this).getInt("uid", 0);
		String source = mSecondClassification.getSource();
		String secondId = mSecondClassification.getFileName().replace(".zip", "");
		String is_read = "1";
		String secondFlag = "1";
		new UserDataBase(IntensiveListenActivity1.this)
				.insertSecondIsReadData(uid + "", source + "", secondId,
						is_read, secondFlag);
	}

	// 锁屏
	@Override
	protected void onDestroy() {
		// Stops the lock service, detaches the receiver and removes the ticker before releasing
		// the player, so no queued tick runs against a released player.
		stopService(lockServiceIntent);
		this.unregisterReceiver(lockBroadcastReceiver);
		handler.removeCallbacks(runnable);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	/** 创建播放广播接收者 */
	private lockBroadcastReceiver lockBroadcastReceiver;

	/**
	 * Maps the "order" extra of a lockService broadcast onto the matching button click, so the
	 * lock screen runs the same code as the on-screen buttons; unknown orders are ignored.
	 */
	private class lockBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String order = intent.getStringExtra("order");
			if ("play".equals(order)) {
				btnPlay.performClick();
			} else if ("replay".equals(order)) {
				btnPlayReply.performClick();
			} else if ("previous".equals(order)) {
				btnPrevious.performClick();
			} else if ("next".equals(order)) {
				btnNext.performClick();
			}
		}
	}

	private void init() {
		seekBar = (SeekBar) findViewById(R.id.sb_playmusic_sb);
		seekBar.setOnSeekBarChangeListener(this);
		rightButton = (Button) findViewById(R.id.right_button);
		mylrc = (TextView) findViewById(R.id.mylrc);
		txCurrTime = (TextView) this.findViewById(R.id.tx_playMusic_currTime);
		ll_tv1 = (TextView) findViewById(R.id.ll_tv1);
		txTitle = (TextView) this.findViewById(R.id.textview_title);
		txTotal = (TextView) this.findViewById(R.id.tx_playMusic_total);
		tx_totle_sentence = (TextView) findViewById(R.id.tx_totle_sentence);
		tx_current_sentence = (TextView) findViewById(R.id.tx_current_sentence);
		check_sentence_all = (RelativeLayout) findViewById(R.id.check_sentence_all);

		btn_playMusic_replay_layout = (RelativeLayout) findViewById(R.id.btn_playMusic_replay_layout);
		btn_playMusic_play_layout = (RelativeLayout) findViewById(R.id.btn_playMusic_play_layout);

		mListView = (ListView) findViewById(R.id.intensive_listview);
		mTextView = (TextView) findViewById(R.id.intensive_textview);
		btn_playMusic_sentence = (Button) findViewById(R.id.btn_playMusic_sentence);
		btn_playMusic_section = (Button) findViewById(R.id.btn_playMusic_section);
		btn_playMusic_fulltext = (Button) findViewById(R.id.btn_playMusic_fulltext);

		btnPrevious = (Button) findViewById(R.id.btn_playMusic_previous);
		btnPlay = (Button) findViewById(R.id.btn_playMusic_play);
		btnNext = (Button) findViewById(R.id.btn_playMusic_next);
		btnPlayReply = (Button) findViewById(R.id.btn_playMusic_replay);

		btnPrevious.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPlayReply.setOnClickListener(this);
		btn_playMusic_sentence.setOnClickListener(this);
		btn_playMusic_section.setOnClickListener(this);
		btn_playMusic_fulltext.setOnClickListener(this);
		btn_playMusic_replay_layout.setVisibility(View.GONE);

		mIntensiveItemAdapter = new IntensiveItemAdapter(
				IntensiveListenActivity1.this, mLyricSentenceTextList,
				currentSenPosition);
		mListView.setAdapter(mIntensiveItemAdapter);
		mListView.setVisibility(View.GONE);
		ll_tv1.setVisibility(View.GONE);
		btn_playMusic_fulltext
				.setTextColor(getResources().getColor(R.color.white));
		// Returns true only for moves while scrolling is locked, so taps still reach the list.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			float y, y1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean ret = false;
				// 判断动作 是否为滑动
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// 播放时禁止滑动列表
					if (!lvEnableScroll) {
						ret = true;
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					y = event.getY() - y1;
					y = Math.abs(y);
					// Only near-still touches count as taps, measured as the vertical distance
					// between down and up.
					if (y < hPix / 10) {
						count++;
						if (count == 1) {
							firClick = System.currentTimeMillis();
						} else if (count == 2) {
							long secClick = System.currentTimeMillis();
							// Two taps less than 1049 ms apart hide the transcript and show
							// check_sentence_all; a slower second tap just resets the counter
							// without starting a new first tap.
							if (secClick - firClick < 1049) {
								// 双击事件
								mListView.setVisibility(View.GONE);
								mTextView.setVisibility(View.GONE);
								ll_tv1.setVisibility(View.GONE);
								check_sentence_all.setVisibility(View.VISIBLE);
							}
							count = 0;
							firClick = 0;
						}
					}
				}
				return ret;
			}

		});

		mTextView.setVisibility(View.GONE);
		// Needs at least one sentence, because get(0) throws on an empty transcript.
		mTextView.setText(mLyricSentenceTextList.get(currentSenPosition)
				.getContent());

		mTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count++;
				Log.i("ssss", "count"+count);
				if (count == 1) {
					firClick = System.currentTimeMillis();
				} else if (count == 2) {
					long secClick = System.currentTimeMillis();
					if (secClick - firClick < 1049) {
						// 双击事件
						mListView.setVisibility(View.GONE);
						mTextView.setVisibility(View.GONE);
						ll_tv1.setVisibility(View.GONE);
						check_sentence_all.setVisibility(View.VISIBLE);
					}
					count = 0;
					firClick = 0;
				}
			}
		});
		
		btn_playMusic_fulltext
				.setBackgroundResource(R.drawable.book_slide_red_bg);

		rightButton.setOnClickListener(this);
		check_sentence_all.setOnClickListener(this);
	}

	/**
	 * Sets the play button icon from currentState: 0 shows the natural pause image and 1 the
	 * focused one; any other value leaves it unchanged.
	 */
	private void checkPlayModle() {
		switch (currentState) {
		case 0:
			btnPlay.setBackgroundResource(R.drawable.mediap_pause_natural);
			break;
		case 1:
			btnPlay.setBackgroundResource(R.drawable.mediap_pause_focus);
			break;
		}
	}

	/**
	 * Refreshes the seek bar, title, total and current time, and the one-based sentence counter.
	 * Example: currentSenPosition 4 of 12 sentences reads "第5句" and "共12句".
	 */
	private void updataDisplay() {
		seekBar.setMax(allMusicMessage.getDuration());
		seekBar.setProgress(pro);
		txTitle.setText(strTitle);
		txTotal.setText(Util.toTime(allMusicMessage.getDuration()));
		tx_current_sentence.setText("第" + (currentSenPosition + 1) + "句");
		tx_totle_sentence.setText("共" + mLyricSentenceTextList.size() + "句");
		txCurrTime.setText(Util.toTime(pro));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Source "1" stops the ticker and releases the player before finishing; other sources
		// toggle the popup under the button.
		case R.id.right_button:
			if (mSecondClassification.getSource().equals("1")) {
				handler.removeCallbacks(runnable);
				mMediaPlayer.release();
				finish();
			} else {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(v);
				}
			}

			break;
		case R.id.btn_playMusic_previous:
			// start() toggles the play state first, so the code below always ends up playing from
			// the target sentence. Example: current 3 becomes 2, and index 0 stays 0.
			start();
			if (currentSenPosition > 0) {
				currentSenPosition--;
			}
			// The adapter gets the index before the target here and the target itself after pro is
			// set; the list scrolls to the row above the target, offset by hPix.
			mIntensiveItemAdapter.dataChanged(currentSenPosition - 1);
			mListView.setSelectionFromTop(currentSenPosition - 1, hPix);
			mTextView.setText(mLyricSentenceTextList.get(currentSenPosition)
					.getContent());
			// Seeks to the sentence's stored start and resets time_s to it, so the ticker's end
			// check counts from there.
			pro = DateUtils.getDateSecondMs(mLyricSentenceTextList.get(
					currentSenPosition).getStart_time());
			time_s = pro;
			mIntensiveItemAdapter.dataChanged(currentSenPosition);
			mMediaPlayer.seekTo(pro);
			mMediaPlayer.start();
			currentState = 0;
			btnPlay.setBackgroundResource(R.drawable.mediap_pause_natural);
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 49);
			btn_playMusic_play_layout.setVisibility(View.VISIBLE);
			btn_playMusic_replay_layout.setVisibility(View.GONE);
			lvEnableScroll = false;
			is_replay_visible = false;
			break;
		case R.id.btn_playMusic_replay:
			// Full text replays from the time parsed from "00:00.00"; other modes replay the
			// current sentence from its start.
			if (mode == 2) {
				lvEnableScroll = false;
				pro = DateUtils.getDateSecondMs("00:00.00");
			} else {
				pro = DateUtils.getDateSecondMs(mLyricSentenceTextList.get(
						currentSenPosition).getStart_time());
			}
			// When the player is not playing, the data source is set and prepared again before the
			// seek; failures are only printed.
			if (!mMediaPlayer.isPlaying()) {
				try {
					time_s = pro;
					mMediaPlayer.setDataSource(allMusicMessage.get_data());
					mMediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			is_replay_visible = false;
			mMediaPlayer.seekTo(pro);
			updataDisplay();
			mMediaPlayer.start();
			currentState = 0;
			btnPlay.setBackgroundResource(R.drawable.mediap_pause_natural);
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 49);
			btn_playMusic_play_layout.setVisibility(View.VISIBLE);
			btn_playMusic_replay_layout.setVisibility(View.GONE);
			// The lock service is started with the title and play state so its display follows the
			// replay.
			lockServiceIntent.putExtra("title", strTitle).putExtra(
					"currentState", currentState);
			startService(lockServiceIntent);
			break;
		case R.id.btn_playMusic_play:
			start();
			break;
		case R.id.btn_playMusic_next:
			start();
			// Steps forward but never past the last sentence. Example with 10 sentences at index
			// 9: it becomes 10, which equals the size, so the start of sentence 9 is used and the
			// index drops back to 9, replaying the last sentence.
			if (currentSenPosition < mLyricSentenceTextList.size()) {
				currentSenPosition++;
			}
			if (currentSenPosition == mLyricSentenceTextList.size()) {
				pro = DateUtils.getDateSecondMs(mLyricSentenceTextList.get(
						currentSenPosition - 1).getStart_time());
				mIntensiveItemAdapter.dataChanged(currentSenPosition - 1);
				currentSenPosition--;
			} else {
				pro = DateUtils.getDateSecondMs(mLyricSentenceTextList.get(
						currentSenPosition).getStart_time());
				mIntensiveItemAdapter.dataChanged(currentSenPosition);
			}
			time_s = pro;
			// As with previous, the list scrolls to the row above the current sentence.
			mListView.setSelectionFromTop(currentSenPosition - 1, hPix);
			mTextView.setText(mLyricSentenceTextList.get(currentSenPosition)
					.getContent());
			mMediaPlayer.seekTo(pro);
			mMediaPlayer.start();
			currentState = 0;
			btnPlay.setBackgroundResource(R.drawable.mediap_pause_natural);
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 49);
			btn_playMusic_play_layout.setVisibility(View.VISIBLE);
			btn_playMusic_replay_layout.setVisibility(View.GONE);
			lvEnableScroll = false;
			is_replay_visible = false;
			break;
		// Stops the ticker and releases the player before opening dictation for the same exercise
		// and closing.
		case R.id.pop_btn1:
			popupWindow.dismiss();
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();
			ActivityJumpControl.getInstance(IntensiveListenActivity1.this)
					.gotoDictationListenActivity(strTitle, mSecondClassification);
			finish();
			break;
		case R.id.pop_btn2:
			popupWindow.dismiss();

			// The item extra is the first-class number minus a fixed base per source: 28 for "2"
			// and 58 for "3". Example: first class "31" under source "2" gives item 3. Any other
			// source opens nothing but still closes this activity.
			if (mSecondClassification.getSource().equals("2")) {
				Intent intent = new Intent(IntensiveListenActivity1.this,
						PBTHomeDicationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("item",
						Integer.parseInt(mSecondClassification.getFirst_class()) - 28);
				startActivity(intent);
			} else if (mSecondClassification.getSource().equals("3")) {
				Intent intent = new Intent(IntensiveListenActivity1.this,
						SSSHomeDicationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("item",
						Integer.parseInt(mSecondClassification.getFirst_class()) - 58);
				startActivity(intent);
			}
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();
			finish();
			break;
		case R.id.btn_playMusic_sentence:
			btn_playMusic_sentence
					.setBackgroundResource(R.drawable.book_slide_red_bg);
			btn_playMusic_fulltext
					.setBackgroundResource(R.drawable.btn_category_bg);
			btn_playMusic_sentence.setTextColor(getResources().getColor(
					R.color.white));
			btn_playMusic_fulltext.setTextColor(getResources().getColor(
					R.color.color_c3));
			// Swaps the list for the single-sentence text only when the list is visible, so a
			// double-tap-hidden transcript stays hidden.
			pro = mMediaPlayer.getCurrentPosition();
			if (mListView.getVisibility() == View.VISIBLE) {
				mListView.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
			}
			mode = 0;
			updataDisplay();
			checkPlayModle();
			// mode is 0 at this point, so the sentence replay image is the one applied.
			if (is_replay_visible) {
				btn_playMusic_play_layout.setVisibility(View.GONE);
				btn_playMusic_replay_layout.setVisibility(View.VISIBLE);
				if (mode == 2) {
					btnPlayReply
							.setBackgroundResource(R.drawable.replay_f_select);
				} else {
					btnPlayReply
							.setBackgroundResource(R.drawable.replay_selector);
				}
				lockIconIntent = new Intent().setAction("iconOnLock").putExtra(
						"state", "complete");
				sendBroadcast(lockIconIntent);
			}
			break;
		// The ticker tracks mode 1 as it does full text (mode 2).
		case R.id.btn_playMusic_section:
			// start() toggles playback, and pro is set to the first sentence's start without
			// seeking the player or refreshing the display.
			mode = 1;
			start();
			pro = DateUtils.getDateSecondMs(mLyricSentenceTextList.get(0)
					.getStart_time());
			break;
		case R.id.btn_playMusic_fulltext:
			btn_playMusic_fulltext
					.setBackgroundResource(R.drawable.book_slide_red_bg);
			btn_playMusic_sentence
					.setBackgroundResource(R.drawable.btn_category_bg);
			btn_playMusic_fulltext.setTextColor(getResources().getColor(
					R.color.white));
			btn_playMusic_sentence.setTextColor(getResources().getColor(
					R.color.color_c3));
			// Swaps the text view for the list; a pending end-of-sentence stop sets currentState
			// to 1 without changing the icon, and the play button is shown again.
			if (mTextView.getVisibility() == View.VISIBLE) {
				mTextView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			mode = 2;
			pro = mMediaPlayer.getCurrentPosition();
			updataDisplay();
			if (is_replay_visible) {
				currentState = 1;
			} else {
				checkPlayModle();
			}
			btn_playMusic_play_layout.setVisibility(View.VISIBLE);
			btn_playMusic_replay_layout.setVisibility(View.GONE);
			// Scrolling is locked only while currentState is 0.
			if (currentState == 0) {
				lvEnableScroll = false;
			} else {
				lvEnableScroll = true;
			}
			break;
		case R.id.check_sentence_all:
			// Restores the transcript view for mode 0 or 2; in mode 1 neither returns and only
			// ll_tv1 becomes visible.
			switch (mode) {
			case 0:
				mTextView.setVisibility(View.VISIBLE);
				break;
			case 2:
				mListView.setVisibility(View.VISIBLE);
				break;
			}
			ll_tv1.setVisibility(View.VISIBLE);
			check_sentence_all.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Used by the sentence-mode stop: it sets currentState to 0 and the focused icon, pauses the
	 * player, unlocks scrolling and stops the lock service.
	 */
	private void pause() {
		currentState = 0;
		btnPlay.setBackgroundResource(R.drawable.mediap_pause_focus);
		mMediaPlayer.pause();
		lvEnableScroll = true;
		stopService(lockServiceIntent);
	}

	/**
	 * Toggles on currentState: 0 pauses and unlocks the list, and 1 starts the player, posts the
	 * ticker and locks the list. In both cases the icon is refreshed and the lock service is
	 * started with the title and the new state.
	 */
	private void start() {
		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayer.pause();
			lvEnableScroll = true;
			break;
		case 1:
			currentState = 0;
			mMediaPlayer.start();
			handler.postDelayed(runnable, 49);
			lvEnableScroll = false;
			break;
		}
		checkPlayModle();
		lockServiceIntent.putExtra("title", strTitle).putExtra("currentState",
				currentState);
		startService(lockServiceIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Source "1" exits at once and the key event is passed on to super. Other sources
			// toggle the popup and consume the key event.
			if (mSecondClassification.getSource().equals("1")) {
				handler.removeCallbacks(runnable);
				mMediaPlayer.release();
				finish();
			} else {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(rightButton);
				}
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only user drags are handled, and the player is moved in onStopTrackingTouch, so during a
	 * drag only pro, time_s, the highlight and the labels follow the thumb. Example with starts 0,
	 * 3000 and 7000 ms: dragging to 7500 selects sentence 2.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			Log.i("ssss", "progress" + progress);
			pro = progress;
			time_s = pro;
			for (int i = 0; i < mMap.size(); i++) {
				if (pro >= mMap.get(i)) {
					currentSenPosition = i;
				}

				// Runs on every pass of the loop, repeating the update for the sentence found so
				// far.
				mIntensiveItemAdapter.dataChanged(currentSenPosition);
				mListView.setSelectionFromTop(currentSenPosition, hPix);
				mTextView.setText(mLyricSentenceTextList.get(
						currentSenPosition).getContent());
			}
			updataDisplay();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i("ssss", "pro" + pro);
		// Seeks to the last position set by a drag.
		mMediaPlayer.seekTo(pro);
	}

	/**
	 * Uploads one listening record and stores its outcome locally; the parameters are, in order,
	 * uid, lyric id, exam_unique and type.
	 */
	public class UploadLyricTask extends AsyncTask<String, String, String> {
		String lyric_id = "";

		@Override
		protected String doInBackground(String... params) {
			// params: uid, lyric_id, exam_unique, type
			UserBusiness login = new UserBusiness(
					IntensiveListenActivity1.this);
			lyric_id = params[1];
			// Example: exam "uX", lyric 7 and type 1 give
			// [{"exam_unique":"uX","lyric_id":7,"type":1}]; the lyric id and type go in unquoted.
			String result_list = "[{\"exam_unique\":\"" + params[2]
					+ "\",\"lyric_id\":" + lyric_id + ",\"type\":" + params[3]
					+ "}]";
			Log.i("ssss", "result_list" + result_list);
			// The returned string reaches onPostExecute on the UI thread.
			return login.UploadLyricResult(params[0], result_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The title prefix depends on the source: "1" gives TPO with the order index, "2"
			// gives PartC and "3" gives SSS; any other source stores an empty title.
			String title = "";
			if (mSecondClassification.getSource().equals("1")) {
				title = "TPO-"
						+ mSecondClassification.getOrder_index()
						+ "-"
						+ mSecondClassification.getTitle();
			} else if (mSecondClassification.getSource().equals("2")) {
				title = "PartC-" + mSecondClassification.getTitle();
			}
			if (mSecondClassification.getSource().equals("3")) {
				title = "SSS-" + mSecondClassification.getTitle();
			}
			// A result of "1" is saved with status "1" and anything else with "0", together with
			// the full-text id, this task's lyric id, exam_unique, the current date and the
			// source.
			if (result.equals("1")) {
				new UserDataBase(IntensiveListenActivity1.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "1", "1",
								DateUtils.getNowDate1(), mSecondClassification
										.getSource(), title);
			} else {
				new UserDataBase(IntensiveListenActivity1.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "1", "0",
								DateUtils.getNowDate1(), mSecondClassification
										.getSource(), title);
			}

		}

	}

}
