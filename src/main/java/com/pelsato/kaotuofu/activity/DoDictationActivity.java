package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.LyricListAdapter;
import com.pelsato.kaotuofu.adapter.WordCollectionPopupAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.db.QueryWordDetailDatabase;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.entity.BaseWordInfo;
import com.pelsato.kaotuofu.entity.BaseWordProperty;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.Lyric;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.ResultItemEntity;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.entity.UploadCollectionWordEntity;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.interfaces.IDictationAddNote;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.myview.MyViewGroup;
import com.pelsato.kaotuofu.myview.SelectedTextView;
import com.pelsato.kaotuofu.setting.OffLineWordActivity;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.pelsato.kaotuofu.utils.WordChangeUtil;
import com.loopj.android.http.RequestParams;
import com.weiny.tlplayer.TlPlayerV2;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 题目界面--听写题目播放界面
 */
public class DoDictationActivity extends BaseAppCompatActivity implements
		ActivityCallback.ICallback, OnClickListener, OnDismissListener, IDictationAddNote {

	private View layout_single;
	/**
	 * Screen height, read once in onCreate; scrollToPosition uses a fifth of it as the offset from
	 * the top, so on a 1920-pixel screen the current sentence row lands 384 pixels down.
	 */
	private int height;
	private TlPlayerV2 mMediaPlayer;
	boolean switch_flag_listen = true;
	boolean showContent_flag = true;
	boolean showContent_flag_write = true;
	private TextView textview_title;
	/**
	 * All sentences of the lesson, concatenated in the order db.getlyric_id returns their groups;
	 * its index is the sentence number used by mp3_position, and playTimeList holds the start
	 * second for the same index.
	 */
	List<Lyric> lyricContentList = new ArrayList<>();
	List<Integer> playTimeList = new ArrayList<>();
	private FrameLayout linear_bottom;
	private SeekBar time_progress;
	private TextView tv_starttime, tv_endtime;
	private RelativeLayout rl_content, rl_tianci;
	/**
	 * result_list is filled by upload_dictation with the JSON that was posted; add_dictation
	 * writes nothing while it is empty.
	 */
	String title, qid, sss_date = "", result_list;
	/**
	 * Static, so the value from the last opened lesson stays on the class; it is the source stored
	 * in sentence collection records and selects the title layout in add_dictation.
	 */
	public static String dictation_type = "";
	/**
	 * Read from the intent; upload_dictation maps 0, 1 and 2 to source "1", "2" and "3" and leaves
	 * the source unset for any other value, including the -1 kept when no extras arrive.
	 */
	private int flag = -1;
	private MyViewGroup viewgroup_order;
	LyricListAdapter adapter;
	DBManager db;
	MyDBManager mdb;
	List<Lyric> lyriclist;
	/**
	 * Playback toggle read by start(): 1 means the next start() plays and 0 means it pauses.
	 * Callers that need one outcome set it first, so currentState = 1 followed by start() takes
	 * the play branch.
	 */
	private int currentState = 1;
	/**
	 * mp3_path is the lesson folder ending in a slash; a sentence's audio is mp3_path + sentence
	 * id + ".mp3", and the full recording is mp3_path + wholeId + ".mp3".
	 */
	String mp3_path = "", wholeId = "", wholeTime = "";
	/**
	 * mp3_position is the current sentence index. collect_pos is written by UploadCollectTask in
	 * the background; each task keeps its own copy and reads that when it completes.
	 */
	int mp3_position = 0, collect_pos;
	private int userId;
	List<CollectEntity> collectlist;
	private Context context;
	private TextView tv_content_en, tv_content_zh,
			tv_tianci_num, tv_tianci_trans;
	private ImageView iv_play, iv_show_text, iv_dictationType, iv_cycle,
			iv_translation, iv_back, iv_play_forward, iv_play_back, iv_note,
			btn_tianci_fav;
	private RelativeLayout linear_control, relative_all;
	private LinearLayout linear_show_text, linear_show_text_unable,
			linear_dictationType, linear_cycle, linear_cycle_unable,
			linear_translation, ll_content_gone;
	private ListView list;
	private TextView iv_speed;
	long startTime, endTime;
	private int totalLyricCount;
	/**
	 * What codes for the delayed click messages on handler; ITEM_CLICK_MESSAGE carries the clicked
	 * list position in obj.
	 */
	private static final int ITEM_CLICK_MESSAGE = 100;
	private static final int SINGLE_CLICK_MESSAGE = 200;
	private SimpleDateFormat dateFormat;
	private ImageView ivCollection;

	static {
		// Loads the native tlplayer library when the class is first loaded, before any TlPlayerV2
		// call; loadPlugin only logs a failure, so the activity still starts.
		loadPlugin("tlplayer");
	}

	private static boolean loadPlugin(String filename) {
		boolean bResult = false;
		try {
			System.loadLibrary(filename);
		} catch (Throwable t) {
			Log.w("tlplayer", "Unable to load the " + filename + " library: "
					+ t);
		}
		return bResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_dictation_main);
		context = this;
		startTime = System.currentTimeMillis();
		// 初始化DB管理对象
		mdb = new MyDBManager(this);
		shareUtils = new ShareUtils(this);
		// Speed and user id come from ShareUtils; a userId of 0 makes the collection code store
		// only locally and makes upload_dictation skip the request.
		speed = shareUtils.getFloat("speed", 1.0f);
		userId = shareUtils.getInt("userid", 0);
		dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			qid = bundle.getString("qid");
			sss_date = bundle.getString("sss_date");
			dictation_type = bundle.getString("dictation_type");
			// The default argument is evaluated even when "flag" is present, so dictation_type
			// must parse as an integer; without a "flag" extra, dictation_type "2" gives flag 1.
			flag = bundle.getInt("flag", Integer.parseInt(dictation_type) - 1);
			en_title = bundle.getString("en_title", "");
		}
		// 初始化mediaplayer
		if (mMediaPlayer == null)
			mMediaPlayer = TlPlayerV2.GetInstand();
		db = new DBManager(this);
		// All rows for the lesson; an empty result is treated as a damaged download by the else
		// branch at the end of onCreate.
		lyriclist = db.getLyric(this, qid);
		if (lyriclist.size() != 0) {
			collectlist = mdb
					.query_collect("select * from user_label_jj where type=4 and is_favorite=1 and uid="
							+ userId);
			// Each id from getlyric_id contributes its item rows in order, so lyricContentList is
			// flat and its size is the sentence count shown as "第n/total句".
			List<String> id_list = db.getlyric_id(this, qid);
			int i = 0;
			for (i = 0; i < id_list.size(); i++) {
				List<Lyric> itemLyric = db.getItemLyric(this, qid,
						id_list.get(i));
				for (int j = 0; j < itemLyric.size(); j++) {
					lyricContentList.add(itemLyric.get(j));
				}
			}
			totalLyricCount = lyricContentList.size();
			// 计算每句秒数
			for (i = 0; i < totalLyricCount; i++) {
				String[] playtime = lyricContentList.get(i).getStart_time()
						.split(":");
				int playminute = Integer.parseInt(playtime[0]);
				double playsecond = Double.valueOf(playtime[1]);
				String ds = new DecimalFormat("0").format(playsecond);
				int i_playsecond = Integer.parseInt(ds);
				playTimeList.add(playminute * 60 + i_playsecond);
			}

			// 获取完整录音时间
			for (i = 0; i < lyriclist.size(); i++) {
				if (lyriclist.get(i).getLevel().equals("0")) {
					wholeId = lyriclist.get(i).getId();
					wholeTime = lyriclist.get(i).getAudio_time();
					break;
				}
			}
			initView();
			// 初始化播放MP3
			mp3_path = Configs.local_path + "/dictation/" + qid + "/";
			initMediaPlayer(mp3_path + wholeId + ".mp3");
			// Only the whole-second part of the recording length is kept: "183.7" becomes 183 and
			// the bar maximum 183000 ms.
			String total_time = wholeTime.split("\\.")[0];
			time_progress.setMax(Integer.parseInt(total_time) * 1000);
			tv_endtime.setText(stringToTime(total_time));
		} else {
			// finish() only schedules closing, so the cleanup below still runs: the lesson folder
			// is renamed to a fixed "toDelete" name and that folder is deleted recursively, which
			// takes it off its qid path once the rename succeeds.
			Toast.makeText(this, "文件损坏，请重新点击下载", Toast.LENGTH_SHORT).show();
			this.finish();
			File file_path = new File(Configs.local_path + "/dictation/" + qid);
			file_path.renameTo(new File(Configs.local_path + "/dictation/"
					+ "toDelete"));
			FileUtils.RecursionDeleteFile(new File(Configs.local_path
					+ "/dictation/" + "toDelete"));

		}
	}

	/**
	 * Finds the views, builds the sentence list adapter over lyricContentList and collectlist, and
	 * restores the four persisted toggles.
	 */
	private void initView() {
		relative_all = (RelativeLayout) findViewById(R.id.relative_all);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tvCurrentPosition = (TextView) findViewById(R.id.tv_current_position);
		tvCurrentPosition.setText("第1/" + totalLyricCount + "句");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(viewClickListener);
		textview_title.setText("精听听写");
		linear_show_text = (LinearLayout) findViewById(R.id.linear_show_text);
		ivNewWord = (ImageView) findViewById(R.id.iv_new_word);
		ivNewWord.setOnClickListener(this);
		linear_show_text_unable = (LinearLayout) findViewById(R.id.linear_show_text_unable);
		iv_show_text = (ImageView) findViewById(R.id.iv_show_text);
		linear_dictationType = (LinearLayout) findViewById(R.id.linear_dictationType);
		iv_dictationType = (ImageView) findViewById(R.id.iv_dictationType);
		linear_cycle = (LinearLayout) findViewById(R.id.linear_cycle);
		linear_cycle_unable = (LinearLayout) findViewById(R.id.linear_cycle_unable);
		iv_cycle = (ImageView) findViewById(R.id.iv_cycle);
		linear_translation = (LinearLayout) findViewById(R.id.linear_translation);
		iv_translation = (ImageView) findViewById(R.id.iv_translation);
		linear_bottom = (FrameLayout) findViewById(R.id.linear_bottom);
		iv_play_forward = (ImageView) findViewById(R.id.iv_play_forward);
		iv_play_back = (ImageView) findViewById(R.id.iv_play_back);
		ll_content_gone = (LinearLayout) findViewById(R.id.ll_content_gone);
		linear_control = (RelativeLayout) findViewById(R.id.linear_control);
		tv_tianci_trans = (TextView) findViewById(R.id.tv_tianci_trans);
		btn_tianci_fav = (ImageView) findViewById(R.id.btn_tianci_fav);
		viewgroup_order = (MyViewGroup) findViewById(R.id.viewgroup_order);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		rl_tianci = (RelativeLayout) findViewById(R.id.rl_tianci);
		tv_tianci_num = (TextView) findViewById(R.id.tv_tianci_num);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		time_progress = (SeekBar) findViewById(R.id.time_progress);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		layout_single = findViewById(R.id.layout_single);
		iv_note = (ImageView) findViewById(R.id.iv_note);
		tv_content_en = (TextView) findViewById(R.id.tv_content_en);
		tv_content_zh = (TextView) findViewById(R.id.tv_content_zh);
		ivCollection = (ImageView) findViewById(R.id.view);
		list = (ListView) this.findViewById(R.id.list);
		adapter = new LyricListAdapter(this, lyricContentList, collectlist, 0,
				dictation_type, title, qid, null, btn_tianci_fav);
		adapter.setDictationAddNote(this);

		list.setAdapter(adapter);
		list.setOnItemClickListener(ClickListener);
		list.setOnItemLongClickListener(longClickListener);
		list.setOnScrollListener(scrollListener);
		adapter.dataChanged(mp3_position);

		// Index 0 must exist here, so the lesson needs at least one sentence row.
		tv_content_en.setText(lyricContentList.get(0).getContent());
		tv_content_zh.setText(lyricContentList.get(0).getContent_zh());

		setCollectState();
		time_progress.setOnSeekBarChangeListener(seekListener);

		iv_speed = (TextView) findViewById(R.id.iv_speed);
		iv_speed.setText("x" + speed);
		iv_speed.setOnClickListener(viewClickListener);

		// Each setX method flips its bool_ field as it acts, so the bool is set to the opposite of
		// the wanted state: a stored status_showText of 0 sets bool_showText false, setShowText
		// then takes its else branch, shows the text and stores 0 again. The same pairing holds
		// for cycle, translation and dictation type.
		if (shareUtils.getInt("status_showText", status_showText) == 0) {
			bool_showText = false;
		} else {
			bool_showText = true;
		}
		setShowText();

		if (shareUtils.getInt("status_cycle", status_cycle) == 0) {
			bool_cycle = false;
		} else {
			bool_cycle = true;
		}
		setCycle();

		if (shareUtils.getInt("status_translation", status_translation) == 0) {
			bool_translation = false;
		} else {
			bool_translation = true;
		}
		setTranslation();

		if (shareUtils.getInt("status_dictationType", 0) == 0) {
			bool_dictationType = false;
		} else {
			bool_dictationType = true;
		}
		setDictationType();

		iv_note.setOnClickListener(viewClickListener);
		rl_content.setOnClickListener(viewClickListener);
		iv_play_back.setOnClickListener(viewClickListener);
		iv_play.setOnClickListener(viewClickListener);
		iv_play_forward.setOnClickListener(viewClickListener);
		linear_show_text.setOnClickListener(viewClickListener);
		linear_dictationType.setOnClickListener(viewClickListener);
		linear_cycle.setOnClickListener(viewClickListener);
		linear_translation.setOnClickListener(viewClickListener);
		btn_tianci_fav.setOnClickListener(viewClickListener);
		layout_single.setOnClickListener(viewClickListener);
		layout_single.setOnLongClickListener(singleLongClickListener);
		linear_show_text_unable.setOnClickListener(viewClickListener);
		linear_cycle_unable.setOnClickListener(viewClickListener);
	}

	/**
	 * Reopens the player on a new file and resets firstClick, so the next start() calls Play from
	 * the beginning instead of Resume; isPlaying stays false until start() sets it.
	 */
	private void initMediaPlayer(String path) {
		Open(path);
		firstClick = true;
		isPlaying = false;

	}

	/**
	 * Applies the current speed before opening. A nonzero OpenUrl result is turned into an
	 * IOException only to reach the catch, which prints it and shows a toast; the method returns
	 * true in both cases and its one caller ignores the result.
	 */
	private boolean Open(String filename) {
		try {
			mMediaPlayer.SetSpeed(speed);
			if (mMediaPlayer.OpenUrl(filename) != 0)
				throw new IOException("not found file:" + filename);
		} catch (final Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "音频不存在.", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	private TimeCount time;
	private AnimationDrawable animationUs;
	private LinearLayout llAllPron;
	private TextView tvNoContent;
	private TextView tvWord;
	private TextView tvPronEn;
	private TextView tvPronUs;

	/**
	 * Toggles playback from currentState. Pausing stops the updateThread polling; playing uses
	 * Play after a fresh open and Resume otherwise, highlights and scrolls to mp3_position, and
	 * posts updateThread so the bar and the index follow the player.
	 */
	private void start() {

		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayer.Pause();
			isPlaying = false;
			if (shareUtils.getInt("status_dictationType", 0) == 0) {
				iv_play.setBackgroundResource(R.drawable.dictation_icon_play_selector);
			} else {
				iv_play.setBackgroundResource(R.drawable.dictation_icon_play_selector);
			}
			if (updateThread != null) {
				handler.removeCallbacks(updateThread);
			}
			break;
		case 1:
			currentState = 0;
			try {
				if (firstClick) {
					mMediaPlayer.Play();
					firstClick = false;
				} else {
					mMediaPlayer.Resume();
				}
				isPlaying = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (shareUtils.getInt("status_dictationType", 0) == 0) {
				iv_play.setBackgroundResource(R.drawable.dictation_icon_pause_selector);
			} else {
				iv_play.setBackgroundResource(R.drawable.dictation_icon_pause_selector);
			}
			adapter.dataChanged(mp3_position);
			scrollToPosition(mp3_position);
			handler.post(updateThread);
			break;
		}
	}

	/**
	 * When the word popup is still open on return, its collected label is recomputed from the
	 * database, so a change made while another screen was in front shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
			boolean collectionWordExist = MyDBManager.getInstance(this)
					.isCollectionWordExist(wordBaseInfo.getId(), userId,
							qid);
			if (collectionWordExist) {
				tvWordCollection.setText("已收藏");
				ivWordCollection
						.setBackgroundResource(R.drawable.btn_fav_press);
			} else {
				tvWordCollection.setText("未收藏");
				ivWordCollection
						.setBackgroundResource(R.drawable.btn_fav_normal);
			}
		}
	}

	/*
	 * 列表单击/双击与单句区域单击/双击的延迟处理
	 */
	Handler handler = new Handler() {
		// Runs 350 ms after the first click of a burst. By then the click listeners have counted
		// further clicks that came within 300 ms of each other, so a count of 2 or more is a
		// double click and toggles the sentence's collection, while a single click plays it.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ITEM_CLICK_MESSAGE:
				int position = (int) msg.obj;
				if (itemClickCount >= 2) {
					collectionDictation(position);
				} else {
					playDictation(position);
				}
				break;
			case SINGLE_CLICK_MESSAGE:
				if (singleClickCount >= 2) {
					singleModeCollection();
					singleCollectionStatus();
				} else {
					singleModePlay();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Polls the player every 100 ms while posted. It reposts itself even when the player is
	 * paused, so only handler.removeCallbacks stops it; each pass may advance mp3_position,
	 * refresh the counter and the bar, and check for the end.
	 */
	Runnable updateThread = new Runnable() {

		public void run() {
			if (mMediaPlayer != null && mMediaPlayer.IsPlaying()) {

				CharSequence time = DateFormat.format("mm:ss",
						playTimeList.get(mp3_position)
								+ time_progress.getProgress());
				tv_starttime.setText("" + time);

				// Automatic advance applies only when the full recording plays in listening mode.
				// The next sentence is reached when its start second equals the truncated position
				// plus one: with a next start of 12, a position of 11.3 gives 11 + 1 = 12 and the
				// index moves on, up to a second before the sentence begins.
				if (mp3_position < lyricContentList.size() - 1
						&& shareUtils.getInt("status_dictationType", 0) == 0
						&& shareUtils.getInt("status_cycle", 0) == 0) {
					if (playTimeList.get(mp3_position + 1)
							.intValue() == (int) mMediaPlayer.Curpos() + 1) {
						mp3_position = mp3_position + 1;
						adapter.dataChanged(mp3_position);
						scrollToPosition(mp3_position);
						Log.i("mediaPlayer.Curpos", "scrollTo" + mp3_position);
					}
				}
				// On the last sentence, index + 1 is out of range, so this log line throws and the
				// empty catch swallows it.
				try {
					Log.i("mediaPlayer.Curpos",
							(int) mMediaPlayer.Curpos() + "----"
							+ (int) mMediaPlayer.Duration() + "  "
									+ mMediaPlayer.Curpos()
									+ "----"
									+ playTimeList.get(mp3_position + 1));
				} catch (Exception e) {
				}
				tvCurrentPosition.setText("第" + (mp3_position + 1) + "/"
						+ totalLyricCount + "句");

				// In single-sentence loop or dictation mode the player holds one sentence file, so
				// its position is offset by the sentence start to place the bar on the
				// whole-lesson scale: a start of 12 s and a position of 3.4 s give (12 + 3) * 1000
				// = 15000.
				if (shareUtils.getInt("status_dictationType", 0) == 0) {
					if (shareUtils.getInt("status_cycle", 0) == 1) { // 单句循环
						time_progress.setProgress(playTimeList.get(mp3_position)
								* 1000 + (int) mMediaPlayer.Curpos() * 1000);
					} else {
						time_progress.setProgress(
								(int) mMediaPlayer.Curpos() * 1000);
					}
				} else {
					time_progress.setProgress(playTimeList.get(mp3_position)
							* 1000 + (int) mMediaPlayer.Curpos() * 1000);
				}

			}
			// sendEmptyMessageAtTime takes an uptime, and 100 ms lies in the past, so the message
			// is delivered as soon as the queue allows. The first branch fires when the last
			// sentence is reached while ifSetDB is still set, the second when the truncated
			// position equals the truncated duration; both checks run whether or not the player is
			// playing.
			if (mp3_position == lyricContentList.size() - 1 && ifSetDB) {
				handlerOver.sendEmptyMessageAtTime(0, 100);
			} else if ((int) mMediaPlayer.Curpos() == (int) mMediaPlayer.Duration()) {
				handlerOver.sendEmptyMessageAtTime(0, 100);
			}
			handler.postDelayed(updateThread, 100);
		}
	};

	/*
	 * TimeCount 类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,扫描时间间隔
		}

		/**
		 * Pauses through start() when the countdown ends with the player still playing; this
		 * relies on currentState being 0 at that moment so that start() takes the pause branch.
		 */
		@Override
		public void onFinish() {// 定时完成
			if (mMediaPlayer != null && mMediaPlayer.IsPlaying()) {
				start();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Cleared when a long click pauses playback and checked by the word popup's dismiss listener,
	 * which restarts playback and sets it back.
	 */
	private boolean isLongClickPlaying = true;

	/*
	 * handlerOver 控制停止
	 */
	Handler handlerOver = new Handler() {
		// Handles the end of playback reported by updateThread, by mode. Single-sentence loop:
		// polling stops and currentState becomes 1 so the next tap replays. Listening through the
		// lesson: on the last sentence the record is uploaded with type "1" only once, because
		// ifSetDB is cleared here and set nowhere else, and playback stops when the stored
		// cycle_flag is 1. Dictation mode: the record is uploaded with type "2" and polling stops.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (shareUtils.getInt("status_dictationType", 0) == 0) {
				if (shareUtils.getInt("status_cycle", 0) == 1) {
					currentState = 1;
					iv_play.setBackgroundResource(R.drawable.dictation_icon_play);
					if (updateThread != null) {
						handler.removeCallbacks(updateThread);
					}
				} else {
					if (mp3_position == lyricContentList.size() - 1) {
						if (ifSetDB) {
							ifSetDB = false;// 防止handler重复调用上传
							upload_dictation(mp3_position, lyricContentList, "1");
							if (shareUtils.getInt("cycle_flag", 1) == 1) {
								if (updateThread != null) {
									handler.removeCallbacks(updateThread);
								}
								currentState = 1;
								if (shareUtils.getInt("model_flag", 1) == 1) {
									iv_play.setBackgroundResource(R.drawable.dictation_icon_play);
								} else {
									iv_play.setBackgroundResource(R.drawable.dictation_icon_play_night);
								}
							}
						}
					}
				}
			} else {
				upload_dictation(mp3_position, lyricContentList, "2");
				currentState = 1;
				if (shareUtils.getInt("model_flag_w", 1) == 1) {
					iv_play.setBackgroundResource(R.drawable.dictation_icon_play);
				} else {
					iv_play.setBackgroundResource(R.drawable.dictation_icon_play_night);
				}
				if (updateThread != null) {
					handler.removeCallbacks(updateThread);
				}
			}
		}
	};

	/**
	 * speed is the playback rate; firstClick selects Play over Resume in start(); isPlaying is
	 * read by addNote to decide whether to pause first.
	 */
	private float speed = 1.0f;
	private boolean firstClick = true;
	private boolean isPlaying = false;
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		// Maps the released bar (milliseconds) to a sentence: index i with start_i <= seconds <
		// start_i+1. Example: starts 0, 5, 12 and progress 7300 give 7 s, index 1. Progress 0 maps
		// to 0, and the bar maximum or any value from the last start on to the last sentence. Any
		// other unmatched value keeps the 0 set in onStartTrackingTouch.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			String total_time = wholeTime.split("\\.")[0];
			for (int i = 0; i < playTimeList.size() - 1; i++) {
				if (seekBar.getProgress() / 1000 >= playTimeList.get(i)
						.intValue()
						&& seekBar.getProgress() / 1000 < playTimeList
								.get(i + 1).intValue()) {
					mp3_position = i;
					break;
				} else {
					if (seekBar.getProgress() == 0) {
						mp3_position = 0;
						break;
					} else {
						if (seekBar.getProgress() == Integer
								.parseInt(total_time) * 1000) {
							mp3_position = playTimeList.size() - 1;
							break;
						}
					}
				}
			}
			if (seekBar.getProgress() / 1000 >= playTimeList.get(
					playTimeList.size() - 1).intValue()) {
				mp3_position = playTimeList.size() - 1;
			}
			// With the index chosen: in single-sentence loop the favourites are reloaded and the
			// sentence's own file is opened and played from its start; in listening mode the full
			// recording plays and is moved to the sentence's start second; in dictation mode the
			// word boxes are rebuilt and the sentence file plays.
			if (shareUtils.getInt("status_dictationType", 0) == 0) {
				if (shareUtils.getInt(
						"status_cycle", 0) == 1) {
					collectlist.clear();
					collectlist.addAll(mdb
							.query_collect("select * from user_label_jj where type=4 and is_favorite=1 and uid="
									+ userId));
					setCollectState();
					tv_content_en.setText(
							lyricContentList.get(mp3_position).getContent());
					tv_content_zh.setText(
							lyricContentList.get(mp3_position).getContent_zh());
					initMediaPlayer(mp3_path + lyricContentList.get(mp3_position)
							.getId() + ".mp3");
					currentState = 1;
					start();
				} else {
					currentState = 1;
					start();
					try {
						mMediaPlayer.Seek(
								playTimeList.get(mp3_position).intValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					adapter.dataChanged(mp3_position);
					scrollToPosition(mp3_position);
				}
			} else {
				setTianciView(lyricContentList.get(mp3_position).getContent());
				tv_tianci_trans.setText(lyricContentList.get(mp3_position)
						.getContent_zh());
				initMediaPlayer(mp3_path + lyricContentList.get(mp3_position)
						.getId() + ".mp3");
				currentState = 1;
				start();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mp3_position = 0;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only drags by the user refresh the elapsed label; the progress is in milliseconds
			// and is formatted as minutes and seconds.
			if (fromUser) {
				CharSequence time = DateFormat.format("mm:ss", progress);
				tv_starttime.setText("" + time);
			}
		}
	};

	/*
	 * 听写填词视图
	 */
	List<String> content_1 = new ArrayList<String>();
	/**
	 * Punctuation marks that setTianciView splits off as tokens of their own and shows without a
	 * box.
	 */
	String[] sign = new String[] { ",", ".", "?", ";", "!", ":" };
	String[] content;
	/**
	 * Word boxes keyed by token index: hm holds the word TextViews, hm_underline the underline
	 * images, hm_textBg the tap targets, and hm_show the words already revealed.
	 */
	HashMap<Integer, View> hm = new HashMap<>();
	HashMap<Integer, View> hm_show = new HashMap<>();
	HashMap<Integer, View> hm_underline = new HashMap<>();
	HashMap<Integer, View> hm_textBg = new HashMap<>();
	int count = 0;
	View view_word;
	View view_word_luan;
	View view_word_tianci;

	/**
	 * Builds the dictation view for one sentence. A space is inserted before each punctuation mark
	 * so that splitting on spaces separates it: "Hi, there." becomes "Hi , there ." and the tokens
	 * "Hi", ",", "there", ".". Words are INVISIBLE, which keeps their width, so each box and
	 * underline match the hidden word; punctuation shows without an underline, and tapping a box
	 * reveals its word.
	 */
	private void setTianciView(String str_content) {
		showContent_flag_write = true;
		for (int i = 0; i < sign.length; i++) {
			if (str_content.contains(sign[i])) {
				str_content = str_content.replace(sign[i], " " + sign[i]);
			}
		}
		// Old views and maps are cleared only when a previous sentence was built; hm_textBg is not
		// cleared, and its entries are overwritten by index in the loop below.
		if (content != null && content.length > 0) {
			count = 0;
			view_word = null;
			view_word_luan = null;
			content = null;
			content_1.clear();
			hm.clear();
			hm_show.clear();
			hm_underline.clear();
			viewgroup_order.removeAllViews();// 清空view
		}
		content = str_content.split(" ");
		tv_tianci_num.setText("第" + (mp3_position + 1) + "句");
		for (int i = 0; i < content.length; i++) {
			final int word_pos = i;
			view_word = View.inflate(this, R.layout.child_view, null);
			final RelativeLayout rl_text_bg = (RelativeLayout) view_word
					.findViewById(R.id.rl_text_bg);
			final ImageView iv_underline_bg = (ImageView) view_word
					.findViewById(R.id.iv_underline_bg);
			final TextView tv = (TextView) view_word
					.findViewById(R.id.tv_text);
			ViewTreeObserver vto2 = tv.getViewTreeObserver();
			// The underline and background can take the text width only after layout; the listener
			// removes itself first so that it runs once per word.
			vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					iv_underline_bg.setLayoutParams(new LinearLayout.LayoutParams(tv
							.getWidth(), 2));
					rl_text_bg.setLayoutParams(new LinearLayout.LayoutParams(tv
							.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

				}
			});
			rl_text_bg.setBackgroundResource(R.drawable.tianci_word_bg_null);
			tv.setText(content[i]);
			if (shareUtils.getInt("model_flag_w", 1) == 1) {
				iv_underline_bg.setBackgroundColor(Color.parseColor("#919191"));
				tv.setTextColor(Color.parseColor("#3d3f41"));
			} else {
				tv.setTextColor(Color.parseColor("#868c96"));
				iv_underline_bg.setBackgroundColor(Color.parseColor("#646971"));
			}
			tv.setVisibility(View.INVISIBLE);
			viewgroup_order.addView(view_word);
			tv.setTag(i);
			hm.put(i, tv);
			hm_underline.put(i, iv_underline_bg);
			hm_textBg.put(i, rl_text_bg);
			if (Arrays.asList(sign).contains(content[i])) {
				hm_underline.get(i).setBackgroundResource(0);
				tv.setVisibility(View.VISIBLE);
				hm_textBg.get(i)
						.setBackgroundResource(R.drawable.tianci_word_bg_null);
			}
			content_1.add(content[i]);
			hm_textBg.get(word_pos).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							hm.get(word_pos).setVisibility(
									View.VISIBLE);
							hm_textBg
									.get(word_pos)
									.setBackgroundResource(
											R.drawable.tianci_word_bg_null);
							hm_show.put(word_pos, hm.get(word_pos));
						}
					});
			hm_textBg.get(word_pos).setClickable(true);
		}
	}

	private String favWords;

	private String unFavWords;

	/*
	 * viewClickListener 点击事件
	 */
	private OnClickListener viewClickListener = new OnClickListener() {
		// Handles the player controls: previous and next change mp3_position and replay in the
		// current mode, the toggles switch a mode and persist its status, and the speed label
		// cycles the rate.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_note:
			{
				// The note button opens the edit popup when the current sentence already has a
				// note and the add popup otherwise.
				Lyric singleLyric = lyricContentList.get(mp3_position);
				boolean noteExists = NoteDatabase.getInstance(DoDictationActivity.this).isNoteExists(singleLyric.getId());
				addNote(noteExists,false,mp3_position, singleLyric);
			}
				break;
			case R.id.iv_play:
				dictationPlay();
				break;
			case R.id.iv_play_back:
				// Going back: in single-sentence loop the sentence's own file is opened and
				// played; in listening mode the full recording is moved to the sentence start with
				// fractional seconds truncated, so "01:05.60" seeks to 65; in dictation mode the
				// word boxes are rebuilt and the sentence file plays. At the first sentence only a
				// toast appears.
				if (mp3_position > 0) {
					mp3_position = mp3_position - 1;
					scrollToPosition(mp3_position);
					setCollectState();
					if (shareUtils.getInt("status_dictationType", 0) == 0) {
						if (shareUtils.getInt("status_cycle", 0) == 1) {
							tv_content_en.setText(lyricContentList
									.get(mp3_position).getContent());
							tv_content_zh.setText(lyricContentList
									.get(mp3_position).getContent_zh());
							singleCollectionStatus();
							initMediaPlayer(mp3_path
									+ lyricContentList.get(mp3_position).getId()
									+ ".mp3");
							currentState = 1;
							start();
							adapter.dataChanged(mp3_position);
						} else {
							// 手动顺序播放
							scrollToPosition(mp3_position);
							adapter.dataChanged(mp3_position);
							String[] playtime = lyricContentList
									.get(mp3_position).getStart_time()
									.split(":");
							int toPosition = Integer.parseInt(playtime[0])
									* 60
									+ (int) Double.parseDouble(playtime[1]);
							try {

								mMediaPlayer.Seek(toPosition);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (shareUtils.getInt("status_dictationType",0) == 1) {
						setTianciView(lyricContentList.get(mp3_position).getContent());
						tv_tianci_trans.setText(lyricContentList.get(mp3_position).getContent_zh());
						initMediaPlayer(mp3_path + lyricContentList.get(mp3_position).getId()+ ".mp3");
						currentState = 1;
						start();
					}
				} else {
					Toast.makeText(DoDictationActivity.this, "已经是第一句了", Toast.LENGTH_SHORT).show();
				}
				// When switch_flag_listen is false, every word box is reset to the empty
				// background and made untappable; content must already have been built by
				// setTianciView for this loop.
				if (!switch_flag_listen) {
					for (int i = 0; i < content.length; i++) {
						hm_textBg.get(i).setBackgroundResource(R.drawable.tianci_word_bg_null);
						hm_textBg.get(i).setClickable(false);
					}
				}
				break;
			case R.id.iv_play_forward:
				// Mirrors the back button one sentence ahead, with a toast instead at the last
				// sentence.
				if (mp3_position < lyricContentList.size() - 1) {
					mp3_position = mp3_position + 1;
					setCollectState();
					if (shareUtils.getInt("status_dictationType", 0) == 0) {
						if (shareUtils.getInt("status_cycle", 0) == 1) {
							tv_content_en.setText(lyricContentList
									.get(mp3_position).getContent());
							tv_content_zh.setText(lyricContentList
									.get(mp3_position).getContent_zh());
							singleCollectionStatus();
							initMediaPlayer(mp3_path
									+ lyricContentList.get(mp3_position).getId()
									+ ".mp3");
							currentState = 1;
							start();
							adapter.dataChanged(mp3_position);
						} else {
							// 手动顺序播放
							scrollToPosition(mp3_position);
							adapter.dataChanged(mp3_position);
							String[] playtime = lyricContentList
									.get(mp3_position).getStart_time()
									.split(":");
							int toPosition = Integer.parseInt(playtime[0])
									* 60
									+ (int) Double.parseDouble(playtime[1]);
							try {
								mMediaPlayer.Seek(toPosition);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (shareUtils.getInt("status_dictationType",0) == 1) {
						setTianciView(lyricContentList
								.get(mp3_position).getContent());
						tv_tianci_trans.setText(lyricContentList
								.get(mp3_position).getContent_zh());
						initMediaPlayer(mp3_path
								+ lyricContentList.get(mp3_position).getId()
								+ ".mp3");
						currentState = 1;
						start();
					}
				} else {
					Toast.makeText(DoDictationActivity.this, "已经是最后一句了", Toast.LENGTH_SHORT).show();
				}
				if (!switch_flag_listen) {
					for (int i = 0; i < content.length; i++) {
						hm_textBg.get(i).setBackgroundResource(R.drawable.tianci_word_bg_null);
						hm_textBg.get(i).setClickable(false);
					}
				}
				break;
			case R.id.linear_show_text_unable:
				Toast.makeText(DoDictationActivity.this, "听写模式下不可用", Toast.LENGTH_SHORT).show();
				break;
			case R.id.linear_show_text:// 显示文字
				setShowText();
				shareUtils.saveInt("status_showText", status_showText);
				break;
			case R.id.linear_cycle_unable:
				Toast.makeText(DoDictationActivity.this, "听写模式下不可用", Toast.LENGTH_SHORT).show();
				break;
			case R.id.linear_cycle:// 循环
				// currentState is set to 0 first so start() pauses playback before the mode
				// changes; the status value setCycle has just set is then persisted.
				currentState = 0;
				start();
				setCycle();
				shareUtils.saveInt("status_cycle", status_cycle);
				break;
			case R.id.linear_dictationType:// 听写
				// Same pause-first pattern: setDictationType switches the views and status,
				// setCollectState refreshes the star for the current sentence, start() pauses and
				// the new status is stored.
				currentState = 0;
				setDictationType();
				setCollectState();
				start();
				shareUtils.saveInt("status_dictationType", status_dictationType);
				break;
			case R.id.linear_translation:// 翻译
				setTranslation();
				shareUtils.saveInt("status_translation", status_translation);
				break;
			case R.id.iv_speed:
				// The label text holds the state: x1.0, x1.2, x1.5, x0.8, then x1.0 again. The new
				// rate is stored and applied to the player at once; a label matching none of the
				// four leaves speed as it was.
				if (iv_speed.getText().equals("x1.0")) {
					iv_speed.setText("x1.2");
					speed = 1.2f;
				} else if (iv_speed.getText().equals("x1.2")) {
					iv_speed.setText("x1.5");
					speed = 1.5f;
				} else if (iv_speed.getText().equals("x1.5")) {
					iv_speed.setText("x0.8");
					speed = 0.8f;
				} else if (iv_speed.getText().equals("x0.8")) {
					iv_speed.setText("x1.0");
					speed = 1.0f;
				}
				shareUtils.saveFloat("speed", speed);
				try {
					mMediaPlayer.SetSpeed(speed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Same burst detection as the list: a click more than 300 ms after the previous one
			// restarts the count and schedules SINGLE_CLICK_MESSAGE 350 ms later, while quicker
			// clicks only raise the count read then.
			case R.id.layout_single:
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastSingleClickTime < 300) {
					singleClickCount++;
				} else {
					singleClickCount = 0;
					singleClickCount++;
					handler.sendEmptyMessageDelayed(SINGLE_CLICK_MESSAGE, 350);
				}
				lastSingleClickTime = System.currentTimeMillis();
				break;
			case R.id.btn_tianci_fav:
				//收藏/取消收藏
				if (adapter.collect_map.get(mp3_position).booleanValue()) {
					adapter.collect_map.put(mp3_position, false);
					btn_tianci_fav.setBackgroundResource(R.drawable.btn_fav_press);
					collectlist.add(setCollectValue("", "1", mp3_position));
					upload_collect(setCollectValue("", "1", mp3_position), "" + mp3_position);
				} else {
					adapter.collect_map.put(mp3_position, true);
					btn_tianci_fav.setBackgroundResource(R.drawable.btn_fav_normal);
					mdb.delete_collect(lyricContentList.get(mp3_position).getId());
					for (int j = 0; j < collectlist.size(); j++) {
						if (collectlist.get(j).getJid().equals(lyricContentList.get(mp3_position).getId())) {
							collectlist.remove(collectlist.get(j));
						}
					}
					Utils.deleteFile(Configs.local_path+ "/collect/"+ lyricContentList.get(mp3_position).getId() + ".mp3");
					upload_collect(setCollectValue("", "0", mp3_position), "" + mp3_position);
				}
				break;
			}
		}
	};

	/**
	 * Builds a sentence collection record of type "4" for audio_pos: createTime is epoch seconds,
	 * lastmodifyTime a formatted local time, success is stored as given, and the question fields
	 * are left empty.
	 */
	private CollectEntity setCollectValue(String success, String is_favorite,
			int audio_pos) {
		CollectEntity ce = new CollectEntity();
		ce.setType("4");
		ce.setUid(userId + "");
		ce.setJid(lyricContentList.get(audio_pos).getId());
		ce.setCreateTime(System.currentTimeMillis() / 1000 + "");
		ce.setQ_source(dictation_type);
		ce.setIs_favorite(is_favorite);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ce.setLastmodifyTime(df.format(new Date()));
		ce.setUpload_success(success);
		ce.setLid(qid);

		ce.setTitle_1(title);
		ce.setTitle_2("第" + (audio_pos + 1) + "句");
		ce.setContent_en(lyricContentList.get(audio_pos).getContent());
		ce.setContent_zh(lyricContentList.get(audio_pos).getContent_zh());

		ce.setQuestion_type("");
		ce.setQuestion_title("");
		ce.setQuestion_option("");
		ce.setQuestion_title_little("");
		ce.setAnswer("");
		return ce;
	}

	/*
	 * 显示文字、听写模式、循环、翻译的开关状态
	 */
	boolean bool_showText = true;
	boolean bool_dictationType = true;
	boolean bool_cycle = true;
	boolean bool_translation = true;
	/**
	 * Each bool_ field records which branch the next setX call takes: true runs the first branch
	 * (hide text, single loop, dictation mode, translation on), and the call flips it. The status_
	 * values are what gets stored: 1 for text hidden, single loop, dictation mode and translation
	 * shown.
	 */
	int status_showText = 1;
	int status_cycle = 0;
	int status_dictationType = 0;
	int status_translation = 0;

	private void setShowText() {
		if (bool_showText) {
			ll_content_gone.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			bool_showText = false;
			iv_show_text.setBackgroundResource(R.drawable.show_text_gone);
			status_showText = 1;
		} else {
			ll_content_gone.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			bool_showText = true;
			iv_show_text.setBackgroundResource(R.drawable.show_text);
			status_showText = 0;
		}
	}

	/**
	 * Switching to dictation hides the text and loop toggles behind their unable twins, which only
	 * show a toast, hides both text areas and builds the word boxes for the current sentence;
	 * switching back restores the text area from the stored status_showText and refreshes the list
	 * highlight.
	 */
	private void setDictationType() {
		if (bool_dictationType) {
			Toast.makeText(this, "听写模式", Toast.LENGTH_SHORT).show();
			linear_show_text.setVisibility(View.GONE);
			linear_cycle.setVisibility(View.GONE);
			linear_show_text_unable.setVisibility(View.VISIBLE);
			linear_cycle_unable.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			ll_content_gone.setVisibility(View.GONE);
			rl_tianci.setVisibility(View.VISIBLE);
			iv_dictationType.setBackgroundResource(R.drawable.dictation_listen);
			bool_dictationType = false;
			status_dictationType = 1;
			setTianciView(lyricContentList.get(mp3_position).getContent());
			if ((shareUtils.getInt("status_translation", 0) == 0)) {
				tv_tianci_trans.setVisibility(View.GONE);
			} else {
				tv_tianci_trans.setVisibility(View.VISIBLE);
			}
			tv_tianci_trans.setText(lyricContentList.get(mp3_position).getContent_zh());
		} else {
			Toast.makeText(this, "精听模式", Toast.LENGTH_SHORT).show();
			linear_show_text.setVisibility(View.VISIBLE);
			linear_cycle.setVisibility(View.VISIBLE);
			linear_show_text_unable.setVisibility(View.GONE);
			linear_cycle_unable.setVisibility(View.GONE);
			if (shareUtils.getInt("status_showText") == 0) {
				rl_content.setVisibility(View.VISIBLE);
				ll_content_gone.setVisibility(View.GONE);
			} else {
				rl_content.setVisibility(View.GONE);
				ll_content_gone.setVisibility(View.VISIBLE);
			}
			rl_tianci.setVisibility(View.GONE);
			iv_dictationType.setBackgroundResource(R.drawable.dictation_write);
			bool_dictationType = true;
			status_dictationType = 0;
			adapter.dataChanged(mp3_position);
			tv_content_en.setText(lyricContentList.get(mp3_position).getContent());
			tv_content_zh.setText(lyricContentList.get(mp3_position)
					.getContent_zh());
		}
	}

	/**
	 * Single-sentence loop replaces the list with the single-sentence panel and refreshes its star
	 * and note icons; loop off brings the list back with the current sentence highlighted.
	 */
	private void setCycle() {
		if (bool_cycle) {
			setCollectState();
			iv_cycle.setBackgroundResource(R.drawable.cycle_play_single);
			bool_cycle = false;
			status_cycle = 1;
			tv_content_en.setText(lyricContentList.get(mp3_position)
					.getContent());
			tv_content_zh.setText(lyricContentList.get(mp3_position)
					.getContent_zh());
			layout_single.setVisibility(View.VISIBLE);
			layout_single.setBackgroundColor(Color.parseColor("#FFE0EEF9"));
			singleCollectionStatus();
			list.setVisibility(View.GONE);
		} else {
			iv_cycle.setBackgroundResource(R.drawable.cycle_play_all);
			bool_cycle = true;
			status_cycle = 0;
			adapter.dataChanged(mp3_position);
			layout_single.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * adapter.showTrans receives false when translations are turned on and true when they are
	 * turned off.
	 */
	private void setTranslation() {
		if (bool_translation) {
			iv_translation.setBackgroundResource(R.drawable.translation_on);
			bool_translation = false;
			status_translation = 1;
			tv_content_zh.setVisibility(View.VISIBLE);
			tv_tianci_trans.setVisibility(View.VISIBLE);
			adapter.showTrans(false);
		} else {
			iv_translation.setBackgroundResource(R.drawable.translation_off);
			bool_translation = true;
			status_translation = 0;
			tv_content_zh.setVisibility(View.GONE);
			tv_tianci_trans.setVisibility(View.GONE);
			adapter.showTrans(true);
		}
	}

	/**
	 * Mirrors collectlist into adapter.collect_map and the fav button for the current sentence.
	 * Every pass writes, so the result comes from the match, or from the last entry when none
	 * matches: with jids 7 and 9 and current id 9, the first pass sets not collected and the
	 * second sets collected and stops. An empty collectlist leaves both untouched.
	 */
	private void setCollectState() {
		for (int i = 0; i < collectlist.size(); i++) {
			if (lyricContentList.get(mp3_position).getId()
					.equals(collectlist.get(i).getJid())) {
				adapter.collect_map.put(mp3_position, false);
				btn_tianci_fav.setBackgroundResource(R.drawable.btn_fav_press);
				break;
			} else {
				btn_tianci_fav.setBackgroundResource(R.drawable.btn_fav_normal);
				adapter.collect_map.put(mp3_position, true);
			}
		}
	}

	/**
	 * Play button logic. Because start() toggles on currentState, this also pauses while playing,
	 * which addNote and the long-click listeners rely on. Single-sentence loop and dictation mode
	 * reopen the sentence file; listening mode reopens the full recording and moves to the
	 * sentence start, and at the last sentence it first goes back to sentence 0.
	 */
	private void dictationPlay() {
		canScroll = true;
		if (shareUtils
				.getInt("status_dictationType", 0) == 0) {
			if (shareUtils.getInt(
					"status_cycle", 0) == 1) {
				initMediaPlayer(mp3_path
						+ lyricContentList.get(mp3_position).getId()
						+ ".mp3");
				start();
			} else { // 手动顺序播放
				if (shareUtils.getInt("status_cycle", 0) == 0
						&& mp3_position == lyricContentList.size() - 1) {
					// 从头开始顺序播放
					mp3_position = 0;
					adapter.dataChanged(mp3_position);
					scrollToPosition(mp3_position);
					initMediaPlayer(mp3_path
							+ lyricContentList.get(mp3_position).getId()
							+ ".mp3");
				}
				initMediaPlayer(mp3_path + wholeId + ".mp3");
				String[] playtime = lyricContentList.get(mp3_position)
						.getStart_time().split(":");
				int toPosition = Integer.parseInt(playtime[0]) * 60
						+ (int) Double.parseDouble(playtime[1]);
				start();
				try {
					mMediaPlayer.Seek(toPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.dataChanged(mp3_position);
				scrollToPosition(mp3_position);
			}
		} else {
			initMediaPlayer(mp3_path
					+ lyricContentList.get(mp3_position).getId() + ".mp3");
			start();
		}

	}
	/**
	 * Lets the listening-mode completion upload happen once per activity instance; handlerOver
	 * clears it.
	 */
	private boolean ifSetDB = true;
	private PopupWindow collectionPopupWindow;
	private PopupWindow addNotePopupWindow;
	private PopupWindow editNotePopupWindow;
	private EditText etNote;
	private TextView tvEditContent;
	private TextView tvOriginalSentence;

	/**
	 * Shows the star overlay when the current sentence's id appears in collectlist, and picks the
	 * add or modify note icon from whether NoteDatabase holds a note for that sentence.
	 */
	@SuppressWarnings("deprecation")
	private void singleCollectionStatus() {
		Lyric lyric = lyricContentList.get(mp3_position);
		//设置收藏的图标
		if (collectlist != null && collectlist.size() > 0) {
			for (CollectEntity entity : collectlist) {
				if (lyricContentList.get(mp3_position).getId().equals(entity.getJid())) {
					ivCollection.setVisibility(View.VISIBLE);
					break;
				} else {
					ivCollection.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			ivCollection.setVisibility(View.INVISIBLE);
		}

		//设置笔记添加或修改的图标
		boolean noteExists = NoteDatabase.getInstance(this).isNoteExists(lyric.getId());
		if (noteExists) {
			iv_note.setImageResource(R.drawable.image_modify_note);
		} else {
			iv_note.setImageResource(R.drawable.image_add_note);
		}
	}

	/**
	 * 点击中间区域开始播放
	 */
	private void singleModePlay() {
		// Restarts the current sentence's own file from its beginning, whatever the previous
		// playback state.
		initMediaPlayer(mp3_path + lyricContentList.get(mp3_position).getId() + ".mp3");
		currentState = 1;
		start();
		adapter.dataChanged(mp3_position);
		scrollToPosition(mp3_position);
	}

	/**
	 * Double tap in single-sentence mode, with the same inverted collect_map as the fav button.
	 * For a logged-in user the record goes to UploadCollectTask, whose completion stores it and
	 * copies the audio; with userId 0 it is stored locally at once and the sentence audio is
	 * copied into the collect folder on a background thread. Uncollecting removes the row, the
	 * cached entry and the copy, and is uploaded only for a logged-in user.
	 */
	private void singleModeCollection() {
		if (adapter.collect_map.get(mp3_position).booleanValue()) {
			Toast toast = Toast.makeText(DoDictationActivity.this, "收藏成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();
			adapter.collect_map.put(mp3_position, false);
			collectlist.add(setCollectValue("", "1", mp3_position));
			if (userId != 0) {
				upload_collect(setCollectValue("", "1", mp3_position),"" + mp3_position);
			} else {
				mdb.add_collect(setCollectValue("", "1", mp3_position));

				new Thread(new Runnable() {
					@Override
					public void run() {
						String oldPath = Configs.local_path + "/dictation/"+ qid + "/"+ lyricContentList.get(mp3_position).getId()+ ".mp3";
						String newPathFile = Configs.local_path+ "/collect/"+ lyricContentList.get(mp3_position).getId()+ ".mp3";
						FileUtils.copyFile(oldPath, "", newPathFile);
					}
				}).start();
			}
		} else {
			Toast toast =  Toast.makeText(DoDictationActivity.this, "取消收藏", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();
			adapter.collect_map.put(mp3_position, true);
			mdb.delete_collect(lyricContentList.get(mp3_position).getId());
			for (int j = 0; j < collectlist.size(); j++) {
				if (collectlist.get(j).getJid()
						.equals(lyricContentList.get(mp3_position).getId())) {
					collectlist.remove(collectlist.get(j));
				}
			}
			Utils.deleteFile(Configs.local_path + "/collect/"+ lyricContentList.get(mp3_position).getId() + ".mp3");
			if (userId != 0) {
				upload_collect(setCollectValue("", "0", mp3_position), "" + mp3_position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_new_word:
				Intent newWordIntent = new Intent(this, DoDictationCollectActivity.class);
				newWordIntent.putExtra("qid",qid);
				startActivity(newWordIntent);
				break;
			case R.id.ll_pron_uk:
				String uk_pron = wordBaseInfo.getUk_pron();
				// Names shorter than five characters are refused because playWordPron takes their
				// first five characters as a folder; a network check follows because the audio is
				// fetched remotely.
				if (TextUtils.isEmpty(uk_pron) || uk_pron.length() < 5) {
					Toast.makeText(this,"单词暂无音频",Toast.LENGTH_SHORT).show();
					return;
				}
				if (NetWorkHelper.isConnect(this)) {
					playWordPron(uk_pron);
					ivPlayUk.setBackgroundResource(R.anim.horn_flash);
					animationUk = (AnimationDrawable) ivPlayUk.getBackground();
					animationUk.start();
				} else {
					Toast.makeText(DoDictationActivity.this, "需要联网才能播放音频", Toast.LENGTH_SHORT).show();
					if (animationUk != null && animationUk.isRunning()) {
						animationUk.stop();
					}
				}
				break;
			case R.id.ll_pron_us:
				String us_pron = wordBaseInfo.getUs_pron();
				if (TextUtils.isEmpty(us_pron) || us_pron.length() < 5) {
					Toast.makeText(this,"单词暂无音频",Toast.LENGTH_SHORT).show();
					return;
				}
				if (NetWorkHelper.isConnect(this)) {
					playWordPron(us_pron);
					ivPlayUs.setBackgroundResource(R.anim.horn_flash);
					animationUs = (AnimationDrawable) ivPlayUs.getBackground();
					animationUs.start();
				} else {
					Toast.makeText(DoDictationActivity.this, "需要联网才能播放音频", Toast.LENGTH_SHORT).show();
					if (animationUs != null && animationUs.isRunning()) {
						animationUs.stop();
					}
				}
				break;
			case R.id.ll_collection:
				if (wordBaseInfo == null || TextUtils.isEmpty(wordBaseInfo.getContent())) {
					Toast.makeText(this, "抱歉，无法收藏该单词", Toast.LENGTH_SHORT).show();
					return;
				}
				// Toggles the word's collection for this user and lesson: a new word is inserted
				// with collection status 1 and upload status 0, so uploadWord sends it; an
				// existing one is updated with 0 and 0 through updateCollectionWordInfo, and
				// uploadWord sends entries with collection status 0 as removals.
				boolean collectionWordExist = MyDBManager.getInstance(this)
						.isCollectionWordExist(wordBaseInfo.getId(), userId,qid);
				String createTime = dataFormat.format(new Date());
				if (!collectionWordExist) {
					tvWordCollection.setText("已收藏");
					ivWordCollection.setBackgroundResource(R.drawable.btn_fav_press);
					//存入数据库
					StringBuilder stringBuilder = new StringBuilder();
					// propertyNames comes from the last showPopupWindow call, one line per part of
					// speech, joined here with newlines.
					for (String str: propertyNames) {
						stringBuilder.append(str).append("\n");
					}

					CollectionWordEntity entity = new CollectionWordEntity();
					entity.setWordId(wordBaseInfo.getId());
					entity.setUserId(userId);
					entity.setQid(qid);
					// List positions are one ahead of sentence indexes. The single-sentence long
					// click does not set lastItemLongClickPosition, so in single-sentence loop
					// mode the displayed sentence mp3_position is used.
					int wordSentence = shareUtils.getInt("status_cycle", 0) == 1
							? mp3_position : lastItemLongClickPosition - 1;
					Lyric lyric = lyricContentList.get(wordSentence);
					lyric.getContent();
					entity.setJid(lyric.getId());
					entity.setWordContent(wordBaseInfo.getContent());
					entity.setProperty(stringBuilder.toString());
					entity.setUsPron(wordBaseInfo.getUs_pron());
					entity.setUkPron(wordBaseInfo.getUk_pron());
					entity.setCreateTime(createTime);
					entity.setLastmodifyTime(createTime);
					entity.setCollectionStatus(1);
					entity.setUploadStatus(0);
					entity.setWordType(1);
					MyDBManager.getInstance(this).addCollectionWord(entity);
				} else {
					tvWordCollection.setText("未收藏");
					ivWordCollection.setBackgroundResource(R.drawable.btn_fav_normal);
					//取消收藏
					MyDBManager.getInstance(this).updateCollectionWordInfo(
							wordBaseInfo.getId(),userId,qid,createTime,0,0);
				}
				break;
			case R.id.ll_word_detail:
				if (wordBaseInfo == null || TextUtils.isEmpty(wordBaseInfo.getContent())) {
					Toast.makeText(this, "抱歉，没有单词详情信息", Toast.LENGTH_SHORT).show();
					return;
				}
				// The detail screen receives the word id, the lesson id and the id of the sentence
				// at mp3_position.
				Intent intent = new Intent(this, WordDetailActivity.class);
				intent.putExtra("wordId",wordBaseInfo.getId());
				intent.putExtra("articleId",qid);
				intent.putExtra("jid",lyricContentList.get(mp3_position).getId());
				startActivity(intent);
				break;
			case R.id.tv_close:
				if (collectionPopupWindow != null && collectionPopupWindow
						.isShowing()) {
					collectionPopupWindow.dismiss();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the remote path with the first five characters as a folder, e.g. "abcde12.mp3" goes
	 * under "abcde/". The player is created in showPopupWindow; if it is still null, this call
	 * only creates it and plays nothing. Preparation runs asynchronously and playback starts once
	 * it completes.
	 */
	private void playWordPron(String path) {
		String pronPath = "http://image.dictation.example/toefl/dict/" + path.substring(0,5)
				+ "/"+path;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(pronPath);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private List<String> propertyNames;
	private MediaPlayer mediaPlayer;
	private ImageView ivPlayUk;
	private ImageView ivPlayUs;
	private TextView tvWordCollection;
	private ImageView ivWordCollection;
	private ListView lvExplain;
	private AnimationDrawable animationUk;
	private BaseWordInfo wordBaseInfo;
	private TextView tvCurrentPosition;

	/**
	 * Builds the word popup on first use and reuses it afterwards; the pronunciation MediaPlayer
	 * is created here too, and its completion stops whichever horn animation ran. The window is
	 * dimmed to 0.85 until dismissal, which restores it, refreshes the list and the current text,
	 * and resumes playback that a long click paused.
	 */
	private void showPopupWindow(String selectedWord) {
		Utils.setWindowAlpha(this,0.85f);
		if (collectionPopupWindow == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (animationUs != null) {
						animationUs.stop();
						ivPlayUs.setBackgroundResource(R.drawable.icon_horn);
					}
					if (animationUk != null) {
						animationUk.stop();
						ivPlayUk.setBackgroundResource(R.drawable.icon_horn);
					}
				}
			});

			View inflate = LayoutInflater.from(this)
					.inflate(R.layout.popup_window_dictation, null, false);
			tvWord = (TextView) inflate.findViewById(R.id.tv_word);
			tvPronEn = (TextView) inflate.findViewById(R.id.tv_pron_uk);
			tvPronUs = (TextView) inflate.findViewById(R.id.tv_pron_us);
			tvNoContent = (TextView) inflate.findViewById(R.id.tv_no_content);
			tvWordCollection = (TextView) inflate.findViewById(R.id
					.tv_word_collection);
			TextView tvClose = (TextView) inflate.findViewById(R.id.tv_close);
			lvExplain = (ListView) inflate.findViewById(R.id.lv_explain);
			ivWordCollection = (ImageView) inflate.findViewById(R.id.iv_word_collection);
			ivPlayUk = (ImageView) inflate.findViewById(R.id.iv_play_uk);
			ivPlayUs = (ImageView) inflate.findViewById(R.id.iv_play_us);
			LinearLayout llWordDetail = (LinearLayout) inflate.findViewById(R.id.ll_word_detail);
			LinearLayout llCollection = (LinearLayout) inflate.findViewById(R.id.ll_collection);
			LinearLayout llPronUk = (LinearLayout) inflate.findViewById(R.id.ll_pron_uk);
			LinearLayout llPronUs = (LinearLayout) inflate.findViewById(R.id.ll_pron_us);
			llAllPron = (LinearLayout) inflate.findViewById(R.id.ll_all_pron);

			tvClose.setOnClickListener(this);
			llWordDetail.setOnClickListener(this);
			llCollection.setOnClickListener(this);
			llPronUk.setOnClickListener(this);
			llPronUs.setOnClickListener(this);

			collectionPopupWindow = new PopupWindow(this);
			collectionPopupWindow.setOutsideTouchable(true);
			collectionPopupWindow.setFocusable(true);
			collectionPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			collectionPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			collectionPopupWindow.setContentView(inflate);
			collectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			collectionPopupWindow.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					adapter.notifyDataSetChanged();
					Utils.setWindowAlpha(DoDictationActivity.this,1.0f);
					tv_content_en.setText(lyricContentList.get(mp3_position)
							.getContent());
					tv_content_zh.setText(lyricContentList.get(mp3_position)
							.getContent_zh());
					if (!isLongClickPlaying) {
						dictationPlay();
						isLongClickPlaying = true;
					}
				}
			});
			collectionPopupWindow.showAtLocation(relative_all,
					Gravity.BOTTOM,0,0);
		} else {
			collectionPopupWindow.showAtLocation(relative_all,Gravity.BOTTOM,0,0);
		}
		//根据选中的单词查询数据
		tvWord.setText(selectedWord);
		// Lookups use the lowercase word; when it has no entry, each variant from WordChangeUtil
		// is tried in order and the first with content is kept.
		String lowerWord = selectedWord.toLowerCase();
		wordBaseInfo = QueryWordDetailDatabase
				.getInstance(this).getWordBaseInfo(lowerWord);
		if (wordBaseInfo.getContent() == null) {
			List<String> changeWord = WordChangeUtil.getChangeWord(lowerWord);
			for (String word : changeWord) {
				wordBaseInfo = QueryWordDetailDatabase.getInstance(this)
						.getWordBaseInfo(word.toLowerCase());
				if (wordBaseInfo.getContent() != null) {
					break;
				}
			}
		}
		boolean collectionWordExist = MyDBManager.getInstance(this)
				.isCollectionWordExist(wordBaseInfo.getId(), userId,
						qid);
		if (collectionWordExist) {
			tvWordCollection.setText("已收藏");
			ivWordCollection.setBackgroundResource(R.drawable.btn_fav_press);
		} else {
			tvWordCollection.setText("未收藏");
			ivWordCollection.setBackgroundResource(R.drawable.btn_fav_normal);
		}
		if (wordBaseInfo.getContent() != null) {
			tvNoContent.setVisibility(View.GONE);
			llAllPron.setVisibility(View.VISIBLE);
			lvExplain.setVisibility(View.VISIBLE);
			tvPronEn.setText("英 " + wordBaseInfo.getPhon());
			tvPronUs.setText("美 " + wordBaseInfo.getPhon());
			String property = "";
			String proAndTrans = "";
			// Consecutive properties with the same name are merged into one line
			// "name,translations": n./a, n./b, v./c give "", "n.,ab", "v.,c"; the leading empty
			// string is then dropped and at most three lines are kept, here "n.,ab" and "v.,c".
			propertyNames = new ArrayList<>();
			for (BaseWordProperty baseWordProperty : wordBaseInfo.getProperty()) {
				if (!property.equalsIgnoreCase(baseWordProperty.getPropertyName())) {
					property = baseWordProperty.getPropertyName();
					propertyNames.add(proAndTrans);
					proAndTrans = baseWordProperty.getPropertyName() + "," +
							baseWordProperty.getPropertyTranslate();
				} else {
					proAndTrans += baseWordProperty.getPropertyTranslate();
				}
			}
			propertyNames.add(proAndTrans);
			// 第一个是空的，去掉它
			propertyNames.remove(0);
			if (propertyNames.size() > 3) {
				propertyNames = propertyNames.subList(0, 3);
			}
			WordCollectionPopupAdapter wordCollectionPopupAdapter = new WordCollectionPopupAdapter(this, propertyNames);
			lvExplain.setAdapter(wordCollectionPopupAdapter);
		} else {
			tvNoContent.setVisibility(View.VISIBLE);
			llAllPron.setVisibility(View.GONE);
			lvExplain.setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复上一次长按的列表项文字（去掉高亮）
	 */
	private void updateItem(int position) {
		// Restores plain text on the row long-pressed before, only while it is on screen;
		// getChildAt returns null for a row outside the visible range. Row position p shows
		// sentence p - 1.
		if (lastItemLongClickPosition != position) {
			View view = list.getChildAt(lastItemLongClickPosition - list.getFirstVisiblePosition());
			if (view != null) {
				SelectedTextView textView = (SelectedTextView) view.findViewById(R.id.tv_content_en);
				String content = lyricContentList.get(lastItemLongClickPosition - 1).getContent();
				textView.setText(content);
			}
		}
	}

	/**
	 * Click-burst state for the list; lastPosition holds the row of the previous click.
	 */
	private int itemClickCount = 0;
	private long lastItemClickTime = 0;
	/**
	 * Long press on the single-sentence panel: with the offline word database present, the
	 * selected word is highlighted and looked up in the popup; otherwise a dialog offers the
	 * offline download.
	 */
	private OnLongClickListener singleLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			final String databaseFilename = Configs.wordsqlite_local_path;
			boolean wordDbExists = FileUtils.isFileExist1(databaseFilename);
			if (wordDbExists) {
				SelectedTextView selectedTextView = (SelectedTextView) v.findViewById(R.id.tv_content_en);
				String selectedWord = selectedTextView.getSelectedWord();
				int startPoint = selectedTextView.getStartPoint();
				int endPoint = selectedTextView.getEndPoint();
				BackgroundColorSpan maskLyricSpan = new BackgroundColorSpan(Color.parseColor("#97BFC3"));
				BackgroundColorSpan unmaskLyricSpan = new BackgroundColorSpan(Color.parseColor("#FFE0EEF9"));
				SpannableStringBuilder builder = new SpannableStringBuilder();
				// The whole text gets the panel colour and the range from getStartPoint to
				// getEndPoint a darker mask, so only the chosen word stands out.
				builder.append(selectedTextView.getText());
				// 对TextView设置背景颜色
				builder.setSpan(unmaskLyricSpan, 0, selectedTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// ForegroundColorSpan为文字前景色，BackgroundColorSpan为文字背景色
				builder.setSpan(maskLyricSpan, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				selectedTextView.setText(builder);
				showPopupWindow(selectedWord);
			} else {
				final MyDialogView myDialogView = new MyDialogView(DoDictationActivity.this, "没有找到英语词库，是否下载离线词库？", "");
				myDialogView.show();
				myDialogView.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (myDialogView.choose()) {
							myDialogView.dismiss();
							Intent in_fb = new Intent(DoDictationActivity.this, OffLineWordActivity.class);
							startActivity(in_fb);
						} else {
							myDialogView.dismiss();
						}
					}
				});
			}
			// If audio is playing, dictationPlay pauses it because currentState is 0, and
			// isLongClickPlaying is cleared so the popup's dismiss listener starts it again.
			if (mMediaPlayer != null && mMediaPlayer.IsPlaying()) {
				dictationPlay();
				isLongClickPlaying = false;
			}
			return true;
		}
	};
	private long lastSingleClickTime;

	private int singleClickCount;

	/**
	 * Double click on a list row; row positions are one ahead of sentence indexes and row 0 is
	 * ignored. canScroll is cleared so playback does not scroll the list during the toggle; it is
	 * set back after a removal, after the local audio copy, or, for a logged-in user collecting,
	 * by the copy thread UploadCollectTask may start.
	 */
	private void collectionDictation(int position) {
		if (position > 0) {
			canScroll = false;
			if (adapter.collect_map.get(position - 1).booleanValue()) {
				Toast toast = Toast.makeText(DoDictationActivity.this, "收藏成功",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,0,0);
				toast.show();
				adapter.collect_map.put(position - 1, false);
				collectlist.add(setCollectValue("", "1", position - 1));
				adapter.collectChanged(collectlist);
				if (userId != 0) {
					upload_collect(setCollectValue("", "1", position - 1),"" + (position - 1));
				} else {
					mdb.add_collect(setCollectValue("", "1", position - 1));

					new Thread(new Runnable() {
						@Override
						public void run() {
							String oldPath = Configs.local_path+ "/dictation/"+ qid+ "/"+ lyricContentList.get(position - 1).getId()+ ".mp3";
							String newPathFile = Configs.local_path+ "/collect/"+ lyricContentList.get(position - 1).getId()+ ".mp3";
							FileUtils.copyFile(oldPath, "", newPathFile);
							canScroll = true;
						}
					}).start();
				}
			} else {
				Toast toast = Toast.makeText(DoDictationActivity.this, "取消收藏", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER,0,0);
				toast.show();
				adapter.collect_map.put(position - 1, true);
				mdb.delete_collect(lyricContentList.get(position - 1).getId());
				for (int j = 0; j < collectlist.size(); j++) {
					if (collectlist.get(j).getJid().equals(lyricContentList.get(position - 1).getId())) {
						collectlist.remove(collectlist.get(j));
					}
				}
				adapter.collectChanged(collectlist);

				Utils.deleteFile(Configs.local_path + "/collect/"+ lyricContentList.get(position - 1).getId() + ".mp3");
				canScroll = true;
				if (userId != 0) {
					upload_collect(setCollectValue("", "0", position - 1),""+ (position - 1));
				}
			}
		}
	}

	private int lastPosition = 0;

	/**
	 * Single click on a list row: reopens the full recording and plays it from the start second of
	 * sentence position - 1, truncated to a whole second.
	 */
	private void playDictation(int position) {
		if (position > 0) {
			initMediaPlayer(mp3_path + wholeId + ".mp3");
			scrollToPosition(position - 1);
			adapter.dataChanged(position - 1);

			String[] playtime = lyricContentList.get(position - 1).getStart_time().split(":");
			int toPosition = Integer.parseInt(playtime[0]) * 60 + (int) Double.parseDouble(playtime[1]);
			mp3_position = position - 1;
			canScroll = true;
			currentState = 1;
			start();
			try {
				mMediaPlayer.Seek(toPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.post(updateThread);
		}
	}

	boolean canScroll = true;
	/**
	 * Skipped while canScroll is false, set during a finger drag or a collection toggle; otherwise
	 * the row is scrolled to a fifth of the screen height below the top.
	 */
	private void scrollToPosition(int local_pos) {
		if (canScroll)
			list.smoothScrollToPositionFromTop(local_pos, height / 5);
	}

	/**
	 * Converts whole seconds to milliseconds for the mm:ss pattern; "183" becomes 183000.
	 */
	private String stringToTime(String str) {
		CharSequence time = DateFormat.format("mm:ss", Integer.parseInt(str) * 1000);
		return time.toString();
	}

	/**
	 * NETWORK_UPLOAD_WORD is the request id for the word sync; updateWord and deleteWord keep the
	 * entities uploadWord sent, so onCallback marks exactly those after the reply.
	 */
	private final int NETWORK_UPLOAD_WORD = 200;
	private SimpleDateFormat dataFormat;
	private List<CollectionWordEntity> updateWord;
	private List<CollectionWordEntity> deleteWord;

	/**
	 * Posts one sentence collection change in the background: params[0] is the JSON list and
	 * params[1] the sentence index, kept in task_pos for onPostExecute.
	 */
	public class UploadCollectTask extends AsyncTask<String, String, String> {
		private int task_pos;

		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(DoDictationActivity.this);
			task_pos = Integer.parseInt(params[1]);
			collect_pos = task_pos;
			return login.UploadCollectResult(params[0]);
		}

		/**
		 * A reply of "1" is stored as success "0", anything else as "1". If the sentence is still
		 * collected, the record is added when no row exists for its id and user, and the sentence
		 * audio is copied to the collect folder on a new thread.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String success;
			if (result.equals("1")) {
				success = "0";
			} else {
				success = "1";
			}
			final int pos = task_pos;
			if (!adapter.collect_map.get(pos).booleanValue()) {
				CollectEntity entity = setCollectValue(success, "1", pos);
				boolean collectionExist = mdb.isCollectionExist(entity.getJid(), entity.getUid());
				if (!collectionExist) {
					mdb.add_collect(entity);
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						String oldPath = Configs.local_path + "/dictation/"
								+ qid + "/"
								+ lyricContentList.get(pos).getId()
										+ ".mp3";
						String newPathFile = Configs.local_path
								+ "/collect/"
								+ lyricContentList
										.get(pos).getId()
										+ ".mp3";
						FileUtils.copyFile(oldPath, "", newPathFile);
						canScroll = true;
					}
				}).start();
			}
		}
	}

	/**
	 * List position of the last long-pressed row, starting at 1, the row of the first sentence.
	 */
	private int lastItemLongClickPosition = 1;

	/**
	 * Row 0 returns false so the press is not consumed. The unselected text keeps its row's
	 * background: the current sentence's row, position mp3_position + 1, gets the highlight colour
	 * and others the plain one. The previous row is reset before this one is recorded.
	 */
	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position == 0) {
				return false;
			}
			final String databaseFilename = Configs.wordsqlite_local_path;
			boolean wordDbExists = FileUtils.isFileExist1(databaseFilename);
			if (wordDbExists) {
				SelectedTextView selectedTextView = (SelectedTextView) view.findViewById(R.id.tv_content_en);
				String selectedWord = selectedTextView.getSelectedWord();
				int startPoint = selectedTextView.getStartPoint();
				int endPoint = selectedTextView.getEndPoint();
				BackgroundColorSpan maskLyricSpan = new BackgroundColorSpan(Color.parseColor("#97BFC3"));
				BackgroundColorSpan unmaskLyricSpan;
				// 当前播放句与其他句的背景色不同
				if (position == mp3_position + 1) {
					unmaskLyricSpan = new BackgroundColorSpan(Color.parseColor("#FFE0EEF9"));
				} else {
					unmaskLyricSpan = new BackgroundColorSpan(Color.parseColor("#f8f8f8"));
				}
				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(selectedTextView.getText());
				builder.setSpan(unmaskLyricSpan, 0, selectedTextView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(maskLyricSpan, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				selectedTextView.setText(builder);
				updateItem(position);
				lastItemLongClickPosition = position;
				showPopupWindow(selectedWord);
			} else {
				final MyDialogView myDialogView = new MyDialogView(DoDictationActivity.this, "没有找到英语词库，是否下载离线词库？", "");
				myDialogView.show();
				myDialogView.setOnCancelListener(new OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (myDialogView.choose()) {
							myDialogView.dismiss();
							Intent in_fb = new Intent(DoDictationActivity.this, OffLineWordActivity.class);
							startActivity(in_fb);
						} else {
							myDialogView.dismiss();
						}
					}
				});
			}
			if (mMediaPlayer != null && mMediaPlayer.IsPlaying()) {
				dictationPlay();
				isLongClickPlaying = false;
			}
			return true;
		}
	};

	/**
	 * canScroll is false only while a finger drags the list; idle, fling and any other state allow
	 * automatic scrolling again.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				canScroll = true;
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				canScroll = false;
				break;
			case SCROLL_STATE_FLING:
				canScroll = true;
				break;
			default:
				canScroll = true;
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * A second click on the same row within 300 ms only raises the count; any other click restarts
	 * it and schedules ITEM_CLICK_MESSAGE 350 ms later. Two quick taps on row 3 give a count of 2,
	 * so the handler toggles the collection of sentence index 2.
	 */
	private OnItemClickListener ClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			long currentTime = System.currentTimeMillis();
			if (position == lastPosition && currentTime - lastItemClickTime < 300) {
				itemClickCount++;
			} else {
				itemClickCount = 0;
				itemClickCount++;
				Message message = Message.obtain();
				message.what = ITEM_CLICK_MESSAGE;
				message.obj = position;
				handler.sendMessageDelayed(message, 350);
			}
			lastItemClickTime = System.currentTimeMillis();
			lastPosition = position;
		}
	};
	private ImageView ivNewWord;

	/**
	 * Stops polling, stops and closes the native player, releases the pronunciation player, drops
	 * every pending message and callback (a null token matches all), then starts the word sync
	 * when the offline word database exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(updateThread); // 去除线程消息
		try {
			releaseMediaPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		handler.removeCallbacksAndMessages(null);
		endTime = System.currentTimeMillis();
		if (FileUtils.isFileExist1(Configs.wordsqlite_local_path)) {
			uploadWord();
		}
	}

	private void releaseMediaPlayer() throws Exception {
		mMediaPlayer.Stop();
		mMediaPlayer.Close();
	}

	List<String> dd_list;
	private String en_title;
	/**
	 * Writes or updates the local practice log for this lesson. dd_list gathers titles by lesson
	 * type and a record is written only with at least three: type "1" or "2" without a matching
	 * listenquestion row has one or two entries and is skipped, while type "3" has three. With no
	 * row yet for this user, lesson and mode, one is added with progress such as "12/12" and total
	 * "1"; otherwise time and progress are updated and dictation_total is raised by one.
	 */
	private void add_dictation(String success) {
		// upload_dictation calls this with userId 0 without setting result_list, so in that case
		// nothing is written unless result_list was set before.
		if (!TextUtils.isEmpty(result_list)) {
			dd_list = new ArrayList<String>();
			if (dictation_type.equals("1")) {
				String findSql = "SELECT * FROM listenquestion where id="
						+ qid;
				TopicBean topicBean = HearingListDBManager.getInstance(this)
						.getHearItemDate(context, findSql);
				if (topicBean != null) {
					dd_list.add(topicBean.getTitle());
					dd_list.add(topicBean.getTitle_cn());
				}
				dd_list.add(title);
			} else if (dictation_type.equals("2")) {
				String findSql = "SELECT * FROM listenquestion where id="
						+ qid;
				TopicBean topicBean = HearingListDBManager.getInstance(this)
						.getHearItemDate(context, findSql);
				if (topicBean != null) {
					dd_list.add(topicBean.getTitle());
					dd_list.add(topicBean.getTitle_cn());
				}
				dd_list.add(title);
				dd_list.add("精选老托");
			} else if (dictation_type.equals("3")) {
				dd_list.add(en_title);
				dd_list.add("科学美国人SSS");
				dd_list.add(title);
			}
			if (dd_list.size() >= 3) {
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				if (shareUtils
						.getInt("status_dictationType", 0) == 0) {
					List<DictationRecordEntity> drelist_listen = mdb
							.query_listenRecord("select * from dictation_log where uid="
									+ userId
									+ " and type=1 and qid=" + qid);
					if (drelist_listen.size() == 0) {
						mdb.add_dictation(
								dd_list,
								df.format(new Date()),
								qid,
								"1",
								(mp3_position + 1) + "/"
										+ lyricContentList.size(), "1",
								success, userId + "",
								result_list);
					} else {
						int total = Integer.parseInt(drelist_listen.get(0)
								.getDictation_total()) + 1;
						mdb.update_dictation(
								drelist_listen.get(0).getId(),
								df.format(new Date()),
								(mp3_position + 1) + "/"
										+ lyricContentList.size(),
								total + "", result_list);
					}
				} else if (shareUtils.getInt("status_dictationType", 0) == 1) {
					List<DictationRecordEntity> drelist_write = mdb.query_listenRecord("select * from dictation_log where uid="
									+ userId + " and type=2 and qid=" + qid);
					if (drelist_write.size() == 0) {
						mdb.add_dictation(
								dd_list,
								df.format(new Date()),
								qid,
								"2",
								(mp3_position + 1) + "/"
										+ lyricContentList.size(), "1",
								success, userId + "",
								result_list);
					} else {
						int total = Integer.parseInt(drelist_write.get(0)
								.getDictation_total()) + 1;
						mdb.update_dictation(
								drelist_write.get(0).getId(),
								df.format(new Date()),
								(mp3_position + 1) + "/"
										+ lyricContentList.size(),
								total + "", result_list);
					}
				}
			}
		}
	}

	/**
	 * 上传听写记录
	 */
	private String completeDate = null;
	private final int submitAdd = 100;

	/**
	 * For a logged-in user, builds a one-item result list with the lesson id, completion time,
	 * lyric id and the source from flag, keeps it in result_list and posts it; the reply returns
	 * through onCallback with request id submitAdd. With userId 0 it goes straight to
	 * add_dictation.
	 */
	private void upload_dictation(int sentenceIndex,
			List<Lyric> lyricContentList, String type) {
		if (userId != 0) {
			String nowDate = System.currentTimeMillis() / 1000 + "";
			List<ResultItemEntity> list = new ArrayList<ResultItemEntity>();
			ResultItemEntity item = new ResultItemEntity();
			item.setQid(qid);

			completeDate = System.currentTimeMillis() / 1000 + "";
			item.setCompletetime(completeDate);

			item.setLyric_id(db.getLyricId(this, qid));
			if (flag == 0) {
				item.setQ_source("1");
			} else if (flag == 1) {
				item.setQ_source("2");
			} else if (flag == 2) {
				item.setQ_source("3");
			}
			list.add(item);
			result_list = JSON.toJSONString(list);

			RequestParams params = new RequestParams();
			params.put("userID", userId);
			params.put("syncTime", nowDate);
			params.put("sourcePort", "android");
			params.put("result_list", result_list);
			new Controler(this, params,
					"http://api.dictation.example/iphone/ajaxlistenlogv4",
					Configs.POST_NET, null, submitAdd, this);

		} else {
			add_dictation("");
		}
	}

	/**
	 * Preference store behind every mode switch; most handlers reread status_dictationType and
	 * status_cycle from it rather than the status_ fields.
	 */
	ShareUtils shareUtils;

	/**
	 * submitAdd: server status 1 is saved as success "0" and anything else as "1". A reply that
	 * cannot be parsed keeps "0". NETWORK_UPLOAD_WORD: when the reply status is 1, the words that
	 * were sent are marked uploaded or deleted locally, and then the server's words are merged in.
	 */
	@Override
	public void onCallback(int requestId, View view, int position, String result) {
		switch (requestId) {
			case submitAdd:
				String addDictation = "0";
				try {
					BaseResult result1Bean = JSON.parseObject(result, BaseResult.class);
					if (result1Bean.getStatus() == 1) {
						addDictation = "0";
					} else {
						addDictation = "1";
					}
				} catch (Exception e) {

				}
				add_dictation(addDictation);
				break;
			case NETWORK_UPLOAD_WORD:
				// One timestamp is used for every row this reply touches.
				String lastmodifyTime = dataFormat.format(new Date());
				try {
					JSONObject object = new JSONObject(result);
					String status = object.optString("status");

					if ("1".equals(status)) {
						// Only the words sent in this request are marked; changes made after
						// uploadWord built its lists stay pending. Removals the server accepted
						// are deleted locally.
						Iterator<CollectionWordEntity> iterator = updateWord.iterator();
						while (iterator.hasNext()) {
							CollectionWordEntity entity = iterator.next();
							MyDBManager.getInstance(this).updateCollectionWordInfo(entity.getWordId(),userId,
									lastmodifyTime,1,1);
						}
						iterator = deleteWord.iterator();
						while (iterator.hasNext()) {
							CollectionWordEntity entity = iterator.next();
							MyDBManager.getInstance(this).deleteCollectionWord(entity.getWordId(),userId);
						}

						String result1 = object.optString("result");
						// Server words are merged in: a word whose dictionary entry has no
						// properties is skipped, a new one is inserted with an empty jid and
						// upload status 1, and an existing one is updated. Its property string
						// keeps only the first translation of each run of equal names, with no
						// separator: n./a, n./b, v./c give "n.,av.,c".
						List<UploadCollectionWordEntity> serverWordEntities =
								JSON.parseArray(result1, UploadCollectionWordEntity.class);
						for (UploadCollectionWordEntity entity : serverWordEntities) {
							BaseWordInfo wordBaseInfo = QueryWordDetailDatabase
									.getInstance(this).getWordBaseInfo(entity.getWord());
							List<BaseWordProperty> wordBaseInfoProperty = wordBaseInfo.getProperty();
							if (wordBaseInfoProperty == null ||
									wordBaseInfoProperty.isEmpty()) {
								continue;
							}
							boolean collectionWordExist = MyDBManager.getInstance(this)
									.isCollectionWordExist(wordBaseInfo.getId(),
											userId, entity.getArticle_id());
							if (!collectionWordExist) {
								String property = "";
								StringBuilder stringBuilder = new StringBuilder();
								for (BaseWordProperty baseWordProperty : wordBaseInfoProperty) {
									if (!property.equalsIgnoreCase(baseWordProperty.getPropertyName())) {
										property=baseWordProperty.getPropertyName();
										stringBuilder.append(baseWordProperty.getPropertyName()+","+
														baseWordProperty.getPropertyTranslate());
									}
								}
								CollectionWordEntity en = new CollectionWordEntity();
								en.setWordId(wordBaseInfo.getId());
								en.setUserId(userId);
								en.setQid(entity.getArticle_id());
								en.setJid("");
								en.setWordContent(entity.getWord());
								en.setProperty(stringBuilder.toString());
								en.setUsPron(wordBaseInfo.getUs_pron());
								en.setUkPron(wordBaseInfo.getUk_pron());
								en.setCreateTime(entity.getCreateTime());
								en.setLastmodifyTime(lastmodifyTime);
								en.setCollectionStatus(1);
								en.setUploadStatus(1);
								en.setWordType(1);
								MyDBManager.getInstance(this).addCollectionWord(en);
							} else {
								MyDBManager.getInstance(this).updateCollectionWordInfo(
										wordBaseInfo.getId(),userId,lastmodifyTime,1,1);
							}
							// The sync time is saved inside the loop, so an empty server list
							// leaves the previous lastSyncWordTime in place.
							shareUtils.saveString("lastSyncWordTime" + userId,
									String.valueOf(System.currentTimeMillis() / 1000));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}



				break;
			default:
				break;
		}
	}

	/**
	 * Failures are ignored: no local practice record is written for submitAdd, and the local word
	 * rows stay as they were.
	 */
	@Override
	public void onFailCallback(int requestId, View view, int position,
			String result) {

	}

	/**
	 * Sends every pending word change for the user. Entries with collection status 0 go to
	 * unFavWords without an article id and are kept in deleteWord; the rest go to favWords with
	 * their lesson id and are kept in updateWord. syncTime is the last saved sync time, or "0"
	 * before the first sync.
	 */
	private void uploadWord() {
		List<CollectionWordEntity> uploadCollectionWord = MyDBManager.getInstance(this)
				.getUploadCollectionWord(userId);
		updateWord = new ArrayList<>();
		deleteWord = new ArrayList<>();
		List<UploadCollectionWordEntity> cancelWords = new ArrayList<>();
		List<UploadCollectionWordEntity> collectionWords = new ArrayList<>();
		for (CollectionWordEntity entity : uploadCollectionWord) {
			UploadCollectionWordEntity collectionWordEntity = new UploadCollectionWordEntity();
			collectionWordEntity.setWord(entity.getWordContent());
			collectionWordEntity.setCreateTime(entity.getCreateTime());
			collectionWordEntity.setLastmodifyTime(entity.getLastmodifyTime());
			if (entity.getCollectionStatus() == 0) {
				cancelWords.add(collectionWordEntity);
				deleteWord.add(entity);
			} else {
				collectionWordEntity.setArticle_id(entity.getQid());
				collectionWords.add(collectionWordEntity);
				updateWord.add(entity);
			}
		}

		favWords = JSON.toJSONString(collectionWords);
		unFavWords = JSON.toJSONString(cancelWords);
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("favWords", favWords);
		params.put("unFavWords", unFavWords);
		params.put("syncTime", shareUtils.getString("lastSyncWordTime"+userId,"0"));
		params.put("sourcePort", "android");
		new Controler(this, params,
				"http://api.dictation.example/iphone/ajaxappopfavwordsv3",
				Configs.POST_NET, null, NETWORK_UPLOAD_WORD, this);
	}


	/**
	 * Converts a sentence collection record to the upload form. A logged-in user's change is
	 * posted by UploadCollectTask with the index as text; for userId 0 only a collect ("1") is
	 * stored locally and an uncollect goes no further here.
	 */
	private void upload_collect(CollectEntity entity, String audio_pos) {
		List<Upload_collect_entity> collect_list = new ArrayList<Upload_collect_entity>();
		Upload_collect_entity uce = new Upload_collect_entity();
		uce.setUid(entity.getUid());
		uce.setJid(entity.getJid());
		uce.setType(entity.getType());
		uce.setQ_source(entity.getQ_source());
		uce.setIs_favorite(entity.getIs_favorite());
		uce.setLastmodifyTime(entity.getLastmodifyTime());
		uce.setQid(entity.getLid());
		collect_list.add(uce);
		String result_list = JSONHelper1.list2json(collect_list);
		if (userId != 0) {
			new UploadCollectTask().execute(new String[] { result_list,
					audio_pos });
		} else if ("1".equals(entity.getIs_favorite())) {
			mdb.add_collect(setCollectValue("", "1", Integer.parseInt(audio_pos)));
		}
	}

	/**
	 * Pauses playback first through dictationPlay when playing. isAdded shows the edit popup with
	 * lyric's stored note and its delete and edit buttons; otherwise it shows the add popup,
	 * prefilled with the existing note when isEdit. Each popup is built once and dims the window
	 * until onDismiss restores it.
	 */
	@Override
	public void addNote(boolean isAdded, boolean isEdit, int position,
			Lyric lyric) {
		if (mMediaPlayer != null && isPlaying) {
			dictationPlay();
		}
		if (isAdded) {
			if (editNotePopupWindow == null) {
				View view = LayoutInflater.from(this).inflate(R.layout
						.popup_edit_note_window, null, false);
				ImageView ivDeleteNote = (ImageView) view.findViewById(R.id
						.iv_delete_note);
				ivDeleteNote.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final MyDialogView deleteNoteDialog = new MyDialogView(DoDictationActivity.this, "确定删除笔记内容吗", "");
						deleteNoteDialog.show();
						deleteNoteDialog.setOnCancelListener(new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (deleteNoteDialog.choose()) {
									// Delete acts on the adapter's current position, not on the
									// position passed to addNote; the edit button below does the
									// same.
									int position = adapter.getPosition();
									Lyric lyric = adapter.getItem(position);
									NoteDatabase.getInstance(DoDictationActivity.this).deleteNoteByJid(lyric.getId());
									deleteNoteDialog.dismiss();
									if (editNotePopupWindow != null && editNotePopupWindow.isShowing()) {
										editNotePopupWindow.dismiss();
									}
								} else {
									deleteNoteDialog.dismiss();
								}
							}
						});
					}
				});
				ImageView ivEditNote = (ImageView) view.findViewById(R.id
						.iv_edit_note);
				ivEditNote.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (editNotePopupWindow != null && editNotePopupWindow.isShowing()) {
							editNotePopupWindow.dismiss();
						}
						int position = adapter.getPosition();
						Lyric lyric = adapter.getItem(position);
						addNote(false,true,position,lyric);
					}
				});
				tvEditContent = (TextView) view.findViewById(R.id.tv_edit_content);
				tvOriginalSentence = (TextView) view.findViewById(R.id.tv_original_sentence);
				editNotePopupWindow = new PopupWindow(view);
				editNotePopupWindow.setFocusable(true);
				editNotePopupWindow.setOutsideTouchable(false);
				editNotePopupWindow.setTouchable(true);
				int width = LayoutParams.MATCH_PARENT;
				int height = LayoutParams.WRAP_CONTENT;
				editNotePopupWindow.setWidth(width);
				editNotePopupWindow.setHeight(height);
				editNotePopupWindow.setBackgroundDrawable(new BitmapDrawable());
				editNotePopupWindow.setOnDismissListener(this);
			}
			NoteEntity noteEntity = NoteDatabase.getInstance(this).getNoteByJid(lyric.getId());
			tvEditContent.setText(noteEntity.getNoteContent());
			tvOriginalSentence.setText("原句："+noteEntity.getOriginalSentence());
			editNotePopupWindow.showAtLocation(relative_all,
					Gravity.TOP, 0, Utils.getStatusHeight(this));
		} else {
			if (addNotePopupWindow == null) {
				View view = LayoutInflater.from(this).inflate(R.layout
						.popup_add_note_window, null, false);
				etNote = (EditText) view.findViewById(R.id.et_note);
				TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
				tvCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String cancelContent = etNote.getText().toString().trim();
						if (TextUtils.isEmpty(cancelContent)) {
							if (addNotePopupWindow != null && addNotePopupWindow.isShowing()) {
								addNotePopupWindow.dismiss();
							}
						} else {
							final MyDialogView cancelAddNoteDialog = new MyDialogView(DoDictationActivity.this, "确定放弃添加笔记吗", "");
							cancelAddNoteDialog.show();
							cancelAddNoteDialog.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									if (cancelAddNoteDialog.choose()) {
										cancelAddNoteDialog.dismiss();
										if (addNotePopupWindow != null && addNotePopupWindow.isShowing()) {
											addNotePopupWindow.dismiss();
										}
									} else {
										cancelAddNoteDialog.dismiss();
									}
								}
							});
						}
					}
				});
				TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
				tvSure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = etNote.getText().toString().trim();
						if (!TextUtils.isEmpty(content)) {
							if (dateFormat == null) {
								dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							}
							String createTime = dateFormat.format(new Date());
							Lyric lyric;
							// In list mode the note goes to the adapter's current sentence and in
							// single-sentence loop to mp3_position; qid and the sentence id must
							// parse as integers. Empty text is not saved.
							if (shareUtils.getInt("status_cycle", 0) == 0) {
								int position = adapter.getPosition();
								lyric = adapter.getItem(position);
							} else {
								lyric = lyricContentList.get(mp3_position);
							}

							NoteEntity entity = new NoteEntity();
							entity.setType(1);
							entity.setUploadStatus(0);
							entity.setUserId(userId);
							entity.setLid(Integer.parseInt(qid));
							entity.setJid(Integer.parseInt(lyric.getId()));
							entity.setNoteContent(content);
							entity.setOriginalSentence(lyric.getContent());
							entity.setTranslate(lyric.getContent_zh());
							entity.setTitle(en_title);
							entity.setTypeTitle(title);
							entity.setCreateTime(createTime);
							entity.setLastmodifyTime(createTime);
							NoteDatabase.getInstance(DoDictationActivity.this).addNote(entity);
						} else {
							Toast.makeText(DoDictationActivity.this, "输入内容为空，操作未保存", Toast.LENGTH_SHORT).show();
						}
						if (addNotePopupWindow != null && addNotePopupWindow.isShowing()) {
							addNotePopupWindow.dismiss();
						}
					}
				});
				addNotePopupWindow = new PopupWindow(view);
				addNotePopupWindow.setFocusable(true);
				addNotePopupWindow.setOutsideTouchable(false);
				addNotePopupWindow.setTouchable(true);
				int width = LayoutParams.MATCH_PARENT;
				int height = Utils.dip2px(this,232);
				addNotePopupWindow.setWidth(width);
				addNotePopupWindow.setHeight(height);
				addNotePopupWindow.setOnDismissListener(this);
			}
			if (isEdit) {
				NoteEntity noteEntity = NoteDatabase.getInstance(this).getNoteByJid(lyric.getId());
				etNote.setText(noteEntity.getNoteContent());
			} else {
				etNote.setText("");
			}
			addNotePopupWindow.showAtLocation(relative_all,
					Gravity.TOP, 0, Utils.getStatusHeight(this));

		}
		Utils.setWindowAlpha(this,0.85f);
	}

	/**
	 * Restores full brightness and refreshes the rows or the single-sentence icons, so a new or
	 * deleted note shows.
	 */
	@Override
	public void onDismiss() {
		Utils.setWindowAlpha(this,1.0f);
		if (shareUtils.getInt("status_cycle", 0) == 0) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			singleCollectionStatus();
		}
	}

	/**
	 * An open note popup is closed first and nothing else happens. With notes waiting for upload
	 * the activity calls finish() directly; otherwise the superclass back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (addNotePopupWindow!= null && addNotePopupWindow.isShowing()) {
			addNotePopupWindow.dismiss();
			return;
		}
		if (editNotePopupWindow != null && editNotePopupWindow.isShowing()) {
			editNotePopupWindow.dismiss();
			return;
		}
		List<NoteEntity> uploadNotes = NoteDatabase.getInstance(this)
				.getUploadNotes();
		if (uploadNotes != null && uploadNotes.size() > 0) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

}
