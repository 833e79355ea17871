/*
 * Runs one speaking-practice screen for a single question, chosen by the extras of the launching
 * intent. onCreate loads the question through DBManager, then initView builds three pager pages in
 * a fixed order: the question page, which may create the listening player; the sample page, which
 * creates sampleAdapter; and the recordings page, which creates adapter and links it back to
 * sampleAdapter. Tapping the floating audio button opens a bottom sheet, plays a prompt clip from
 * assets and, when the clip completes, calls startRecord on a new MyRecordUtil whose length cap
 * (recordMax) was set from the question type. From the sheet the user can replay the take, rate it
 * on three star bars, re-record, discard or save; saving inserts a row through MyDBManager and
 * re-queries the recordings list. The MediaPlayer instances, timers and adapters are shared
 * fields, and onDestroy stops and releases them.
 */
package com.pelsato.kaotuofu.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.Kouyu_RecordAdapter;
import com.pelsato.kaotuofu.adapter.Kouyu_SampleAdapter;
import com.pelsato.kaotuofu.adapter.PagerTabViewAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.SampleEntity;
import com.pelsato.kaotuofu.myview.BottomSheetLayout;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.myview.RoundProgressBar;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyRecordUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state is spread over fields that the view-building methods fill in sequence, so the
 * fields read by later methods (questionEntity, mplistening, sampleAdapter, adapter, recordMax)
 * are only valid once the earlier setup steps have run.
 */
public class KouyuActivity extends BaseAppCompatActivity {

    private ImageView linear_back;
    private ImageView iv_audio;
    private TextView tv_title, tv_title_en;
    private TextView tv_title_ch;
    private TextView tv_type;
    private RoundProgressBar mRoundProgressBar;
    private ListView list, myRecordListView;

    protected boolean isTimerRunning;
    /**
     * True while the user is dragging time_progress; the once-a-second timer task skips its own
     * progress update during a drag so it does not pull the thumb away from the finger.
     */
    protected boolean isChanging;

    /**
     * Plays back the take just recorded in the bottom sheet; created once at the end of
     * audioDialog, reset before each replay, and released and nulled in onDestroy.
     */
    private MediaPlayer mMediaPlayerSaveRecord;
    private LinearLayout linear_record_over;
    private RelativeLayout relative_audio;

    private TextView tv_audio_time, kouyu_recording;
    private BottomSheetLayout mBottomSheetLayout;

    private ViewPager vp;
    private TabLayout tiv;

    private PagerTabViewAdapter mPagerAdapter;
    private ArrayList<View> viewList;

    /**
     * The three rating bars rate the current take; their listeners copy each rating into
     * score_1..score_3, which the save handler writes to the database.
     */
    RatingBar star_1, star_2, star_3;
    /**
     * str_list is a semicolon-separated record read by index (fields 1, 3, 4 and 5), qid
     * identifies the question, and jijing equal to "jijing" switches both the titles and the saved
     * row to that mode instead of the TPO layout.
     */
    String str_list, qid, jijing;

    int score_1 = 0, score_2 = 0, score_3 = 0;
    String question_type;

    ShareUtils su;

    MyDBManager mdb;
    MyRecordUtil mrd;
    List<RecordEntity> rdlist;
    private Kouyu_RecordAdapter adapter;

    private LinearLayout linear_reading, linear_listening, linear_top2, linear_top3;

    DBManager db;
    int sample_audio_count = 0;
    private TextView audio_advance, tx_playMusic_total, problemcontent;

    private ImageView btn_iv_audio, iv_play;
    private SeekBar time_progress;
    private MediaPlayer mplistening;
    /**
     * Plays the prompt clip that precedes every recording; replaced by a new player on each
     * attempt, with the previous one released first.
     */
    private MediaPlayer prepareMp; //录音倒计时前提示语

    private TextView tv_reading_title;
    private TextView tv_reading_content;

    /**
     * Parallel lists filled in setView1: entry i of timelist and entry i of namelist come from the
     * same sample, and only samples with a non-empty name are added.
     */
    List<String> timelist = new ArrayList<>();
    List<String> namelist = new ArrayList<>();
    /**
     * Tab titles in the same order as the views added to viewList in initView.
     */
    String[] TITLES = new String[]{"题目", "权威示范", "我的录音"};
    /**
     * mTimer drives the listening-audio progress; it is replaced with a new Timer on every play
     * because a cancelled Timer cannot schedule again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Listening position in milliseconds, kept across pauses and seek-bar drags and applied by
     * seekTo on the next start; set back to 0 when the audio completes.
     */
    private int timeProgress;

    private Kouyu_SampleAdapter sampleAdapter;

    QuestionEntity questionEntity;
    private RelativeLayout linear_recording;


    /**
     * Recording length cap, shown to the user as seconds (recordMax + "''"); 45 by default and set
     * to 45 or 60 in setView1 according to the question type.
     */
    private int recordMax = 45;
    /**
     * Must match the check in doNext, otherwise the permission result is ignored.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kouyu_main);
        // When the intent has no extras nothing below runs: no data is loaded and no listeners are
        // attached.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            str_list = bundle.getString("list.get(i)");
            qid = bundle.getString("qid");
            question_type = bundle.getString("question_type");
            jijing = bundle.getString("jijing");

            su = new ShareUtils(KouyuActivity.this);
            mdb = new MyDBManager(this);
            db = new DBManager(this);
            DBManager dm = new DBManager(this);
            // questionEntity must be loaded before initView, because all three page builders read
            // it directly.
            questionEntity = dm.getQuestionInfo(KouyuActivity.this, qid, question_type);

            // Keeps the screen on while listening or recording on this page.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            initView();
            initData();
        }
    }

    /**
     * Binds the header views, builds the three pager pages and then the bottom-sheet recording
     * controls.
     */
    private void initView() {
        linear_back = (ImageView) findViewById(R.id.linear_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_en = (TextView) findViewById(R.id.tv_title_en);
        tv_title_ch = (TextView) findViewById(R.id.tv_title_ch);
        tv_type = (TextView) findViewById(R.id.tv_type);
        btn_iv_audio = (ImageView) findViewById(R.id.btn_iv_audio);
        mBottomSheetLayout = (BottomSheetLayout) findViewById(R.id.mBottomSheetLayout);
        // Giving the sheet a click listener makes it consume taps, so touches on its empty areas
        // do not fall through to the pager underneath.
        mBottomSheetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截mBottomSheetLayout本身的点击
            }
        });

        vp = (ViewPager) findViewById(R.id.main_vp);
        tiv = (TabLayout) findViewById(R.id.main_tiv);
        // 数据源
        viewList = new ArrayList<>();
        // The order of these three calls matters: setView1 may create mplistening, setView2 passes
        // it into sampleAdapter, and setView3 passes both mplistening and sampleAdapter into
        // adapter and then links adapter back into sampleAdapter.
        viewList.add(setView1());
        viewList.add(setView2());
        viewList.add(setView3());
        mPagerAdapter = new PagerTabViewAdapter(this, TITLES, viewList);
        vp.setAdapter(mPagerAdapter);
        tiv.setupWithViewPager(vp);
        tiv.setTabsFromPagerAdapter(mPagerAdapter);

        linear_back.setOnClickListener(clickListener);
        btn_iv_audio.setOnClickListener(clickListener);

        // Hands the audio button to the sheet; expandFab and contractFab are then called on the
        // sheet from the click and back-key handlers.
        mBottomSheetLayout.setFab(btn_iv_audio);

        // Runs after the pages are built so that mRoundProgressBar.setMax receives the recordMax
        // chosen in setView1 rather than the default.
        audioDialog();
    }

    private void initData() {
        // In jijing mode field 1 fills both the title and the English line, and field 5 fills the
        // Chinese line.
        if (!TextUtils.isEmpty(jijing) && jijing.equals("jijing")) {//机经
            tv_title.setText(StringUtil.getListFromString(str_list, ";").get(1));
            tv_title_en.setText(StringUtil.getListFromString(str_list, ";").get(1));
            tv_title_ch.setText(StringUtil.getListFromString(str_list, ";").get(5));
        } else {//TPO
            // The question number is read at index 9 of question_type; for "Question 4" ("Question
            // " is nine characters) this gives '4', and with str_list field 1 equal to "12" the
            // title becomes "口语 TPO-12-Q4". A type shorter than ten characters keeps the default
            // '1'.
            char qtype = '1';
            if (question_type != null && question_type.length() > 9) {
                qtype = question_type.charAt(9);
            }
            tv_title.setText("口语 " + "TPO-" + StringUtil.getListFromString(str_list, ";").get(1) + "-Q" + qtype);
            tv_title_en.setText(StringUtil.getListFromString(str_list, ";").get(4));
            tv_title_ch.setText(StringUtil.getListFromString(str_list, ";").get(3));
        }
        // Field 5 is shown as the topic category in both modes, so str_list must contain at least
        // six fields or get(5) throws.
        tv_type.setText("话题类别：" + StringUtil.getListFromString(str_list, ";").get(5));
    }

    /**
     * Builds the question page and, from question_type, decides which sections are visible,
     * whether a listening player exists and how long a recording may run.
     */
    private View setView1() {
        View view = getLayoutInflater().inflate(R.layout.kouyu_view1, null);
        linear_reading = (LinearLayout) view.findViewById(R.id.linear_reading);
        linear_listening = (LinearLayout) view.findViewById(R.id.linear_listening);
        problemcontent = (TextView) view.findViewById(R.id.problemcontent);

        tv_reading_title = (TextView) view.findViewById(R.id.tv_reading_title);
        tv_reading_content = (TextView) view.findViewById(R.id.tv_reading_content);

        //听力音频播放控件
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        time_progress = (SeekBar) view.findViewById(R.id.time_progress);
        audio_advance = (TextView) view.findViewById(R.id.audio_advance);
        tx_playMusic_total = (TextView) view.findViewById(R.id.tx_playMusic_total);

        TextView tv_reading_t = (TextView) view.findViewById(R.id.tv_reading_t);
        TextView tv_listening_t = (TextView) view.findViewById(R.id.tv_listening_t);
        TextView tv_question_t = (TextView) view.findViewById(R.id.tv_question_t);

        Utils.setTextBold(tv_reading_t);
        Utils.setTextBold(tv_listening_t);
        Utils.setTextBold(tv_question_t);


        // Only the six strings "Question 1" to "Question 6" are handled; any other value keeps the
        // default recordMax of 45, leaves mplistening null, and leaves both sections as the layout
        // defines them.
        if (question_type.equals("Question 1") || question_type.equals("Question 2")) {
            linear_reading.setVisibility(View.GONE);
            linear_listening.setVisibility(View.GONE);
            recordMax = 45;
        } else if (question_type.equals("Question 3") || question_type.equals("Question 4")) {
            linear_reading.setVisibility(View.VISIBLE);
            linear_listening.setVisibility(View.VISIBLE);
            // myPlayer prepares synchronously, so the duration is already available for the
            // total-time label on the next line.
            mplistening = myPlayer();
            tx_playMusic_total.setText(Utils.toTime(mplistening.getDuration()));
            recordMax = 60;
        } else if (question_type.equals("Question 5") || question_type.equals("Question 6")) {
            linear_reading.setVisibility(View.GONE);
            linear_listening.setVisibility(View.VISIBLE);
            mplistening = myPlayer();
            tx_playMusic_total.setText(Utils.toTime(mplistening.getDuration()));
            recordMax = 60;
        }

        problemcontent.setText(questionEntity.getContent());

        tv_reading_title.setText(questionEntity.getExTitle());
        Utils.setTextBold(tv_reading_title);
        tv_reading_content.setText(questionEntity.getExContent());


        // Looks up each sample id for this question and collects only the samples that have a
        // non-empty name, counting them in sample_audio_count.
        if (questionEntity.getSimpleId() != null && questionEntity.getSimpleId().size() > 0) {
            for (int i = 0; i < questionEntity.getSimpleId().size(); i++) {
                SampleEntity sampleEntity = db.getSampleInfo(KouyuActivity.this, qid, questionEntity.getSimpleId().get(i) + "");
                if (sampleEntity != null && !TextUtils.isEmpty(sampleEntity.getName())) {
                    sample_audio_count++;
                    timelist.add("时长" + sampleEntity.getAudio_time() + "\"");
                    namelist.add(sampleEntity.getName());
                }
            }
        }
        return view;
    }

    /**
     * Builds and prepares the player for the question's listening audio, then wires it to the seek
     * bar and the play button; it both stores the player in mplistening and returns it.
     */
    public MediaPlayer myPlayer() {
        mplistening = new MediaPlayer();
        try {
            mplistening.setDataSource(questionEntity.getAudioDialog());
            mplistening.prepare();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // 播放完成通知scrollBar停止滑动
        mplistening.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setImageResource(R.drawable.audio_open);
                timeProgress = 0;
                time_progress.setProgress(timeProgress);
                audio_advance.setText(Utils.toTime(timeProgress));
                mTimer.cancel();
            }
        });
        // scrollBar的最大值 = 音频的长度
        time_progress.setMax(mplistening.getDuration());

        //给scrollBar添加拖动监听
        time_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isChanging = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChanging = true;
            }

            // Only user drags move the audio; the timer's setProgress calls arrive with fromUser
            // false and are ignored here. A drag while paused only updates timeProgress, which is
            // applied on the next start.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    audio_advance.setText(Utils.toTime(progress));
                    timeProgress = progress;
                    if (mplistening.isPlaying()) {
                        mplistening.seekTo(timeProgress);
                    }
                }
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any sample or recording playback first, so only one audio source plays at
                // a time.
                if (sampleAdapter != null) {
                    sampleAdapter.finish();
                }
                if (adapter != null) {
                    adapter.finish();
                }
                // Pausing saves the current position and cancels the timer; the next tap builds a
                // fresh Timer.
                if (mplistening.isPlaying()) {
                    iv_play.setImageResource(R.drawable.audio_open);
                    timeProgress = mplistening.getCurrentPosition();
                    mplistening.pause();
                    mTimer.cancel();
                } else {
                    iv_play.setImageResource(R.drawable.audio_close);
                    try {
                        mplistening.start();
                        // start followed by seekTo resumes from the saved or dragged position, or
                        // from the beginning after a completion reset timeProgress to 0.
                        mplistening.seekTo(timeProgress);
                        mTimer = new Timer();
                        mTimerTask = new TimerTask() {

                            @Override
                            public void run() {
                                // Runs on the Timer's background thread, so the text changes are
                                // posted to the UI thread; once the player is no longer playing,
                                // each tick restores the play icon.
                                if (mplistening.isPlaying()) {
                                    isTimerRunning = true;
                                    if (!isChanging) {
                                        time_progress.setProgress(mplistening.getCurrentPosition());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                audio_advance.setText(Utils.toTime(mplistening.getCurrentPosition()));
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_play.setImageResource(R.drawable.audio_open);
                                        }
                                    });
                                }
                            }
                        };
                        // First tick runs at once, then one tick every 1000 ms until the timer is
                        // cancelled.
                        mTimer.schedule(mTimerTask, 0, 1000);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return mplistening;
    }

    /**
     * Builds the sample page: the empty-state header when the question has no samples, otherwise
     * the list. adapter is still null at this point because setView3 runs later, and setView3
     * supplies it afterwards through setRecordAdapter.
     */
    private View setView2() {
        View view = getLayoutInflater().inflate(R.layout.sample_detail_main, null);
        linear_top2 = (LinearLayout) view.findViewById(R.id.linear_top);
        if (questionEntity.getSimple() == null || questionEntity.getSimple().size() <= 0) {
            linear_top2.setVisibility(View.VISIBLE);
        } else {
            linear_top2.setVisibility(View.GONE);
            list = (ListView) view.findViewById(R.id.list);
            sampleAdapter = new Kouyu_SampleAdapter(KouyuActivity.this, questionEntity, qid, db, mplistening, adapter);
            list.setAdapter(sampleAdapter);
        }
        return view;
    }

    /**
     * Shared handler for the back arrow and the floating audio button; the back arrow closes an
     * open recording sheet first and only finishes the screen when the sheet is already collapsed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == linear_back) {
                if (mBottomSheetLayout.isFabExpanded()) {
                    mBottomSheetLayout.contractFab();
                } else {
                    finish();
                }
            }

            if (v == btn_iv_audio) {
                // Ignores rapid repeat taps, so a double tap cannot start two prompt players and
                // two recorders.
                if (!Utils.isFastDoubleClick()) {
                    //检查麦克风权限
                    if (ContextCompat.checkSelfPermission(KouyuActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // doNext() matches on this same constant. Recording does not start when
                        // permission is granted; the user must tap again.
                        ActivityCompat.requestPermissions(KouyuActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
                    } else {
                        // Stops sample, saved-recording and listening playback so the microphone
                        // does not pick up audio from the app.
                        if (sampleAdapter != null) {
                            sampleAdapter.finish();
                        }
                        if (adapter != null) {
                            adapter.finish();
                        }

                        if (mplistening != null && mplistening.isPlaying()) {
                            mplistening.pause();
                        }

                        mBottomSheetLayout.setVisibility(View.VISIBLE);
                        mBottomSheetLayout.expandFab();

                        kouyu_recording.setTextColor(getResources().getColor(R.color.top_sec_tv));
                        kouyu_recording.setText("··· 准备录音 ···");

                        // A new recorder helper for each attempt, built with the length cap and
                        // the sheet views it updates.
                        mrd = new MyRecordUtil(KouyuActivity.this, recordMax, questionEntity, mRoundProgressBar,
                                iv_audio, linear_recording, linear_record_over, kouyu_recording, tv_audio_time);

                        // Releases the previous prompt player before it is replaced, so repeated
                        // taps do not leak players.
                        if (prepareMp != null) {
                            prepareMp.release();
                        }
                        prepareMp = new MediaPlayer();
                        try {
                            // The prompt clip is read from the packaged assets through an offset
                            // and length; the descriptor is closed right after setDataSource has
                            // taken it.
                            AssetFileDescriptor audioFile = getAssets().openFd("tpo-speaking-speak.mp3");  //打开文件
                            prepareMp.setDataSource(audioFile.getFileDescriptor(), audioFile.getStartOffset(), audioFile.getLength());
                            audioFile.close();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            prepareMp.prepare();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Recording never starts directly: it begins only in the completion
                        // callback, once the prompt clip has finished.
                        prepareMp.start();
                        prepareMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                kouyu_recording.setTextColor(getResources().getColor(R.color.progress1));
                                kouyu_recording.setText("··· 正在录音 ···");
                                mrd.startRecord();
                            }
                        });

                        // Clears the stars for the new take; these setRating calls fire the
                        // listeners, so the scores fall back to 0 whenever a rating was set.
                        star_1.setRating(0);
                        star_2.setRating(0);
                        star_3.setRating(0);
                    }
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Only informs the user about the permission result; the toast text tells them they can now
     * record.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == RECORD_AUDIO_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                Toast.makeText(KouyuActivity.this, "麦克风已经打开，可以开始录音了！", Toast.LENGTH_SHORT).show();

            } else {
                // Permission Denied
                Toast.makeText(KouyuActivity.this, "麦克风没有权限打开，可以去设置的应用权限中打开后，才能继续录音！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the bottom-sheet controls and attaches the handlers for rating, discard, save,
     * re-record and replay, then creates the playback player for the user's own take.
     */
    private void audioDialog() {
        star_1 = (RatingBar) findViewById(R.id.ratingbar1);
        star_2 = (RatingBar) findViewById(R.id.ratingbar2);
        star_3 = (RatingBar) findViewById(R.id.ratingbar3);

        linear_recording = (RelativeLayout) findViewById(R.id.linear_recording);
        linear_record_over = (LinearLayout) findViewById(R.id.linear_record_over);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        relative_audio = (RelativeLayout) findViewById(R.id.relative_audio);
        final GifView iv_my_record = (GifView) findViewById(R.id.iv_my_record);
        final ImageView im_record_gif = (ImageView) findViewById(R.id.img_my_record);
        tv_audio_time = (TextView) findViewById(R.id.tv_recordTime_s);
        kouyu_recording = (TextView) findViewById(R.id.kouyu_recording);
        iv_my_record.setMovieResource(R.raw.icon_audio_littlelaba_1);
        iv_my_record.setPaused(true);

        TextView tv_back = (TextView) findViewById(R.id.tv_back);

        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
        // recordMax already reflects the question type here, because initView calls this method
        // after setView1.
        mRoundProgressBar.setMax(recordMax);

        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        TextView tv_again = (TextView) findViewById(R.id.tv_again);

        // Each listener truncates the float rating to an int, so a rating of 2.5 is stored as 2.
        star_1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score_1 = (int) rating;
            }
        });
        star_2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score_2 = (int) rating;
            }
        });
        star_3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score_3 = (int) rating;
            }
        });

        // Discards the take: stops playback, hides the sheet, stops the recorder, deletes its
        // file, restores the sheet views, and stops the prompt if it is still playing.
        tv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (mMediaPlayerSaveRecord != null && mMediaPlayerSaveRecord.isPlaying()) {
                        mMediaPlayerSaveRecord.stop();
                        im_record_gif.setVisibility(View.VISIBLE);
                        iv_my_record.setPaused(true);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                mBottomSheetLayout.setVisibility(View.GONE);
                mBottomSheetLayout.contractFab();
                if (mrd != null) {
                    mrd.stopRecord();
                    mrd.deleteRecordFile();
                    mrd.changeView();
                }

                if (prepareMp != null && prepareMp.isPlaying()) {
                    prepareMp.stop();
                }
            }
        });


        tv_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A stored userid of 0 is treated as logged out: a dialog is shown instead of
                // saving, and when it is cancelled with my.choose() returning true the login
                // screen opens and this screen finishes.
                if (su.getInt("userid", 0) == 0) {
                    final MyDialogView my = new MyDialogView(KouyuActivity.this, getResources().getString(R.string.unlogin1), getResources().getString(R.string.unlogin2),
                            getResources().getString(R.string.unlogin3), getResources().getString(R.string.unlogin4));
                    my.show();

                    my.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (my.choose()) {
                                Intent intent = new Intent(KouyuActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } else {

                    try {
                        if (mMediaPlayerSaveRecord != null && mMediaPlayerSaveRecord.isPlaying()) {
                            mMediaPlayerSaveRecord.stop();
                            im_record_gif.setVisibility(View.VISIBLE);
                            iv_my_record.setPaused(true);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // The sheet is hidden only when it is expanded; the recording is saved either
                    // way.
                    if (mBottomSheetLayout.isFabExpanded()) {
                        mBottomSheetLayout.contractFab();
                        mBottomSheetLayout.setVisibility(View.GONE);
                    }
                    // In TPO mode the saved question label combines field 1 with question_type,
                    // for example "TPO 12 Question 3", and fields 4 and 3 are stored as the
                    // titles; jijing mode stores question_type as is and uses fields 1 and 5. The
                    // row also records the three scores, recordMax, the recorder's file name and
                    // the current time.
                    if (mrd != null) {
                        mrd.changeView();
                        mrd.stopRecord();
                        if (!TextUtils.isEmpty(jijing) && jijing.equals("jijing")) {//机经
                            mdb.add_audio(qid, su.getInt("userid", 0) + "", question_type, StringUtil.getListFromString(str_list, ";").get(1),
                                    StringUtil.getListFromString(str_list, ";").get(5), questionEntity.getContent(),
                                    score_1, score_2, score_3, recordMax + "", mrd.audioName(), Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),
                                    "", "");
                        } else {
                            mdb.add_audio(qid, su.getInt("userid", 0) + "", "TPO " + StringUtil.getListFromString(str_list, ";").get(1) + " " + question_type, StringUtil.getListFromString(str_list, ";").get(4),
                                    StringUtil.getListFromString(str_list, ";").get(3), questionEntity.getContent(),
                                    score_1, score_2, score_3, recordMax + "", mrd.audioName(), Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"),
                                    "", "");
                        }

                        // Same query as in setView3: this user's rows for this question, excluding
                        // rows whose extend_1 is 2, newest first. qid is quoted with
                        // sqlEscapeString, and the list and its empty-state header are refreshed
                        // from the result.
                        String sql = "select * from audio_record where uid=" + su.getInt("userid", 0) + " and qid=" + DatabaseUtils.sqlEscapeString(qid) + " and  extend_1!= 2  order by createdate desc";
                        rdlist = mdb.query_audio(sql);
                        adapter.dataChanged(rdlist);

                        if (rdlist != null && rdlist.size() > 0) {
                            linear_top3.setVisibility(View.GONE);
                        } else {
                            linear_top3.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Starts a new take: clears the ratings, stops playback, stops the recorder and deletes
        // its file, shows the recording panel again, then replays the prompt and records once it
        // ends, as the audio button does.
        tv_again.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                star_1.setRating(0);
                star_2.setRating(0);
                star_3.setRating(0);
                if (mMediaPlayerSaveRecord != null && mMediaPlayerSaveRecord.isPlaying()) {
                    mMediaPlayerSaveRecord.stop();
                    im_record_gif.setVisibility(View.VISIBLE);
                    iv_my_record.setPaused(true);
                }
                if (mrd != null) {
                    mrd.stopRecord();
                    mrd.deleteRecordFile();
                }

                linear_recording.setVisibility(View.VISIBLE);
                linear_record_over.setVisibility(View.GONE);
                kouyu_recording.setVisibility(View.VISIBLE);

                kouyu_recording.setTextColor(getResources().getColor(R.color.top_sec_tv));
                kouyu_recording.setText("··· 准备录音 ···");

                mrd = new MyRecordUtil(KouyuActivity.this, recordMax, questionEntity, mRoundProgressBar,
                        iv_audio, linear_recording, linear_record_over, kouyu_recording, tv_audio_time);

                if (prepareMp != null) {
                    prepareMp.release();
                }
                prepareMp = new MediaPlayer();
                try {
                    AssetFileDescriptor audioFile = getAssets().openFd("tpo-speaking-speak.mp3");  //打开文件
                    prepareMp.setDataSource(audioFile.getFileDescriptor(), audioFile.getStartOffset(), audioFile.getLength());
                    audioFile.close();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    prepareMp.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                prepareMp.start();
                prepareMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        kouyu_recording.setText("··· 正在录音 ···");
                        kouyu_recording.setTextColor(getResources().getColor(R.color.progress1));
                        mrd.startRecord();
                    }
                });
            }
        });
        // Toggles playback of the current take. The file path is built from the recording
        // directory and mrd.audioName(), so mrd must already exist before this panel is tapped.
        relative_audio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mMediaPlayerSaveRecord.isPlaying()) {
                    mMediaPlayerSaveRecord.stop();
                    im_record_gif.setVisibility(View.VISIBLE);
                    iv_my_record.setPaused(true);
                } else {
                    try {
                        // 回到初始状态，才能重新设置数据源
                        mMediaPlayerSaveRecord.reset();
                        mMediaPlayerSaveRecord.setDataSource(Configs.tuofushuo_recordpath + "/" + mrd.audioName());
                        mMediaPlayerSaveRecord.prepare();
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    mMediaPlayerSaveRecord.start();
                    im_record_gif.setVisibility(View.GONE);
                    iv_my_record.setPaused(false);

                }
                // Runs on both start and stop; after a stop, the new timer's first tick finds the
                // player idle and restores the label to the full length.
                timeCount(tv_audio_time, recordMax + "''");
            }
        });

        // Created only once; its completion listener shows the still image again and pauses the
        // animated one.
        mMediaPlayerSaveRecord = new MediaPlayer();
        mMediaPlayerSaveRecord.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                im_record_gif.setVisibility(View.VISIBLE);
                iv_my_record.setPaused(true);
            }
        });
    }

    /**
     * Polls the playback player every 10 ms and writes the position in whole seconds to textView,
     * so 3,450 ms is shown as "3''". Each call starts its own Timer, which cancels itself once the
     * player is no longer playing or has reached its duration, and then shows audioTime.
     */
    private void timeCount(final TextView textView, final String audioTime) {
        final Timer labelTimer = new Timer();

        TimerTask labelTask = new TimerTask() {
            private int times;

            @Override
            public void run() {
                try {
                    if (mMediaPlayerSaveRecord != null && times < mMediaPlayerSaveRecord.getDuration() && mMediaPlayerSaveRecord.isPlaying()) {
                        if (times % 1000 == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (mMediaPlayerSaveRecord != null && mMediaPlayerSaveRecord.isPlaying()) {
                                            textView.setText(mMediaPlayerSaveRecord.getCurrentPosition() / 1000 + "''");
                                        } else {
                                            textView.setText(audioTime);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // Stops this call's timer and puts back the fixed length text, for example
                        // "60''" when recordMax is 60.
                        labelTimer.cancel();
                        times = 0;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(audioTime);
                            }
                        });
                        times += 10;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        labelTimer.schedule(labelTask, 0, 10);
    }


    /**
     * Builds the recordings page from the same query the save handler uses; with no logged-in user
     * the query runs with uid 0. sampleAdapter receives the new adapter here because it was
     * constructed before adapter existed.
     */
    private View setView3() {
        View view = getLayoutInflater().inflate(R.layout.myrecord_detail_main, null);
        linear_top3 = (LinearLayout) view.findViewById(R.id.linear_top);
        String sql = "select * from audio_record where uid=" + su.getInt("userid", 0) + " and qid=" + DatabaseUtils.sqlEscapeString(qid) + " and  extend_1!= 2  order by createdate desc";
        rdlist = mdb.query_audio(sql);
        myRecordListView = (ListView) view.findViewById(R.id.list);
        adapter = new Kouyu_RecordAdapter(KouyuActivity.this, rdlist, mplistening, sampleAdapter);
        if (sampleAdapter != null) {
            sampleAdapter.setRecordAdapter(adapter);
        }
        myRecordListView.setAdapter(adapter);
        if (rdlist != null && rdlist.size() > 0) {
            linear_top3.setVisibility(View.GONE);
        } else {
            linear_top3.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * While the recording sheet is open, Back acts like the discard button (stop playback, stop
     * and delete the take, restore the views, stop the prompt) and consumes the key; otherwise the
     * default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mBottomSheetLayout.isFabExpanded()) {
            if (mMediaPlayerSaveRecord != null && mMediaPlayerSaveRecord.isPlaying()) {
                mMediaPlayerSaveRecord.stop();
            }

            mBottomSheetLayout.contractFab();
            if (mrd != null) {
                mrd.stopRecord();
                mrd.deleteRecordFile();
            }
            if (mrd != null) {
                mrd.changeView();
            }

            if (prepareMp != null && prepareMp.isPlaying()) {
                prepareMp.stop();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Stops every source of playback and recording when the screen goes away: both adapters, the
     * listening timer and player, the take player, the prompt player and the recorder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sampleAdapter != null) {
            sampleAdapter.finish();
        }
        if (adapter != null) {
            adapter.finish();
        }

        //KouyuActivity关闭时，音频也要关闭
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Stops the listening player only while it is playing, then releases it whenever it
        // exists.
        if (mplistening != null && mplistening.isPlaying()) {
            mplistening.stop();
        }
        if (mplistening != null) {
            mplistening.release();
        }
        // Nulling the field after release makes the null checks in the timeCount tasks skip the
        // released player.
        if (mMediaPlayerSaveRecord != null) {
            mMediaPlayerSaveRecord.release();
            mMediaPlayerSaveRecord = null;
        }
        if (prepareMp != null) {
            prepareMp.release();
        }
        if (mrd != null) {
            mrd.stopRecord();
        }
    }
}
