package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.music.MusicData;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is itself the click listener for every grid cell, the replay, next and checkbox
 * controls, the two popup buttons and the title-bar button, so every tap on this screen arrives in
 * onClick and is told apart only by the view id.
 */
public class DictationListenActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * secondClass is filled from the "secondTitle" extra and is what updataDisplay writes into the
     * title bar; init declares a local of the same name for the "secondClass" extra, which never
     * touches this field. strTitle holds the title after init's shortening and is handed to the
     * next screen by the popup's first button.
     */
    private String strTitle, secondClass;// 标题
    /**
     * Read from preferences with default 0. A value of 0 is treated as no stored user: the
     * runnable and the completion listener then skip the sentence upload, and with it the local
     * result that onPostExecute would save.
     */
    private int uid;// 用户id
    /**
     * Comes from the launching intent as a Serializable extra. Its file name and question id pick
     * the database folder and file, its source picks header layout, result title and the home
     * screen the popup returns to, and nearly every method reads it without a null check.
     */
    private SecondClassification mSecondClassification;
    // 全文
    private LyricFullText mLyricFullText;
    // 句子
    private ArrayList<LyricSentenceText> mLyricSentenceTextList = new ArrayList<LyricSentenceText>();
    // view集合
    private ArrayList<View> mViewList;
    /**
     * Maps each sentence's position in mLyricSentenceTextList to its parsed start time, so the
     * keys run from 0 to size-1 and mMap.size() equals the sentence count. The runnable reads
     * entry i+1 to learn where sentence i ends and when to pause.
     */
    private HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();
    /**
     * Zero-based index into mLyricSentenceTextList of the sentence being drilled; updataDisplay
     * shows it one-based, onDestroy saves it one-based, and the next button advances it with
     * wrap-around.
     */
    private int currentSenPosition = 0;// 记录当前句子位置
    private Intent mIntent = null;
    // 音乐播放实例
    private MediaPlayer mMediaPlayer;
    /**
     * Becomes true only when prepare() returns without throwing; onCreate starts playback only in
     * that case, so a failed prepare leaves the screen drawn but silent.
     */
    private boolean mPrepared = false;// 音频是否准备完成
    private AllMusicMessage allMusicMessage;
    /**
     * start() flips this between the two values, and the runnable keeps rescheduling itself only
     * while it is 0. The replay and next paths in onClick set it to 0 directly so that polling
     * continues after they restart playback.
     */
    private int currentState = 1;// 当前状态 0：播放，1：暂停
    private Button btnNext;
    private Button rightButton;
    private TextView txTitle;
    private TextView tx_current_sentence;
    private TextView tx_totle_sentence;
    private TextView l2_textview1, l2_textview2, l2_textview3;
    private RelativeLayout lrc_1_layout1, lrc_1_layout2, lrc_1_layout3,
            lrc_1_layout4, lrc_1_layout5, lrc_1_layout6, lrc_1_layout7;
    private RelativeLayout lrc_2_layout1, lrc_2_layout2, lrc_2_layout3,
            lrc_2_layout4, lrc_2_layout5, lrc_2_layout6, lrc_2_layout7;
    private RelativeLayout lrc_3_layout1, lrc_3_layout2, lrc_3_layout3,
            lrc_3_layout4, lrc_3_layout5, lrc_3_layout6, lrc_3_layout7;
    private RelativeLayout lrc_4_layout1, lrc_4_layout2, lrc_4_layout3,
            lrc_4_layout4, lrc_4_layout5, lrc_4_layout6, lrc_4_layout7;
    private RelativeLayout lrc_5_layout1, lrc_5_layout2, lrc_5_layout3,
            lrc_5_layout4, lrc_5_layout5, lrc_5_layout6, lrc_5_layout7;
    private RelativeLayout lrc_6_layout1, lrc_6_layout2, lrc_6_layout3,
            lrc_6_layout4, lrc_6_layout5, lrc_6_layout6, lrc_6_layout7;
    private RelativeLayout lrc_7_layout1, lrc_7_layout2, lrc_7_layout3,
            lrc_7_layout4, lrc_7_layout5, lrc_7_layout6, lrc_7_layout7;
    private RelativeLayout lrc_8_layout1, lrc_8_layout2, lrc_8_layout3,
            lrc_8_layout4, lrc_8_layout5, lrc_8_layout6, lrc_8_layout7;
    private RelativeLayout lrc_9_layout1, lrc_9_layout2, lrc_9_layout3,
            lrc_9_layout4, lrc_9_layout5, lrc_9_layout6, lrc_9_layout7;
    private TextView lrc_1_textview1, lrc_1_textview2, lrc_1_textview3,
            lrc_1_textview4, lrc_1_textview5, lrc_1_textview6, lrc_1_textview7;
    private TextView lrc_2_textview1, lrc_2_textview2, lrc_2_textview3,
            lrc_2_textview4, lrc_2_textview5, lrc_2_textview6, lrc_2_textview7;
    private TextView lrc_3_textview1, lrc_3_textview2, lrc_3_textview3,
            lrc_3_textview4, lrc_3_textview5, lrc_3_textview6, lrc_3_textview7;
    private TextView lrc_4_textview1, lrc_4_textview2, lrc_4_textview3,
            lrc_4_textview4, lrc_4_textview5, lrc_4_textview6, lrc_4_textview7;
    private TextView lrc_5_textview1, lrc_5_textview2, lrc_5_textview3,
            lrc_5_textview4, lrc_5_textview5, lrc_5_textview6, lrc_5_textview7;
    private TextView lrc_6_textview1, lrc_6_textview2, lrc_6_textview3,
            lrc_6_textview4, lrc_6_textview5, lrc_6_textview6, lrc_6_textview7;
    private TextView lrc_7_textview1, lrc_7_textview2, lrc_7_textview3,
            lrc_7_textview4, lrc_7_textview5, lrc_7_textview6, lrc_7_textview7;
    private TextView lrc_8_textview1, lrc_8_textview2, lrc_8_textview3,
            lrc_8_textview4, lrc_8_textview5, lrc_8_textview6, lrc_8_textview7;
    private TextView lrc_9_textview1, lrc_9_textview2, lrc_9_textview3,
            lrc_9_textview4, lrc_9_textview5, lrc_9_textview6, lrc_9_textview7;
    private LinearLayout layout_mylrc1, layout_mylrc2, layout_mylrc3,
            layout_mylrc4, layout_mylrc5, layout_mylrc6, layout_mylrc7,
            layout_mylrc8, layout_mylrc9;
    private CheckBox btn_check_full_text;
    private Button btn_playMusic_replay;
    private PopupWindow popupWindow;
    private RelativeLayout pop_btn1, pop_btn2;
    private ImageView iv_cloud;
    /**
     * Number of grid rows the last inputTextData call used, from 1 to 9. LookAllTextVisibility
     * reveals the words of exactly these rows, so it must run after inputTextData has drawn the
     * sentence on screen.
     */
    private int line;
    /**
     * Created once per screen in onCreate and sent with every sentence upload and every stored
     * result, so all sentences answered in one visit share the same tag and can be grouped later.
     */
    private String exam_unique = "";// 记录每次答题的唯一标识
    private SharedPreferences sPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dictation_listen1);
        // uid is read once here and used for the upload checks and the stored results; setIsRead
        // and onDestroy read it again from the same preferences instead of using this field.
        sPreferences = SharedPreferencesUtil
                .getInstance(DictationListenActivity.this);
        uid = sPreferences.getInt("uid", 0);

        // Math.random() returns a value in [0, 1), so the cast gives 0 to 99 and num ranges from 1
        // to 100. With a clock reading of 1000 ms and num 57 the tag becomes "u" + "1000" + "57",
        // that is "u100057".
        int num = (int) (Math.random() * 100) + 1;
        exam_unique = "u" + System.currentTimeMillis() + num;

        mIntent = this.getIntent();
        // The classification extra must be present: the database path below, setIsRead, init,
        // onDestroy and the popup buttons all read it without checking for null.
        mSecondClassification = (SecondClassification) mIntent
                .getSerializableExtra("mSecondClassification");
        // Lets the caller resume at a saved sentence; a missing extra gives sentence 0. The value
        // is clamped a few lines below once the sentence count is known.
        currentSenPosition = mIntent.getIntExtra("sentenceNum", 0);// 当前句子的位置
        // Stored in the secondClass field and written into the title bar by updataDisplay on every
        // tick, not only once here.
        secondClass = mIntent.getStringExtra("secondTitle");

        // The database folder is named after the downloaded archive without its ".zip" suffix,
        // under the app's folder on external storage, and the file is named after the question id:
        // file name "abc.zip" with qid "17" gives folder abc and file 17.sqlite. A null entity
        // means the question could not be read, and the else branch below then only shows a short
        // toast.
        QuestionEntity mQuestionEntity = new TuofuDownDataBase(
                DictationListenActivity.this, Environment
                        .getExternalStorageDirectory()
                        + "/kaotuofu/"
                        + mSecondClassification.getFileName()
                        .replace(".zip", ""), mSecondClassification
                .getQid() + ".sqlite").getQuestionEntity("0", "0");
        if (mQuestionEntity != null) {
            // MusicData.allMusicList is static and so shared with other screens. It is emptied
            // here, which makes the size test on the next line hold, so allMusicMessage is loaded
            // on every pass through this branch and is set before setDataSource reads it.
            MusicData.allMusicList.clear();
            if (MusicData.allMusicList.size() == 0) {
                allMusicMessage = new TuofuDownDataBase(
                        DictationListenActivity.this,
                        Environment.getExternalStorageDirectory() + "/kaotuofu/"
                                + mSecondClassification.getFileName().replace(".zip", ""),
                        mSecondClassification.getQid() + ".sqlite")
                        .getAudioMessage(mQuestionEntity,
                                mSecondClassification.getFileName());
            }

            // Level "0" selects the full text whose sections hold the sentences; the resulting
            // order is section order first, then sentence order inside each section, and every
            // later index refers to that order.
            mLyricFullText = new TuofuDownDataBase(
                    DictationListenActivity.this, Environment
                            .getExternalStorageDirectory()
                            + "/kaotuofu/"
                            + mSecondClassification.getFileName().replace(
                            ".zip", ""),
                    mSecondClassification.getQid() + ".sqlite")
                    .getLyricFullTextByLevel(0 + "");
            // Flattens the sections into one list so that a single index addresses any sentence.
            // With sections of three and four sentences, indices 0 to 2 come from the first
            // section and 3 to 6 from the second.
            for (int i = 0; i < mLyricFullText.getLyricSectionTextList().size(); i++) {
                mLyricSentenceTextList.addAll(mLyricFullText
                        .getLyricSectionTextList().get(i)
                        .getLyricSentenceTextTextList());
            }
            // Each start_time string is parsed once here into the same kind of number that seekTo
            // receives and getCurrentPosition returns, so the runnable can compare map values with
            // the live player position on every tick without reparsing.
            for (int j = 0; j < mLyricSentenceTextList.size(); j++) {
                mMap.put(j, DateUtils.getDateSecondMs(mLyricSentenceTextList
                        .get(j).getStart_time()));
            }
            // A saved position at or past the last sentence restarts the drill: with ten
            // sentences, 9 or 12 become 0 while 8 stays 8. With a single sentence size-1 is 0, so
            // the position is always reset and play() takes its restart branch. An empty list also
            // ends here with 0, and init then reads sentence 0, so at least one sentence is
            // required.
            if (currentSenPosition >= mLyricSentenceTextList.size() - 1) {
                currentSenPosition = 0;
            }
            // 初始化界面
            init();

            // 开始处理音乐播放
            pro = 0;
            // The player exists only on this success path, which is why onDestroy checks it for
            // null before releasing it.
            mMediaPlayer = new MediaPlayer();
            // Fills the title text and the current and total sentence counters before the audio is
            // prepared, so they show even if prepare fails.
            updataDisplay();
            // prepare() is synchronous. Any failure is only printed, and play() then does not
            // run in onCreate.
            try {
                mMediaPlayer.setDataSource(allMusicMessage.get_data());
                mMediaPlayer.prepare();
                mPrepared = true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 音乐播放结束监听时间
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        // The runnable can only pause when playback passes the start of the
                        // sentence after the current one, so the last sentence never triggers an
                        // upload there; this listener records it when the audio ends. Setting the
                        // index to the last sentence means the next button's increment then
                        // reaches the size and wraps to sentence 0.
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currentSenPosition = mLyricSentenceTextList.size() - 1;
                            // Stops the polling chain at the end of the audio; nothing reposts it
                            // until the replay or next button does.
                            handler.removeCallbacks(runnable);
                            // The upload for the last sentence uses its sentence id, the session
                            // tag and type "2", the same order the runnable uses.
                            if (uid != 0)
                            new UploadLyricTask()
                                    .execute(new String[]{uid + "",
                                            mLyricSentenceTextList.get(
                                                    mLyricSentenceTextList.size() - 1)
                                                    .getId() + "", exam_unique, "2"});

                        }
                    });

        } else {
            // init is skipped on this path, so the grid, rightButton and the player stay unset;
            // only setIsRead and the popup setup below still run, and Back then leaves the screen
            // through super.
            Toast.makeText(DictationListenActivity.this, "该题数据库出错,请您选择其他题目练习",
                    Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the question loaded, so the classification is marked read even when
        // its database could not be opened.
        setIsRead();
        // Built before playback starts so that the title-bar button and Back can toggle the popup
        // at any time afterwards.
        initPopupWindowView();
        // 数据库出错时播放器和界面都未初始化，不能播放
        if (mQuestionEntity != null && mPrepared) {
            play();
        }
    }

    private int pro;// 记录进度条位置

    /**
     * Reached only from onCreate, after init has drawn the grid and prepare has succeeded.
     * currentState is still 1 from its initial value, so start() takes its case 1: it sets the
     * state to 0, starts the player and posts the runnable. The method then seeks to the current
     * sentence, starts again and redraws the grid hidden or fully revealed according to the
     * checkbox.
     */
    private void play() {
        // 更改播放按钮状态，设置句子开始时间点
        start();

        // With a single sentence the index is 0, which equals size-1, so this branch runs; with
        // more sentences onCreate's clamp keeps the index below size-1 and the else branch runs.
        // Example: five sentences with saved index 3 seek to sentence 3's start time and draw
        // sentence 3.
        if (currentSenPosition == mLyricSentenceTextList.size() - 1) {
            // 已到最后一句，从头播放
            pro = DateUtils.getDateSecondMs("00:00.00");
            inputTextData(0); // 显示歌词
            // After a restart from the top the runnable next watches for sentence 1's start, since
            // its loop begins at currentSenPosition.
            currentSenPosition = 0;
        } else {
            pro = DateUtils
                    .getDateSecondMs(mLyricSentenceTextList
                            .get(currentSenPosition).getStart_time());// 从当前句子的开始时间播放
            inputTextData(currentSenPosition); // 显示歌词
        }

        // The seek target comes from pro, which the runnable later overwrites with the live
        // position on every tick.
        mMediaPlayer.seekTo(pro);
        mMediaPlayer.start();

        // 更改音乐状态，启动自定义计时器
        currentState = 0;
        handler.postDelayed(runnable, 49);
        Log.i("guozi", currentSenPosition + " "
                + mLyricSentenceTextList.size());
        // inputTextData hides every word again, so the checkbox state alone decides whether the
        // sentence starts fully shown or hidden.
        if (btn_check_full_text.isChecked()) {
            LookAllTextVisibility();
        } else {
            inputTextData(currentSenPosition);
        }
    }

    /**
     * Inflates the two-button popup once; both buttons report to this activity's onClick, where
     * each one stops playback and finishes the screen.
     */
    private void initPopupWindowView() {
        // 获取弹出菜单布局的视图
        View customView = LayoutInflater.from(this).inflate(
                R.layout.mpopupwindow, null, false);
        // 创建PopupWindow实例,宽高均为自适应
        popupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        // 这三句是为了防止弹出菜单获取焦点之后，点击activity的其他组件没有响应
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        pop_btn1 = (RelativeLayout) customView.findViewById(R.id.pop_btn1);
        pop_btn2 = (RelativeLayout) customView.findViewById(R.id.pop_btn2);
        pop_btn1.setOnClickListener(this);
        pop_btn2.setOnClickListener(this);
    }

    // 记录当前听读题别已经阅读
    private void setIsRead() {

        // uid is read again from the same preferences rather than taken from the field. The
        // second-class id is the archive file name without ".zip", "1" is the read mark, and "2"
        // is the fixed flag this screen passes to insertSecondIsReadData.
        int uid = SharedPreferencesUtil.getInstance(this).getInt("uid", 0);
        String source = mSecondClassification.getSource();
        String secondId = mSecondClassification.getFileName().replace(
                ".zip", "");
        String is_read = "1";
        String secondFlag = "2";

        // Source is concatenated with "", so a null source would be stored as the text "null"
        // rather than failing here.
        new UserDataBase(DictationListenActivity.this).insertSecondIsReadData(
                uid + "", source + "", secondId, is_read,
                secondFlag);
    }



    // 自定义计时器
    Handler handler = new Handler();
    /**
     * Polls the player every 49 ms while currentState is 0. Each tick stores the live position in
     * pro, refreshes the counters and reposts itself first; if playback has passed the start of
     * the sentence after currentSenPosition it then pauses, uploads the finished sentence and
     * removes the repost it just queued, which ends the chain until a button restarts it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Once the position reaches the duration reported by allMusicMessage, neither branch
            // reposts, so the chain stops without any explicit removal.
            if (mMediaPlayer.getCurrentPosition() < allMusicMessage
                    .getDuration()) {
                if (currentState == 0) {// 播的状态
                    pro = mMediaPlayer.getCurrentPosition();
                    updataDisplay();
                    // 循环
                    handler.postDelayed(this, 49);
                    // i < mMap.size()-1 limits the check to sentences that have a successor.
                    // Example: start times 0, 3000 and 7000 with current index 0; a tick at 3049
                    // exceeds 3000, so playback pauses and sentence 0's id is uploaded. With
                    // ascending start times, a miss on the first i means every later i misses too.
                    for (int i = currentSenPosition; i < mMap.size(); i++) {
                        if (i < mMap.size() - 1) {
                            if (mMediaPlayer.getCurrentPosition() > mMap
                                    .get(i + 1)) {
                                Log.i("guozi", "DictationListionsPosition:"
                                        + currentSenPosition);
                                // pause() leaves currentState at 0, so the else branch below does
                                // not end the chain here; the removeCallbacks call after the
                                // upload does.
                                pause();
                                // Sentences are uploaded only for a nonzero uid.
                                if (uid != 0) {
                                    // The four params are uid, sentence id, session tag and type
                                    // "2", in the order UploadLyricTask reads them by position.
                                    new UploadLyricTask()
                                            .execute(new String[]{uid + "",
                                                    mLyricSentenceTextList.get(i)
                                                            .getId() + "", exam_unique,
                                                    "2"});
                                }
                                // Removes the repost queued earlier in this tick. Without it
                                // currentState stays 0 and the paused position stays past the next
                                // start, so every later tick would pause again and upload the same
                                // sentence again.
                                handler.removeCallbacks(runnable);
                                break;
                            }
                        }
                    }
                } else {
                    // When currentState is 1 the chain ends here without reposting; start() posts
                    // it again when playback resumes.
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    // activity生命周期-------------------start
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops polling before releasing the player, so no queued tick calls getCurrentPosition on a
     * released player, then saves the sentence reached as local progress.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // mMediaPlayer is null when the question failed to load, because it is created only on
        // onCreate's success path.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Java evaluates this left to right, so the integer addition happens before the string
        // join: index 4 becomes "5", not "41".
        String num_sentence = currentSenPosition + 1 + "";
        // Zero when the question failed to load, since no sentences were read into the list.
        String sum_sentence = mLyricSentenceTextList.size() + "";
        String useid = SharedPreferencesUtil.getInstance(this).getInt("uid",
                0)
                + "";
        String pid = mSecondClassification.getQid();
        String type = "";
        // Saves the one-based sentence reached and the sentence total under this question id for
        // the stored uid, with an empty type string; it runs on every exit, including after a
        // popup button has finished the screen.
        new UserDataBase(DictationListenActivity.this)
                .insertDictationProgress(useid, pid, type, num_sentence,
                        sum_sentence);
    }

	/**
	 * Binds the title bar, the header texts and the grid of nine row containers, 63 cell layouts
	 * and 63 word texts, registers this activity as click listener on each cell and control, fills
	 * the header from mSecondClassification and the intent, and draws the current sentence. It
	 * must run before inputTextData, checkTextvisibility and LookAllTextVisibility, which use
	 * these fields without null checks.
	 */
	private void init() {
		rightButton = (Button) findViewById(R.id.right_button);
		txTitle = (TextView) findViewById(R.id.textview_title);

		// Placeholder number shown in l2_textview1 when the classification has no order index.
		String tpoNumber = "00";
		iv_cloud = (ImageView) findViewById(R.id.cloud);

		l2_textview1 = (TextView) findViewById(R.id.l2_textview1);
		l2_textview2 = (TextView) findViewById(R.id.l2_textview2);
		l2_textview3 = (TextView) findViewById(R.id.l2_textview3);

		tx_totle_sentence = (TextView) findViewById(R.id.tv_sentenceSize);
		tx_current_sentence = (TextView) findViewById(R.id.tv_sentenceNum);

		// Cell layout lrc_r_layoutc is row r, column c, and onClick pairs each one with word text
		// lrc_r_textviewc, so a tap on the cell reveals exactly that word.
		lrc_1_layout1 = (RelativeLayout) findViewById(R.id.lrc_1_layout1);
		lrc_1_layout2 = (RelativeLayout) findViewById(R.id.lrc_1_layout2);
		lrc_1_layout3 = (RelativeLayout) findViewById(R.id.lrc_1_layout3);
		lrc_1_layout4 = (RelativeLayout) findViewById(R.id.lrc_1_layout4);
		lrc_1_layout5 = (RelativeLayout) findViewById(R.id.lrc_1_layout5);
		lrc_1_layout6 = (RelativeLayout) findViewById(R.id.lrc_1_layout6);
		lrc_1_layout7 = (RelativeLayout) findViewById(R.id.lrc_1_layout7);
		lrc_2_layout1 = (RelativeLayout) findViewById(R.id.lrc_2_layout1);
		lrc_2_layout2 = (RelativeLayout) findViewById(R.id.lrc_2_layout2);
		lrc_2_layout3 = (RelativeLayout) findViewById(R.id.lrc_2_layout3);
		lrc_2_layout4 = (RelativeLayout) findViewById(R.id.lrc_2_layout4);
		lrc_2_layout5 = (RelativeLayout) findViewById(R.id.lrc_2_layout5);
		lrc_2_layout6 = (RelativeLayout) findViewById(R.id.lrc_2_layout6);
		lrc_2_layout7 = (RelativeLayout) findViewById(R.id.lrc_2_layout7);
		lrc_3_layout1 = (RelativeLayout) findViewById(R.id.lrc_3_layout1);
		lrc_3_layout2 = (RelativeLayout) findViewById(R.id.lrc_3_layout2);
		lrc_3_layout3 = (RelativeLayout) findViewById(R.id.lrc_3_layout3);
		lrc_3_layout4 = (RelativeLayout) findViewById(R.id.lrc_3_layout4);
		lrc_3_layout5 = (RelativeLayout) findViewById(R.id.lrc_3_layout5);
		lrc_3_layout6 = (RelativeLayout) findViewById(R.id.lrc_3_layout6);
		lrc_3_layout7 = (RelativeLayout) findViewById(R.id.lrc_3_layout7);
		lrc_4_layout1 = (RelativeLayout) findViewById(R.id.lrc_4_layout1);
		lrc_4_layout2 = (RelativeLayout) findViewById(R.id.lrc_4_layout2);
		lrc_4_layout3 = (RelativeLayout) findViewById(R.id.lrc_4_layout3);
		lrc_4_layout4 = (RelativeLayout) findViewById(R.id.lrc_4_layout4);
		lrc_4_layout5 = (RelativeLayout) findViewById(R.id.lrc_4_layout5);
		lrc_4_layout6 = (RelativeLayout) findViewById(R.id.lrc_4_layout6);
		lrc_4_layout7 = (RelativeLayout) findViewById(R.id.lrc_4_layout7);
		lrc_5_layout1 = (RelativeLayout) findViewById(R.id.lrc_5_layout1);
		lrc_5_layout2 = (RelativeLayout) findViewById(R.id.lrc_5_layout2);
		lrc_5_layout3 = (RelativeLayout) findViewById(R.id.lrc_5_layout3);
		lrc_5_layout4 = (RelativeLayout) findViewById(R.id.lrc_5_layout4);
		lrc_5_layout5 = (RelativeLayout) findViewById(R.id.lrc_5_layout5);
		lrc_5_layout6 = (RelativeLayout) findViewById(R.id.lrc_5_layout6);
		lrc_5_layout7 = (RelativeLayout) findViewById(R.id.lrc_5_layout7);
		lrc_6_layout1 = (RelativeLayout) findViewById(R.id.lrc_6_layout1);
		lrc_6_layout2 = (RelativeLayout) findViewById(R.id.lrc_6_layout2);
		lrc_6_layout3 = (RelativeLayout) findViewById(R.id.lrc_6_layout3);
		lrc_6_layout4 = (RelativeLayout) findViewById(R.id.lrc_6_layout4);
		lrc_6_layout5 = (RelativeLayout) findViewById(R.id.lrc_6_layout5);
		lrc_6_layout6 = (RelativeLayout) findViewById(R.id.lrc_6_layout6);
		lrc_6_layout7 = (RelativeLayout) findViewById(R.id.lrc_6_layout7);
		lrc_7_layout1 = (RelativeLayout) findViewById(R.id.lrc_7_layout1);
		lrc_7_layout2 = (RelativeLayout) findViewById(R.id.lrc_7_layout2);
		lrc_7_layout3 = (RelativeLayout) findViewById(R.id.lrc_7_layout3);
		lrc_7_layout4 = (RelativeLayout) findViewById(R.id.lrc_7_layout4);
		lrc_7_layout5 = (RelativeLayout) findViewById(R.id.lrc_7_layout5);
		lrc_7_layout6 = (RelativeLayout) findViewById(R.id.lrc_7_layout6);
		lrc_7_layout7 = (RelativeLayout) findViewById(R.id.lrc_7_layout7);

		lrc_8_layout1 = (RelativeLayout) findViewById(R.id.lrc_8_layout1);
		lrc_8_layout2 = (RelativeLayout) findViewById(R.id.lrc_8_layout2);
		lrc_8_layout3 = (RelativeLayout) findViewById(R.id.lrc_8_layout3);
		lrc_8_layout4 = (RelativeLayout) findViewById(R.id.lrc_8_layout4);
		lrc_8_layout5 = (RelativeLayout) findViewById(R.id.lrc_8_layout5);
		lrc_8_layout6 = (RelativeLayout) findViewById(R.id.lrc_8_layout6);
		lrc_8_layout7 = (RelativeLayout) findViewById(R.id.lrc_8_layout7);

		lrc_9_layout1 = (RelativeLayout) findViewById(R.id.lrc_9_layout1);
		lrc_9_layout2 = (RelativeLayout) findViewById(R.id.lrc_9_layout2);
		lrc_9_layout3 = (RelativeLayout) findViewById(R.id.lrc_9_layout3);
		lrc_9_layout4 = (RelativeLayout) findViewById(R.id.lrc_9_layout4);
		lrc_9_layout5 = (RelativeLayout) findViewById(R.id.lrc_9_layout5);
		lrc_9_layout6 = (RelativeLayout) findViewById(R.id.lrc_9_layout6);
		lrc_9_layout7 = (RelativeLayout) findViewById(R.id.lrc_9_layout7);

		// Row containers; inputTextData shows rows 1 to line and hides the rest, so a short
		// sentence uses only the top rows.
		layout_mylrc1 = (LinearLayout) findViewById(R.id.mylrc1);
		layout_mylrc2 = (LinearLayout) findViewById(R.id.mylrc2);
		layout_mylrc3 = (LinearLayout) findViewById(R.id.mylrc3);
		layout_mylrc4 = (LinearLayout) findViewById(R.id.mylrc4);
		layout_mylrc5 = (LinearLayout) findViewById(R.id.mylrc5);
		layout_mylrc6 = (LinearLayout) findViewById(R.id.mylrc6);
		layout_mylrc7 = (LinearLayout) findViewById(R.id.mylrc7);
		layout_mylrc8 = (LinearLayout) findViewById(R.id.mylrc8);
		layout_mylrc9 = (LinearLayout) findViewById(R.id.mylrc9);
		lrc_1_textview1 = (TextView) findViewById(R.id.lrc_1_textview1);
		lrc_1_textview2 = (TextView) findViewById(R.id.lrc_1_textview2);
		lrc_1_textview3 = (TextView) findViewById(R.id.lrc_1_textview3);
		lrc_1_textview4 = (TextView) findViewById(R.id.lrc_1_textview4);
		lrc_1_textview5 = (TextView) findViewById(R.id.lrc_1_textview5);
		lrc_1_textview6 = (TextView) findViewById(R.id.lrc_1_textview6);
		lrc_1_textview7 = (TextView) findViewById(R.id.lrc_1_textview7);
		lrc_2_textview1 = (TextView) findViewById(R.id.lrc_2_textview1);
		lrc_2_textview2 = (TextView) findViewById(R.id.lrc_2_textview2);
		lrc_2_textview3 = (TextView) findViewById(R.id.lrc_2_textview3);
		lrc_2_textview4 = (TextView) findViewById(R.id.lrc_2_textview4);
		lrc_2_textview5 = (TextView) findViewById(R.id.lrc_2_textview5);
		lrc_2_textview6 = (TextView) findViewById(R.id.lrc_2_textview6);
		lrc_2_textview7 = (TextView) findViewById(R.id.lrc_2_textview7);
		lrc_3_textview1 = (TextView) findViewById(R.id.lrc_3_textview1);
		lrc_3_textview2 = (TextView) findViewById(R.id.lrc_3_textview2);
		lrc_3_textview3 = (TextView) findViewById(R.id.lrc_3_textview3);
		lrc_3_textview4 = (TextView) findViewById(R.id.lrc_3_textview4);
		lrc_3_textview5 = (TextView) findViewById(R.id.lrc_3_textview5);
		lrc_3_textview6 = (TextView) findViewById(R.id.lrc_3_textview6);
		lrc_3_textview7 = (TextView) findViewById(R.id.lrc_3_textview7);
		lrc_4_textview1 = (TextView) findViewById(R.id.lrc_4_textview1);
		lrc_4_textview2 = (TextView) findViewById(R.id.lrc_4_textview2);
		lrc_4_textview3 = (TextView) findViewById(R.id.lrc_4_textview3);
		lrc_4_textview4 = (TextView) findViewById(R.id.lrc_4_textview4);
		lrc_4_textview5 = (TextView) findViewById(R.id.lrc_4_textview5);
		lrc_4_textview6 = (TextView) findViewById(R.id.lrc_4_textview6);
		lrc_4_textview7 = (TextView) findViewById(R.id.lrc_4_textview7);
		lrc_5_textview1 = (TextView) findViewById(R.id.lrc_5_textview1);
		lrc_5_textview2 = (TextView) findViewById(R.id.lrc_5_textview2);
		lrc_5_textview3 = (TextView) findViewById(R.id.lrc_5_textview3);
		lrc_5_textview4 = (TextView) findViewById(R.id.lrc_5_textview4);
		lrc_5_textview5 = (TextView) findViewById(R.id.lrc_5_textview5);
		lrc_5_textview6 = (TextView) findViewById(R.id.lrc_5_textview6);
		lrc_5_textview7 = (TextView) findViewById(R.id.lrc_5_textview7);
		lrc_6_textview1 = (TextView) findViewById(R.id.lrc_6_textview1);
		lrc_6_textview2 = (TextView) findViewById(R.id.lrc_6_textview2);
		lrc_6_textview3 = (TextView) findViewById(R.id.lrc_6_textview3);
		lrc_6_textview4 = (TextView) findViewById(R.id.lrc_6_textview4);
		lrc_6_textview5 = (TextView) findViewById(R.id.lrc_6_textview5);
		lrc_6_textview6 = (TextView) findViewById(R.id.lrc_6_textview6);
		lrc_6_textview7 = (TextView) findViewById(R.id.lrc_6_textview7);
		lrc_7_textview1 = (TextView) findViewById(R.id.lrc_7_textview1);
		lrc_7_textview2 = (TextView) findViewById(R.id.lrc_7_textview2);
		lrc_7_textview3 = (TextView) findViewById(R.id.lrc_7_textview3);
		lrc_7_textview4 = (TextView) findViewById(R.id.lrc_7_textview4);
		lrc_7_textview5 = (TextView) findViewById(R.id.lrc_7_textview5);
		lrc_7_textview6 = (TextView) findViewById(R.id.lrc_7_textview6);
		lrc_7_textview7 = (TextView) findViewById(R.id.lrc_7_textview7);

		lrc_8_textview1 = (TextView) findViewById(R.id.lrc_8_textview1);
		lrc_8_textview2 = (TextView) findViewById(R.id.lrc_8_textview2);
		lrc_8_textview3 = (TextView) findViewById(R.id.lrc_8_textview3);
		lrc_8_textview4 = (TextView) findViewById(R.id.lrc_8_textview4);
		lrc_8_textview5 = (TextView) findViewById(R.id.lrc_8_textview5);
		lrc_8_textview6 = (TextView) findViewById(R.id.lrc_8_textview6);
		lrc_8_textview7 = (TextView) findViewById(R.id.lrc_8_textview7);

		lrc_9_textview1 = (TextView) findViewById(R.id.lrc_9_textview1);
		lrc_9_textview2 = (TextView) findViewById(R.id.lrc_9_textview2);
		lrc_9_textview3 = (TextView) findViewById(R.id.lrc_9_textview3);
		lrc_9_textview4 = (TextView) findViewById(R.id.lrc_9_textview4);
		lrc_9_textview5 = (TextView) findViewById(R.id.lrc_9_textview5);
		lrc_9_textview6 = (TextView) findViewById(R.id.lrc_9_textview6);
		lrc_9_textview7 = (TextView) findViewById(R.id.lrc_9_textview7);

		// Every cell tap goes to onClick, which reveals only the tapped word and leaves the others
		// hidden.
		lrc_1_layout1.setOnClickListener(this);
		lrc_1_layout2.setOnClickListener(this);
		lrc_1_layout3.setOnClickListener(this);
		lrc_1_layout4.setOnClickListener(this);
		lrc_1_layout5.setOnClickListener(this);
		lrc_1_layout6.setOnClickListener(this);
		lrc_1_layout7.setOnClickListener(this);
		lrc_2_layout1.setOnClickListener(this);
		lrc_2_layout2.setOnClickListener(this);
		lrc_2_layout3.setOnClickListener(this);
		lrc_2_layout4.setOnClickListener(this);
		lrc_2_layout5.setOnClickListener(this);
		lrc_2_layout6.setOnClickListener(this);
		lrc_2_layout7.setOnClickListener(this);
		lrc_3_layout1.setOnClickListener(this);
		lrc_3_layout2.setOnClickListener(this);
		lrc_3_layout3.setOnClickListener(this);
		lrc_3_layout4.setOnClickListener(this);
		lrc_3_layout5.setOnClickListener(this);
		lrc_3_layout6.setOnClickListener(this);
		lrc_3_layout7.setOnClickListener(this);
		lrc_4_layout1.setOnClickListener(this);
		lrc_4_layout2.setOnClickListener(this);
		lrc_4_layout3.setOnClickListener(this);
		lrc_4_layout4.setOnClickListener(this);
		lrc_4_layout5.setOnClickListener(this);
		lrc_4_layout6.setOnClickListener(this);
		lrc_4_layout7.setOnClickListener(this);
		lrc_5_layout1.setOnClickListener(this);
		lrc_5_layout2.setOnClickListener(this);
		lrc_5_layout3.setOnClickListener(this);
		lrc_5_layout4.setOnClickListener(this);
		lrc_5_layout5.setOnClickListener(this);
		lrc_5_layout6.setOnClickListener(this);
		lrc_5_layout7.setOnClickListener(this);
		lrc_6_layout1.setOnClickListener(this);
		lrc_6_layout2.setOnClickListener(this);
		lrc_6_layout3.setOnClickListener(this);
		lrc_6_layout4.setOnClickListener(this);
		lrc_6_layout5.setOnClickListener(this);
		lrc_6_layout6.setOnClickListener(this);
		lrc_6_layout7.setOnClickListener(this);
		lrc_7_layout1.setOnClickListener(this);
		lrc_7_layout2.setOnClickListener(this);
		lrc_7_layout3.setOnClickListener(this);
		lrc_7_layout4.setOnClickListener(this);
		lrc_7_layout5.setOnClickListener(this);
		lrc_7_layout6.setOnClickListener(this);
		lrc_7_layout7.setOnClickListener(this);
		lrc_8_layout1.setOnClickListener(this);
		lrc_8_layout2.setOnClickListener(this);
		lrc_8_layout3.setOnClickListener(this);
		lrc_8_layout4.setOnClickListener(this);
		lrc_8_layout5.setOnClickListener(this);
		lrc_8_layout6.setOnClickListener(this);
		lrc_8_layout7.setOnClickListener(this);
		lrc_9_layout1.setOnClickListener(this);
		lrc_9_layout2.setOnClickListener(this);
		lrc_9_layout3.setOnClickListener(this);
		lrc_9_layout4.setOnClickListener(this);
		lrc_9_layout5.setOnClickListener(this);
		lrc_9_layout6.setOnClickListener(this);
		lrc_9_layout7.setOnClickListener(this);

		btn_check_full_text = (CheckBox) findViewById(R.id.check_full_text);
		btn_playMusic_replay = (Button) findViewById(R.id.btn_playMusic_replay);
		btnNext = (Button) findViewById(R.id.btn_playMusic_next);
		// The replay, next and checkbox controls also route through onClick; the next button's
		// background is swapped there when the last sentence is reached.
		btnNext.setOnClickListener(this);
		btn_check_full_text.setOnClickListener(this);
		btn_playMusic_replay.setOnClickListener(this);
		checkPlayModle();

		// Source "3" drops the cloud image and the order number from the header, keeping only the
		// title and class texts.
		if (mSecondClassification.getSource().equals("3")) {
			iv_cloud.setVisibility(View.GONE);
			l2_textview1.setVisibility(View.GONE);
		}

		// An order index that is null or empty keeps the "00" placeholder in the header.
		if (mSecondClassification.getOrder_index() != null
				&& !"".equals(mSecondClassification.getOrder_index())) {
			tpoNumber = mSecondClassification.getOrder_index();
		}
		l2_textview1.setText(tpoNumber);
		if (mSecondClassification.getOrder_index() != null) {
			"".equals(mSecondClassification.getOrder_index());
		}
		// The title must be non-null, because length() is called on it right after.
		strTitle = mSecondClassification.getTitle();
		// Titles longer than 20 characters are cut and end with "..."
		if (strTitle.length() > 20) {
			strTitle = strTitle.substring(0, 20) + "...";
		}
		l2_textview2.setText(strTitle);
		// This local hides the secondClass field, so the title bar (field, from "secondTitle") and
		// l2_textview3 (this local, from "secondClass") show different extras. The "secondClass"
		// extra must be present, since replace() is called on it; hyphens are removed, so "a-b"
		// becomes "ab". A missing "firstClass" is joined as the text "null".
		String secondClass = mIntent.getStringExtra("secondClass").replace("-", "");
		String firstClass = mIntent.getStringExtra("firstClass");
		l2_textview3.setText(secondClass + " " + firstClass);
		// First drawing of the sentence at the clamped start position, before any audio plays.
		inputTextData(currentSenPosition);
		rightButton.setOnClickListener(this);
		// Starts unchecked, so words begin hidden; play() and the next button read this state to
		// decide whether to reveal the whole sentence.
		btn_check_full_text.setChecked(false);
	}

	    
	    /**
	     * Lays one sentence over the grid: tokens go left to right into row cells, a row closes
	     * when the running character total reaches 26 times the row number or when six tokens are
	     * already waiting, and the tokens left at the end go into the current row. Every word
	     * starts hidden and only punctuation is shown. It also sets line, which
	     * LookAllTextVisibility reads later.
	     */
	    private void inputTextData(int index) {/**视图分配 **/
		 // INVISIBLE hides each word's text while keeping its place in the layout, unlike GONE, so
		 // each hidden word still occupies its cell.
		 checkTextvisibility();/**状态重置 **/
		 // Every row starts hidden; the break branches and the tail block below show again only
		 // the rows the sentence uses.
		 layout_mylrc1.setVisibility(View.GONE);
		 layout_mylrc2.setVisibility(View.GONE);
		 layout_mylrc3.setVisibility(View.GONE);
		 layout_mylrc4.setVisibility(View.GONE);
		 layout_mylrc5.setVisibility(View.GONE);
		 layout_mylrc6.setVisibility(View.GONE);
		 layout_mylrc7.setVisibility(View.GONE);
		 layout_mylrc8.setVisibility(View.GONE);
		 layout_mylrc9.setVisibility(View.GONE);
		 // index must be a valid sentence index, since it is read without a bounds check.
		 String mystring = mLyricSentenceTextList.get(index).getContent();
		 // A space is put before each of . ? , ; so that they split off as separate tokens, which
		 // checkTextViewIsV then shows. Example: "Yes, it is." becomes "Yes , it is ." and splits
		 // into Yes, comma, it, is, period. Other marks such as ! or : stay attached to their word
		 // and are hidden along with it.
		 mystring = mystring.replace(".", " .");
		 mystring = mystring.replace("?", " ?");
		 mystring = mystring.replace(",", " ,");
		 mystring = mystring.replace(";", " ;");
		 // Splitting on a single space keeps an empty token wherever two spaces meet; such a token
		 // counts with length 0 and stays hidden.
		 String[] sArray = mystring.split(" ");
		 // number is the running character total that decides row breaks, line is the row being
		 // filled from 1 to 9, and count is the index of the first token of that row, so tokens
		 // count to i-1 are the ones waiting when a row closes.
		 int number = 0;
		 line = 1;
		 int count = 0;
		 mViewList = new ArrayList<View>();
		 mViewList.clear();
		 // Each token's length is added before the break tests, so the token that crosses a
		 // threshold becomes the first of the next row, not the last of this one.
		 for(int i = 0; i < sArray.length; i++){/**判断英文句子是否太长需要加行 **/
			number += sArray[i].length();
			
			// Row 9 is tested first, then row 8, then rows 7 down to 1 as one else-if chain. A
			// break moves line to the next row, whose test has already run above, so one token
			// closes at most one row. Row 9 is the last row: its break keeps line at 9, so each
			// later group is written into row 9 again, replacing the previous group.
			if((number >= 234 || i - count >= 6) && line == 9){
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				layout_mylrc8.setVisibility(View.VISIBLE);
				layout_mylrc9.setVisibility(View.VISIBLE);
				
				// All seven cells of row 9 are shown again before the fill below hides the ones
				// past the waiting count.
				lrc_9_layout1.setVisibility(View.VISIBLE);
				lrc_9_layout2.setVisibility(View.VISIBLE);
				lrc_9_layout3.setVisibility(View.VISIBLE);
				lrc_9_layout4.setVisibility(View.VISIBLE);
				lrc_9_layout5.setVisibility(View.VISIBLE);
				lrc_9_layout6.setVisibility(View.VISIBLE);
				lrc_9_layout7.setVisibility(View.VISIBLE);
				
				// i - count is the number of tokens waiting for this row. Six fill cells 1 to 6
				// and hide cell 7, and the branches for five, four and three hide the cells past
				// their count the same way.
				if(i - count == 6){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					lrc_9_textview5.setText(sArray[count + 4]);
					lrc_9_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_9_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_9_textview6);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
					mViewList.add(lrc_9_textview5);
					mViewList.add(lrc_9_textview6);
										
					// A row closed by the six-token rule never takes a seventh token, so cell 7 is
					// always hidden in that case.
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					lrc_9_textview5.setText(sArray[count + 4]);
					
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_9_textview5);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
					mViewList.add(lrc_9_textview5);
										
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);
					lrc_9_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_9_textview4);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
					mViewList.add(lrc_9_textview4);
										
					lrc_9_layout5.setVisibility(View.GONE);
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_9_textview1.setText(sArray[count + 0]);
					lrc_9_textview2.setText(sArray[count + 1]);
					lrc_9_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_9_textview3);

					mViewList.add(lrc_9_textview1);
					mViewList.add(lrc_9_textview2);
					mViewList.add(lrc_9_textview3);
										
					lrc_9_layout4.setVisibility(View.GONE);
					lrc_9_layout5.setVisibility(View.GONE);
					lrc_9_layout6.setVisibility(View.GONE);
					lrc_9_layout7.setVisibility(View.GONE);
				}
				
				// A six-token break sets number to 235, one past row 9's threshold of 234, so the
				// next group starts from a fixed budget; a break by length adds 1 to the total
				// that already includes the carried token.
				if(i - count >= 6){
					number = 235;
				}else{
					number += 1;
				}
				// The token that triggered the break opens the next group, so count moves to it.
				count = i;
			}
			
			// Row 8 closes at 208 = 8 × 26 characters or at six waiting tokens; rows 9 and 8 are
			// plain ifs placed before the else-if chain for rows 7 to 1.
			if((number >= 208 || i - count >= 6) && line == 8){
				// line becomes 9 here, after the row 9 test has already run for this token, so row
				// 9's own test waits for the next token.
				line = 9;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				layout_mylrc8.setVisibility(View.VISIBLE);
				// Rows 1 to 8 become visible and row 9 stays hidden until a token reaches it or
				// the tail block shows it.
				layout_mylrc9.setVisibility(View.GONE);
				
				lrc_8_layout1.setVisibility(View.VISIBLE);
				lrc_8_layout2.setVisibility(View.VISIBLE);
				lrc_8_layout3.setVisibility(View.VISIBLE);
				lrc_8_layout4.setVisibility(View.VISIBLE);
				lrc_8_layout5.setVisibility(View.VISIBLE);
				lrc_8_layout6.setVisibility(View.VISIBLE);
				lrc_8_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					lrc_8_textview5.setText(sArray[count + 4]);
					lrc_8_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_8_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_8_textview6);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
					mViewList.add(lrc_8_textview5);
					mViewList.add(lrc_8_textview6);
										
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					lrc_8_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_8_textview5);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
					mViewList.add(lrc_8_textview5);
				
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);
					lrc_8_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_8_textview4);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
					mViewList.add(lrc_8_textview4);
										
					lrc_8_layout5.setVisibility(View.GONE);
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_8_textview1.setText(sArray[count + 0]);
					lrc_8_textview2.setText(sArray[count + 1]);
					lrc_8_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_8_textview3);

					mViewList.add(lrc_8_textview1);
					mViewList.add(lrc_8_textview2);
					mViewList.add(lrc_8_textview3);
										
					lrc_8_layout4.setVisibility(View.GONE);
					lrc_8_layout5.setVisibility(View.GONE);
					lrc_8_layout6.setVisibility(View.GONE);
					lrc_8_layout7.setVisibility(View.GONE);
				}
				
				// One or two waiting tokens go through showFewTokens, which fills cells 1 and 2 as
				// needed and hides the rest of the row. Example: count 20 and i 22 put tokens 20
				// and 21 into cells 1 and 2 and hide cells 3 to 7.
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_8_textview1, lrc_8_textview2 },
							new View[] { lrc_8_layout1, lrc_8_layout2, lrc_8_layout3, lrc_8_layout4, lrc_8_layout5, lrc_8_layout6, lrc_8_layout7 });
				}
				
				// 209 is one past row 8's threshold of 208; each row down to row 3 resets to its
				// own threshold plus one in the same way.
				if(i - count >= 6){
					number = 209;
				}else{
					number += 1;
				}
				count = i;
			}
			
			// Row 7 closes at 182 = 7 × 26. From here down each row test is an else-if, so only
			// one of rows 7 to 1 can close on a given token.
			if((number >= 182 || i - count >= 6) && line == 7){
				line = 8;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.VISIBLE);
				layout_mylrc8.setVisibility(View.GONE);
				layout_mylrc9.setVisibility(View.GONE);
				
				lrc_7_layout1.setVisibility(View.VISIBLE);
				lrc_7_layout2.setVisibility(View.VISIBLE);
				lrc_7_layout3.setVisibility(View.VISIBLE);
				lrc_7_layout4.setVisibility(View.VISIBLE);
				lrc_7_layout5.setVisibility(View.VISIBLE);
				lrc_7_layout6.setVisibility(View.VISIBLE);
				lrc_7_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					lrc_7_textview5.setText(sArray[count + 4]);
					lrc_7_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_7_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_7_textview6);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
					mViewList.add(lrc_7_textview5);
					mViewList.add(lrc_7_textview6);
										
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					lrc_7_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_7_textview5);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
					mViewList.add(lrc_7_textview5);
				
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);
					lrc_7_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_7_textview4);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
					mViewList.add(lrc_7_textview4);
										
					lrc_7_layout5.setVisibility(View.GONE);
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_7_textview1.setText(sArray[count + 0]);
					lrc_7_textview2.setText(sArray[count + 1]);
					lrc_7_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_7_textview3);

					mViewList.add(lrc_7_textview1);
					mViewList.add(lrc_7_textview2);
					mViewList.add(lrc_7_textview3);
										
					lrc_7_layout4.setVisibility(View.GONE);
					lrc_7_layout5.setVisibility(View.GONE);
					lrc_7_layout6.setVisibility(View.GONE);
					lrc_7_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_7_textview1, lrc_7_textview2 },
							new View[] { lrc_7_layout1, lrc_7_layout2, lrc_7_layout3, lrc_7_layout4, lrc_7_layout5, lrc_7_layout6, lrc_7_layout7 });
				}
				
				if(i - count >= 6){
					number = 183;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 156 || i - count >= 6) && line == 6){
				line = 7;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				layout_mylrc6.setVisibility(View.VISIBLE);
				layout_mylrc7.setVisibility(View.GONE);
				layout_mylrc8.setVisibility(View.GONE);
				layout_mylrc9.setVisibility(View.GONE);
				
				lrc_6_layout1.setVisibility(View.VISIBLE);
				lrc_6_layout2.setVisibility(View.VISIBLE);
				lrc_6_layout3.setVisibility(View.VISIBLE);
				lrc_6_layout4.setVisibility(View.VISIBLE);
				lrc_6_layout5.setVisibility(View.VISIBLE);
				lrc_6_layout6.setVisibility(View.VISIBLE);
				lrc_6_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					lrc_6_textview5.setText(sArray[count + 4]);
					lrc_6_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_6_textview6);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
					mViewList.add(lrc_6_textview5);
					mViewList.add(lrc_6_textview6);
										
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					lrc_6_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_6_textview5);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
					mViewList.add(lrc_6_textview5);
				
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);
					lrc_6_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_6_textview4);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
					mViewList.add(lrc_6_textview4);
										
					lrc_6_layout5.setVisibility(View.GONE);
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_6_textview1.setText(sArray[count + 0]);
					lrc_6_textview2.setText(sArray[count + 1]);
					lrc_6_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_6_textview3);

					mViewList.add(lrc_6_textview1);
					mViewList.add(lrc_6_textview2);
					mViewList.add(lrc_6_textview3);
										
					lrc_6_layout4.setVisibility(View.GONE);
					lrc_6_layout5.setVisibility(View.GONE);
					lrc_6_layout6.setVisibility(View.GONE);
					lrc_6_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_6_textview1, lrc_6_textview2 },
							new View[] { lrc_6_layout1, lrc_6_layout2, lrc_6_layout3, lrc_6_layout4, lrc_6_layout5, lrc_6_layout6, lrc_6_layout7 });
				}
				
				if(i - count >= 6){
					number = 157;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 130 || i - count >= 6) && line == 5){
				line = 6;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.VISIBLE);
				
				lrc_5_layout1.setVisibility(View.VISIBLE);
				lrc_5_layout2.setVisibility(View.VISIBLE);
				lrc_5_layout3.setVisibility(View.VISIBLE);
				lrc_5_layout4.setVisibility(View.VISIBLE);
				lrc_5_layout5.setVisibility(View.VISIBLE);
				lrc_5_layout6.setVisibility(View.VISIBLE);
				lrc_5_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					lrc_5_textview5.setText(sArray[count + 4]);
					lrc_5_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_5_textview6);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
					mViewList.add(lrc_5_textview5);
					mViewList.add(lrc_5_textview6);
										
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					lrc_5_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_5_textview5);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
					mViewList.add(lrc_5_textview5);
				
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);
					lrc_5_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_5_textview4);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
					mViewList.add(lrc_5_textview4);
										
					lrc_5_layout5.setVisibility(View.GONE);
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_5_textview1.setText(sArray[count + 0]);
					lrc_5_textview2.setText(sArray[count + 1]);
					lrc_5_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_5_textview3);

					mViewList.add(lrc_5_textview1);
					mViewList.add(lrc_5_textview2);
					mViewList.add(lrc_5_textview3);
										
					lrc_5_layout4.setVisibility(View.GONE);
					lrc_5_layout5.setVisibility(View.GONE);
					lrc_5_layout6.setVisibility(View.GONE);
					lrc_5_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_5_textview1, lrc_5_textview2 },
							new View[] { lrc_5_layout1, lrc_5_layout2, lrc_5_layout3, lrc_5_layout4, lrc_5_layout5, lrc_5_layout6, lrc_5_layout7 });
				}
				
				if(i - count >= 6){
					number = 131;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 104 || i - count >= 6) && line == 4){
				line = 5;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.VISIBLE);
				layout_mylrc5.setVisibility(View.GONE);
				
				lrc_4_layout1.setVisibility(View.VISIBLE);
				lrc_4_layout2.setVisibility(View.VISIBLE);
				lrc_4_layout3.setVisibility(View.VISIBLE);
				lrc_4_layout4.setVisibility(View.VISIBLE);
				lrc_4_layout5.setVisibility(View.VISIBLE);
				lrc_4_layout6.setVisibility(View.VISIBLE);
				lrc_4_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					lrc_4_textview5.setText(sArray[count + 4]);
					lrc_4_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_4_textview6);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
					mViewList.add(lrc_4_textview5);
					mViewList.add(lrc_4_textview6);
										
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					lrc_4_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_4_textview5);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
					mViewList.add(lrc_4_textview5);
				
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);
					lrc_4_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_4_textview4);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
					mViewList.add(lrc_4_textview4);
										
					lrc_4_layout5.setVisibility(View.GONE);
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_4_textview1.setText(sArray[count + 0]);
					lrc_4_textview2.setText(sArray[count + 1]);
					lrc_4_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_4_textview3);

					mViewList.add(lrc_4_textview1);
					mViewList.add(lrc_4_textview2);
					mViewList.add(lrc_4_textview3);
										
					lrc_4_layout4.setVisibility(View.GONE);
					lrc_4_layout5.setVisibility(View.GONE);
					lrc_4_layout6.setVisibility(View.GONE);
					lrc_4_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_4_textview1, lrc_4_textview2 },
							new View[] { lrc_4_layout1, lrc_4_layout2, lrc_4_layout3, lrc_4_layout4, lrc_4_layout5, lrc_4_layout6, lrc_4_layout7 });
				}
				
				if(i - count >= 6){
					number = 105;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 78 || i - count >= 6) && line == 3){
				line = 4;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.VISIBLE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				lrc_3_layout1.setVisibility(View.VISIBLE);
				lrc_3_layout2.setVisibility(View.VISIBLE);
				lrc_3_layout3.setVisibility(View.VISIBLE);
				lrc_3_layout4.setVisibility(View.VISIBLE);
				lrc_3_layout5.setVisibility(View.VISIBLE);
				lrc_3_layout6.setVisibility(View.VISIBLE);
				lrc_3_layout7.setVisibility(View.VISIBLE);
				
				if(i - count == 6){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					lrc_3_textview5.setText(sArray[count + 4]);
					lrc_3_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_3_textview6);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
					mViewList.add(lrc_3_textview5);
					mViewList.add(lrc_3_textview6);
										
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					lrc_3_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_3_textview5);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
					mViewList.add(lrc_3_textview5);
				
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);
					lrc_3_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_3_textview4);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
					mViewList.add(lrc_3_textview4);
										
					lrc_3_layout5.setVisibility(View.GONE);
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_3_textview1.setText(sArray[count + 0]);
					lrc_3_textview2.setText(sArray[count + 1]);
					lrc_3_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_3_textview3);

					mViewList.add(lrc_3_textview1);
					mViewList.add(lrc_3_textview2);
					mViewList.add(lrc_3_textview3);
										
					lrc_3_layout4.setVisibility(View.GONE);
					lrc_3_layout5.setVisibility(View.GONE);
					lrc_3_layout6.setVisibility(View.GONE);
					lrc_3_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_3_textview1, lrc_3_textview2 },
							new View[] { lrc_3_layout1, lrc_3_layout2, lrc_3_layout3, lrc_3_layout4, lrc_3_layout5, lrc_3_layout6, lrc_3_layout7 });
				}
				
				if(i - count >= 6){
					number = 79;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 52 || i - count >= 6) && line == 2){
				lrc_2_layout1.setVisibility(View.VISIBLE);
				lrc_2_layout2.setVisibility(View.VISIBLE);
				lrc_2_layout3.setVisibility(View.VISIBLE);
				lrc_2_layout4.setVisibility(View.VISIBLE);
				lrc_2_layout5.setVisibility(View.VISIBLE);
				lrc_2_layout6.setVisibility(View.VISIBLE);
				lrc_2_layout7.setVisibility(View.VISIBLE);
				
				line = 3;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.VISIBLE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				if(i - count == 6){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					lrc_2_textview5.setText(sArray[count + 4]);
					lrc_2_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_2_textview6);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
					mViewList.add(lrc_2_textview5);
					mViewList.add(lrc_2_textview6);
										
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					lrc_2_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_2_textview5);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
					mViewList.add(lrc_2_textview5);
				
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);
					lrc_2_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_2_textview4);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
					mViewList.add(lrc_2_textview4);
										
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_2_textview1.setText(sArray[count + 0]);
					lrc_2_textview2.setText(sArray[count + 1]);
					lrc_2_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_2_textview3);

					mViewList.add(lrc_2_textview1);
					mViewList.add(lrc_2_textview2);
					mViewList.add(lrc_2_textview3);
										
					lrc_2_layout4.setVisibility(View.GONE);
					lrc_2_layout5.setVisibility(View.GONE);
					lrc_2_layout6.setVisibility(View.GONE);
					lrc_2_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_2_textview1, lrc_2_textview2 },
							new View[] { lrc_2_layout1, lrc_2_layout2, lrc_2_layout3, lrc_2_layout4, lrc_2_layout5, lrc_2_layout6, lrc_2_layout7 });
				}
				
				if(i - count >= 6){
					// Rows 1 and 2 reset number to the next row's threshold plus the carried
					// token's length, rather than a fixed threshold plus one as rows 3 to 9 do.
					// Example: a six-token break of row 2 on a five-letter token sets number to
					// 57.
					number = sArray[i].length() + 52;
				}else{
					number += 1;
				}
				count = i;
			} else if((number >= 26 || i - count >= 6) && line == 1){
				lrc_1_layout1.setVisibility(View.VISIBLE);
				lrc_1_layout2.setVisibility(View.VISIBLE);
				lrc_1_layout3.setVisibility(View.VISIBLE);
				lrc_1_layout4.setVisibility(View.VISIBLE);
				lrc_1_layout5.setVisibility(View.VISIBLE);
				lrc_1_layout6.setVisibility(View.VISIBLE);
				lrc_1_layout7.setVisibility(View.VISIBLE);
				
				line = 2;
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.GONE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				// If the very first token is 26 characters or longer, this block runs with i -
				// count equal to 0: no branch fills row 1, count stays 0 and line becomes 2, so
				// the tail block later places that token in row 2 and row 1 shows only empty
				// cells.
				if(i - count == 6){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
										
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 5){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
				
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 4){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
										
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 3){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
										
					lrc_1_layout4.setVisibility(View.GONE);
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i - count == 1 || i - count == 2){
					showFewTokens(sArray, count, i - count, new TextView[] { lrc_1_textview1, lrc_1_textview2 },
							new View[] { lrc_1_layout1, lrc_1_layout2, lrc_1_layout3, lrc_1_layout4, lrc_1_layout5, lrc_1_layout6, lrc_1_layout7 });
				}
				
				// A six-token break of row 1 on a four-letter token sets number to 30, that
				// token's length on top of row 1's threshold.
				if(i - count >= 6){
					number = sArray[i].length() + 26;
				}else{
					number += 1;
				}
				count = i;
			} else if(i == sArray.length-1 && number <= 26){
				lrc_1_layout1.setVisibility(View.VISIBLE);
				lrc_1_layout2.setVisibility(View.VISIBLE);
				lrc_1_layout3.setVisibility(View.VISIBLE);
				lrc_1_layout4.setVisibility(View.VISIBLE);
				lrc_1_layout5.setVisibility(View.VISIBLE);
				lrc_1_layout6.setVisibility(View.VISIBLE);
				lrc_1_layout7.setVisibility(View.VISIBLE);
				layout_mylrc1.setVisibility(View.VISIBLE);
				layout_mylrc2.setVisibility(View.GONE);
				layout_mylrc3.setVisibility(View.GONE);
				layout_mylrc4.setVisibility(View.GONE);
				layout_mylrc5.setVisibility(View.GONE);
				
				if(i == 6){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					lrc_1_textview7.setText(sArray[count + 6]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
					mViewList.add(lrc_1_textview7);
				}
				
				// i == 5 places six tokens in cells 1 to 6 and hides cell 7; the following
				// branches do the same for five, four and three tokens.
				if(i == 5){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					lrc_1_textview6.setText(sArray[count + 5]);
					lrc_1_layout7.setVisibility(View.GONE);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
					checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
					mViewList.add(lrc_1_textview6);
				}
				
				if(i == 4){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					lrc_1_textview5.setText(sArray[count + 4]);
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
					checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
					mViewList.add(lrc_1_textview5);
				
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i == 3){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);
					lrc_1_textview4.setText(sArray[count + 3]);
					
					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
					checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
					mViewList.add(lrc_1_textview4);
										
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
				
				if(i == 2){					
					lrc_1_textview1.setText(sArray[count + 0]);
					lrc_1_textview2.setText(sArray[count + 1]);
					lrc_1_textview3.setText(sArray[count + 2]);

					checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
					checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
					checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

					mViewList.add(lrc_1_textview1);
					mViewList.add(lrc_1_textview2);
					mViewList.add(lrc_1_textview3);
										
					lrc_1_layout4.setVisibility(View.GONE);
					lrc_1_layout5.setVisibility(View.GONE);
					lrc_1_layout6.setVisibility(View.GONE);
					lrc_1_layout7.setVisibility(View.GONE);
				}
			}
			
			// Once six or fewer tokens remain from count, the current row is drawn with all of
			// them; this repeats on every later pass, so the final pass sets the final state.
			// Breaks cap a row at six tokens, so at the last token the remainder is always between
			// 1 and 6 and fits in one row.
			if(sArray.length - count <= 6){
				// line picks the row; each case shows that row's container, shows all seven of its
				// cells again and then hides the cells past the remaining count.
				switch(line){
				case 1:
					layout_mylrc1.setVisibility(View.VISIBLE);
					lrc_1_layout1.setVisibility(View.VISIBLE);
					lrc_1_layout2.setVisibility(View.VISIBLE);
					lrc_1_layout3.setVisibility(View.VISIBLE);
					lrc_1_layout4.setVisibility(View.VISIBLE);
					lrc_1_layout5.setVisibility(View.VISIBLE);
					lrc_1_layout6.setVisibility(View.VISIBLE);
					lrc_1_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){				
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						lrc_1_textview5.setText(sArray[count + 4]);
						lrc_1_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_1_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_1_textview6);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
						mViewList.add(lrc_1_textview5);
						mViewList.add(lrc_1_textview6);
											
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						lrc_1_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_1_textview5);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
						mViewList.add(lrc_1_textview5);
					
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						lrc_1_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_1_textview4);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
						mViewList.add(lrc_1_textview4);
											
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						lrc_1_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_1_textview3);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
						mViewList.add(lrc_1_textview3);
											
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){	
						lrc_1_textview1.setText(sArray[count + 0]);
						lrc_1_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_1_textview2);

						mViewList.add(lrc_1_textview1);
						mViewList.add(lrc_1_textview2);
											
						lrc_1_layout3.setVisibility(View.GONE);
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					// A one-token sentence ends here: cell 1 holds the token and cells 2 to 7 are
					// hidden.
					if(sArray.length - count == 1){		
						lrc_1_textview1.setText(sArray[count + 0]);
						mViewList.add(lrc_1_textview1);
						checkTextViewIsV(sArray[count + 0], lrc_1_textview1);
											
						lrc_1_layout2.setVisibility(View.GONE);
						lrc_1_layout3.setVisibility(View.GONE);
						lrc_1_layout4.setVisibility(View.GONE);
						lrc_1_layout5.setVisibility(View.GONE);
						lrc_1_layout6.setVisibility(View.GONE);
						lrc_1_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 2's tail, drawn after row 1 has closed; the cases mirror row 1's for six
				// down to one remaining token.
				case 2:
					layout_mylrc2.setVisibility(View.VISIBLE);
					lrc_2_layout1.setVisibility(View.VISIBLE);
					lrc_2_layout2.setVisibility(View.VISIBLE);
					lrc_2_layout3.setVisibility(View.VISIBLE);
					lrc_2_layout4.setVisibility(View.VISIBLE);
					lrc_2_layout5.setVisibility(View.VISIBLE);
					lrc_2_layout6.setVisibility(View.VISIBLE);
					lrc_2_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						lrc_2_textview5.setText(sArray[count + 4]);
						lrc_2_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_2_textview6);
											
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						lrc_2_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_2_textview5);
											
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						lrc_2_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_2_textview4);
											
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						lrc_2_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_2_textview3);
											
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					
					if(sArray.length - count == 2){					
						lrc_2_textview1.setText(sArray[count + 0]);
						lrc_2_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_2_textview2);
											
						lrc_2_layout3.setVisibility(View.GONE);
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}
					// Example: seven short tokens close row 1 at token 6 with tokens 0 to 5, so
					// token 6 is alone in row 2's first cell and cells 2 to 7 are hidden.
					if(sArray.length - count == 1){					
						lrc_2_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_2_textview1);
											
						lrc_2_layout2.setVisibility(View.GONE);
						lrc_2_layout3.setVisibility(View.GONE);
						lrc_2_layout4.setVisibility(View.GONE);
						lrc_2_layout5.setVisibility(View.GONE);
						lrc_2_layout6.setVisibility(View.GONE);
						lrc_2_layout7.setVisibility(View.GONE);
					}								
					break;
				// Row 3's tail, drawn after rows 1 and 2 have closed.
				case 3:
					layout_mylrc3.setVisibility(View.VISIBLE);
					lrc_3_layout1.setVisibility(View.VISIBLE);
					lrc_3_layout2.setVisibility(View.VISIBLE);
					lrc_3_layout3.setVisibility(View.VISIBLE);
					lrc_3_layout4.setVisibility(View.VISIBLE);
					lrc_3_layout5.setVisibility(View.VISIBLE);
					lrc_3_layout6.setVisibility(View.VISIBLE);
					lrc_3_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						lrc_3_textview5.setText(sArray[count + 4]);
						lrc_3_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_3_textview6);
											
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						lrc_3_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_3_textview5);
											
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						lrc_3_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_3_textview4);
											
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						lrc_3_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_3_textview3);
											
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					
					if(sArray.length - count == 2){					
						lrc_3_textview1.setText(sArray[count + 0]);
						lrc_3_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_3_textview2);
											
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					// Example: thirteen short tokens close row 1 at token 6 and row 2 at token 12
					// by the six-token rule, so token 12 is alone here in row 3, in cell 1.
					if(sArray.length - count == 1){					
						lrc_3_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
											
						lrc_3_layout2.setVisibility(View.GONE);
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_3_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_3_textview1);
											
						lrc_3_layout2.setVisibility(View.GONE);
						lrc_3_layout3.setVisibility(View.GONE);
						lrc_3_layout4.setVisibility(View.GONE);
						lrc_3_layout5.setVisibility(View.GONE);
						lrc_3_layout6.setVisibility(View.GONE);
						lrc_3_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 4's tail, drawn after rows 1 to 3 have closed.
				case 4:
					layout_mylrc4.setVisibility(View.VISIBLE);
					lrc_4_layout1.setVisibility(View.VISIBLE);
					lrc_4_layout2.setVisibility(View.VISIBLE);
					lrc_4_layout3.setVisibility(View.VISIBLE);
					lrc_4_layout4.setVisibility(View.VISIBLE);
					lrc_4_layout5.setVisibility(View.VISIBLE);
					lrc_4_layout6.setVisibility(View.VISIBLE);
					lrc_4_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						lrc_4_textview5.setText(sArray[count + 4]);
						lrc_4_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_4_textview6);
											
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						lrc_4_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_4_textview5);
											
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						lrc_4_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_4_textview4);
											
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						lrc_4_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_4_textview3);
											
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_4_textview1.setText(sArray[count + 0]);
						lrc_4_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_4_textview2);
											
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_4_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
											
						lrc_4_layout2.setVisibility(View.GONE);
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_4_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_4_textview1);
											
						lrc_4_layout2.setVisibility(View.GONE);
						lrc_4_layout3.setVisibility(View.GONE);
						lrc_4_layout4.setVisibility(View.GONE);
						lrc_4_layout5.setVisibility(View.GONE);
						lrc_4_layout6.setVisibility(View.GONE);
						lrc_4_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 5's tail, drawn after rows 1 to 4 have closed.
				case 5:
					layout_mylrc5.setVisibility(View.VISIBLE);
					lrc_5_layout1.setVisibility(View.VISIBLE);
					lrc_5_layout2.setVisibility(View.VISIBLE);
					lrc_5_layout3.setVisibility(View.VISIBLE);
					lrc_5_layout4.setVisibility(View.VISIBLE);
					lrc_5_layout5.setVisibility(View.VISIBLE);
					lrc_5_layout6.setVisibility(View.VISIBLE);
					lrc_5_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						lrc_5_textview5.setText(sArray[count + 4]);
						lrc_5_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_5_textview6);
											
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						lrc_5_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_5_textview5);
											
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						lrc_5_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_5_textview4);
											
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						lrc_5_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_5_textview3);
											
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_5_textview1.setText(sArray[count + 0]);
						lrc_5_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_5_textview2);
											
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_5_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
											
						lrc_5_layout2.setVisibility(View.GONE);
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_5_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_5_textview1);
											
						lrc_5_layout2.setVisibility(View.GONE);
						lrc_5_layout3.setVisibility(View.GONE);
						lrc_5_layout4.setVisibility(View.GONE);
						lrc_5_layout5.setVisibility(View.GONE);
						lrc_5_layout6.setVisibility(View.GONE);
						lrc_5_layout7.setVisibility(View.GONE);
					}				
					break;
				// Row 6's tail, drawn after rows 1 to 5 have closed.
				case 6:
					layout_mylrc6.setVisibility(View.VISIBLE);
					lrc_6_layout1.setVisibility(View.VISIBLE);
					lrc_6_layout2.setVisibility(View.VISIBLE);
					lrc_6_layout3.setVisibility(View.VISIBLE);
					lrc_6_layout4.setVisibility(View.VISIBLE);
					lrc_6_layout5.setVisibility(View.VISIBLE);
					lrc_6_layout6.setVisibility(View.VISIBLE);
					lrc_6_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						lrc_6_textview5.setText(sArray[count + 4]);
						lrc_6_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_6_textview6);
											
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						lrc_6_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_6_textview5);
											
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						lrc_6_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_6_textview4);
											
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						lrc_6_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_6_textview3);
											
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_6_textview1.setText(sArray[count + 0]);
						lrc_6_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_6_textview2);
											
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_6_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
											
						lrc_6_layout2.setVisibility(View.GONE);
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_6_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_6_textview1);
											
						lrc_6_layout2.setVisibility(View.GONE);
						lrc_6_layout3.setVisibility(View.GONE);
						lrc_6_layout4.setVisibility(View.GONE);
						lrc_6_layout5.setVisibility(View.GONE);
						lrc_6_layout6.setVisibility(View.GONE);
						lrc_6_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 7's tail, drawn after rows 1 to 6 have closed.
				case 7:
					layout_mylrc7.setVisibility(View.VISIBLE);
					lrc_7_layout1.setVisibility(View.VISIBLE);
					lrc_7_layout2.setVisibility(View.VISIBLE);
					lrc_7_layout3.setVisibility(View.VISIBLE);
					lrc_7_layout4.setVisibility(View.VISIBLE);
					lrc_7_layout5.setVisibility(View.VISIBLE);
					lrc_7_layout6.setVisibility(View.VISIBLE);
					lrc_7_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						lrc_7_textview5.setText(sArray[count + 4]);
						lrc_7_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_7_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_7_textview6);
											
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						lrc_7_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_7_textview5);
											
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						lrc_7_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_7_textview4);
											
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						lrc_7_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_7_textview3);
											
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_7_textview1.setText(sArray[count + 0]);
						lrc_7_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_7_textview2);
											
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_7_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
											
						lrc_7_layout2.setVisibility(View.GONE);
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_7_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_7_textview1);
											
						lrc_7_layout2.setVisibility(View.GONE);
						lrc_7_layout3.setVisibility(View.GONE);
						lrc_7_layout4.setVisibility(View.GONE);
						lrc_7_layout5.setVisibility(View.GONE);
						lrc_7_layout6.setVisibility(View.GONE);
						lrc_7_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 8's tail, drawn after rows 1 to 7 have closed.
				case 8:
					layout_mylrc8.setVisibility(View.VISIBLE);
					lrc_8_layout1.setVisibility(View.VISIBLE);
					lrc_8_layout2.setVisibility(View.VISIBLE);
					lrc_8_layout3.setVisibility(View.VISIBLE);
					lrc_8_layout4.setVisibility(View.VISIBLE);
					lrc_8_layout5.setVisibility(View.VISIBLE);
					lrc_8_layout6.setVisibility(View.VISIBLE);
					lrc_8_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						lrc_8_textview5.setText(sArray[count + 4]);
						lrc_8_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_8_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_8_textview6);
											
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						lrc_8_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_8_textview5);
											
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						lrc_8_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_8_textview4);
											
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						lrc_8_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_8_textview3);
											
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_8_textview1.setText(sArray[count + 0]);
						lrc_8_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_8_textview2);
											
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_8_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
											
						lrc_8_layout2.setVisibility(View.GONE);
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_8_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_8_textview1);
											
						lrc_8_layout2.setVisibility(View.GONE);
						lrc_8_layout3.setVisibility(View.GONE);
						lrc_8_layout4.setVisibility(View.GONE);
						lrc_8_layout5.setVisibility(View.GONE);
						lrc_8_layout6.setVisibility(View.GONE);
						lrc_8_layout7.setVisibility(View.GONE);
					}
					break;
				// Row 9's tail; since line never passes 9, every group past the ninth row ends up
				// here.
				case 9:
					layout_mylrc9.setVisibility(View.VISIBLE);
					lrc_9_layout1.setVisibility(View.VISIBLE);
					lrc_9_layout2.setVisibility(View.VISIBLE);
					lrc_9_layout3.setVisibility(View.VISIBLE);
					lrc_9_layout4.setVisibility(View.VISIBLE);
					lrc_9_layout5.setVisibility(View.VISIBLE);
					lrc_9_layout6.setVisibility(View.VISIBLE);
					lrc_9_layout7.setVisibility(View.VISIBLE);
					if(sArray.length - count == 6){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						lrc_9_textview5.setText(sArray[count + 4]);
						lrc_9_textview6.setText(sArray[count + 5]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_9_textview5);
						checkTextViewIsV(sArray[count + 5], lrc_9_textview6);
											
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 5){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						lrc_9_textview5.setText(sArray[count + 4]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
						checkTextViewIsV(sArray[count + 4], lrc_9_textview5);
											
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 4){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						lrc_9_textview4.setText(sArray[count + 3]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
						checkTextViewIsV(sArray[count + 3], lrc_9_textview4);
											
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 3){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						lrc_9_textview3.setText(sArray[count + 2]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
						checkTextViewIsV(sArray[count + 2], lrc_9_textview3);
											
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 2){					
						lrc_9_textview1.setText(sArray[count + 0]);
						lrc_9_textview2.setText(sArray[count + 1]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
						checkTextViewIsV(sArray[count + 1], lrc_9_textview2);
											
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count == 1){					
						lrc_9_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
											
						lrc_9_layout2.setVisibility(View.GONE);
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					if(sArray.length - count < 1){					
						lrc_9_textview1.setText(sArray[count + 0]);
						checkTextViewIsV(sArray[count + 0], lrc_9_textview1);
											
						lrc_9_layout2.setVisibility(View.GONE);
						lrc_9_layout3.setVisibility(View.GONE);
						lrc_9_layout4.setVisibility(View.GONE);
						lrc_9_layout5.setVisibility(View.GONE);
						lrc_9_layout6.setVisibility(View.GONE);
						lrc_9_layout7.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}

	/**
	 * A row that breaks with one or two tokens waiting: they fill its first cells (texts) and the
	 * row's other cells (layouts, seven of them) are hidden.
	 */
	private void showFewTokens(String[] sArray, int count, int waiting, TextView[] texts, View[] layouts) {
		// Fills the first waiting cells from count on; texts holds two views, so waiting may only
		// be 1 or 2, as the callers' checks guarantee. The words stay hidden unless
		// checkTextViewIsV shows them.
		for (int k = 0; k < waiting; k++) {
			texts[k].setText(sArray[count + k]);
			checkTextViewIsV(sArray[count + k], texts[k]);
			mViewList.add(texts[k]);
		}
		// Hides every cell after the filled ones: with waiting 1, layouts 2 to 7 are set to GONE,
		// and with waiting 2, layouts 3 to 7.
		for (int k = waiting; k < layouts.length; k++) {
			layouts[k].setVisibility(View.GONE);
		}
	}

	// Shows the view when its text is a lone punctuation mark or a two-character token containing a period.
	private void checkTextViewIsV(String token, TextView textView) {
		// The log line runs first on the untrimmed value. A null token logs as "String::null" and
		// then throws at trim().
		Log.i("ssss", "String::" + token);
		String trimmed = token.trim();
		if (trimmed.equals(".") || trimmed.equals(",") || trimmed.equals("?")
				|| trimmed.equals(";")) {
			textView.setVisibility(View.VISIBLE);
		} else if (trimmed.length() == 2 && trimmed.contains(".")) {
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets all 63 word texts, including rows this sentence will not use, so words revealed for
	 * the previous sentence never stay visible.
	 */
	private void checkTextvisibility() {
		lrc_1_textview1.setVisibility(View.INVISIBLE);
		lrc_1_textview2.setVisibility(View.INVISIBLE);
		lrc_1_textview3.setVisibility(View.INVISIBLE);
		lrc_1_textview4.setVisibility(View.INVISIBLE);
		lrc_1_textview5.setVisibility(View.INVISIBLE);
		lrc_1_textview6.setVisibility(View.INVISIBLE);
		lrc_1_textview7.setVisibility(View.INVISIBLE);
		lrc_2_textview1.setVisibility(View.INVISIBLE);
		lrc_2_textview2.setVisibility(View.INVISIBLE);
		lrc_2_textview3.setVisibility(View.INVISIBLE);
		lrc_2_textview4.setVisibility(View.INVISIBLE);
		lrc_2_textview5.setVisibility(View.INVISIBLE);
		lrc_2_textview6.setVisibility(View.INVISIBLE);
		lrc_2_textview7.setVisibility(View.INVISIBLE);
		lrc_3_textview1.setVisibility(View.INVISIBLE);
		lrc_3_textview2.setVisibility(View.INVISIBLE);
		lrc_3_textview3.setVisibility(View.INVISIBLE);
		lrc_3_textview4.setVisibility(View.INVISIBLE);
		lrc_3_textview5.setVisibility(View.INVISIBLE);
		lrc_3_textview6.setVisibility(View.INVISIBLE);
		lrc_3_textview7.setVisibility(View.INVISIBLE);
		lrc_4_textview1.setVisibility(View.INVISIBLE);
		lrc_4_textview2.setVisibility(View.INVISIBLE);
		lrc_4_textview3.setVisibility(View.INVISIBLE);
		lrc_4_textview4.setVisibility(View.INVISIBLE);
		lrc_4_textview5.setVisibility(View.INVISIBLE);
		lrc_4_textview6.setVisibility(View.INVISIBLE);
		lrc_4_textview7.setVisibility(View.INVISIBLE);
		lrc_5_textview1.setVisibility(View.INVISIBLE);
		lrc_5_textview2.setVisibility(View.INVISIBLE);
		lrc_5_textview3.setVisibility(View.INVISIBLE);
		lrc_5_textview4.setVisibility(View.INVISIBLE);
		lrc_5_textview5.setVisibility(View.INVISIBLE);
		lrc_5_textview6.setVisibility(View.INVISIBLE);
		lrc_5_textview7.setVisibility(View.INVISIBLE);
		lrc_6_textview1.setVisibility(View.INVISIBLE);
		lrc_6_textview2.setVisibility(View.INVISIBLE);
		lrc_6_textview3.setVisibility(View.INVISIBLE);
		lrc_6_textview4.setVisibility(View.INVISIBLE);
		lrc_6_textview5.setVisibility(View.INVISIBLE);
		lrc_6_textview6.setVisibility(View.INVISIBLE);
		lrc_6_textview7.setVisibility(View.INVISIBLE);
		lrc_7_textview1.setVisibility(View.INVISIBLE);
		lrc_7_textview2.setVisibility(View.INVISIBLE);
		lrc_7_textview3.setVisibility(View.INVISIBLE);
		lrc_7_textview4.setVisibility(View.INVISIBLE);
		lrc_7_textview5.setVisibility(View.INVISIBLE);
		lrc_7_textview6.setVisibility(View.INVISIBLE);
		lrc_7_textview7.setVisibility(View.INVISIBLE);
		lrc_8_textview1.setVisibility(View.INVISIBLE);
		lrc_8_textview2.setVisibility(View.INVISIBLE);
		lrc_8_textview3.setVisibility(View.INVISIBLE);
		lrc_8_textview4.setVisibility(View.INVISIBLE);
		lrc_8_textview5.setVisibility(View.INVISIBLE);
		lrc_8_textview6.setVisibility(View.INVISIBLE);
		lrc_8_textview7.setVisibility(View.INVISIBLE);
		lrc_9_textview1.setVisibility(View.INVISIBLE);
		lrc_9_textview2.setVisibility(View.INVISIBLE);
		lrc_9_textview3.setVisibility(View.INVISIBLE);
		lrc_9_textview4.setVisibility(View.INVISIBLE);
		lrc_9_textview5.setVisibility(View.INVISIBLE);
		lrc_9_textview6.setVisibility(View.INVISIBLE);
		lrc_9_textview7.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reveals all seven word texts in rows 1 to line, using the line left by the last
	 * inputTextData call. It only changes the texts' visibility; which rows and cells are shown
	 * stays as inputTextData set it.
	 */
	private void LookAllTextVisibility() {
		switch (line) {
		case 1:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			break;
		case 2:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			break;
		case 3:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			break;
		case 4:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			break;
		case 5:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			break;
		case 6:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			break;
		case 7:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			break;
		case 8:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			lrc_8_textview1.setVisibility(View.VISIBLE);
			lrc_8_textview2.setVisibility(View.VISIBLE);
			lrc_8_textview3.setVisibility(View.VISIBLE);
			lrc_8_textview4.setVisibility(View.VISIBLE);
			lrc_8_textview5.setVisibility(View.VISIBLE);
			lrc_8_textview6.setVisibility(View.VISIBLE);
			lrc_8_textview7.setVisibility(View.VISIBLE);
			break;
		case 9:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			lrc_8_textview1.setVisibility(View.VISIBLE);
			lrc_8_textview2.setVisibility(View.VISIBLE);
			lrc_8_textview3.setVisibility(View.VISIBLE);
			lrc_8_textview4.setVisibility(View.VISIBLE);
			lrc_8_textview5.setVisibility(View.VISIBLE);
			lrc_8_textview6.setVisibility(View.VISIBLE);
			lrc_8_textview7.setVisibility(View.VISIBLE);
			lrc_9_textview1.setVisibility(View.VISIBLE);
			lrc_9_textview2.setVisibility(View.VISIBLE);
			lrc_9_textview3.setVisibility(View.VISIBLE);
			lrc_9_textview4.setVisibility(View.VISIBLE);
			lrc_9_textview5.setVisibility(View.VISIBLE);
			lrc_9_textview6.setVisibility(View.VISIBLE);
			lrc_9_textview7.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void checkPlayModle() {
		switch (currentState) {
		default:
			break;
		}
	}

	/**
	 * Called on every tick of the runnable as well as from onCreate and the replay button, so it
	 * stays to three plain text updates.
	 */
	private void updataDisplay() {
		txTitle.setText(secondClass);

		// Left-to-right evaluation adds before joining, so index 0 shows "1".
		tx_current_sentence.setText(currentSenPosition + 1 + "");
		tx_totle_sentence.setText(mLyricSentenceTextList.size() + "");

	}

	/**
	 * Called by the runnable at a sentence boundary; it pauses the player and leaves currentState
	 * at 0.
	 */
	private void pause() {
		currentState = 0;
		mMediaPlayer.pause();
	}

	/**
	 * Toggles on currentState: 0 pauses the player and sets 1, while 1 starts playback, sets 0 and
	 * posts the runnable. After the runnable's pause() the state is still 0, so the next button's
	 * call takes the pausing case before onClick restarts playback itself.
	 */
	private void start() {
		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayer.pause();
			break;

		case 1:
			currentState = 0;
			mMediaPlayer.start();
			handler.postDelayed(runnable, 49L);
			break;
		}

		checkPlayModle();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.right_button:
			// The title-bar button toggles the same popup that Back toggles in onKeyDown.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {

				popupWindow.showAsDropDown(v);
			}
			break;
		// Replays the current sentence from its start without changing the sentence index.
		case R.id.btn_playMusic_replay:
			// Set to 0 directly so the runnable keeps ticking and can pause again at the next
			// sentence's start.
			currentState = 0;
			pro = DateUtils
					.getDateSecondMs(mLyricSentenceTextList.get(
							currentSenPosition).getStart_time());

			// When the player is not playing, setDataSource and prepare are run on it again; any
			// exception is only printed, and the code goes on to seek and start.
			if (!mMediaPlayer.isPlaying()) {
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
			}

			// Replay does not call inputTextData, so words already revealed for this sentence stay
			// revealed.
			mMediaPlayer.seekTo(pro);
			updataDisplay();

			mMediaPlayer.start();
			handler.postDelayed(runnable, 49L);
			break;

		// Advances one sentence and plays it. With ten sentences, index 8 becomes 9, the last one,
		// and the button switches to the replay-all drawable; pressing again gives 10, which wraps
		// to 0 and restores the next drawable.
		case R.id.btn_playMusic_next:
			start();

			// Forced to 0 after start() so that the runnable posted below keeps running whichever
			// case start() took.
			currentState = 0;
			currentSenPosition++;
			Log.i("elan", currentSenPosition + "");

			if (currentSenPosition == mLyricSentenceTextList.size() - 1)
				btnNext.setBackgroundResource(R.drawable.all_replay_selector);

			// past the last sentence: wrap around to the first one
			if (currentSenPosition == mLyricSentenceTextList.size()) {
				currentSenPosition = 0;
				btnNext.setBackgroundResource(R.drawable.next_selector_dic);
			}
			// The seek uses the new sentence's start time, so playback jumps there even if the
			// previous sentence had not finished.
			pro = DateUtils
					.getDateSecondMs(mLyricSentenceTextList.get(
							currentSenPosition).getStart_time());
			inputTextData(currentSenPosition);
			mMediaPlayer.seekTo(pro);
			mMediaPlayer.start();
			Log.i("guozi", currentSenPosition + " "
					+ mLyricSentenceTextList.size() + "");
			// With the checkbox on, the newly drawn sentence is revealed at once instead of
			// starting hidden.
			if (btn_check_full_text.isChecked()) {
				LookAllTextVisibility();
			} else {

				inputTextData(currentSenPosition);
			}
			// The runnable will pause at the start of the sentence after the new one.
			handler.postDelayed(runnable, 49L);
			break;

		// Stops polling before releasing the player so no queued tick touches it, then opens the
		// screen that ActivityJumpControl.IntensiveListenActivity starts, with the shortened title
		// and the same classification.
		case R.id.pop_btn1:
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();
			popupWindow.dismiss();

			ActivityJumpControl.getInstance(DictationListenActivity.this)
					.IntensiveListenActivity(strTitle, mSecondClassification);
			finish();
			break;
		// Returns to a home screen chosen by source and finishes; any other source only finishes
		// this screen.
		case R.id.pop_btn2:
			popupWindow.dismiss();
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();

			if (mSecondClassification.getSource().equals("2")) {
				Intent intent1 = new Intent(DictationListenActivity.this,
						PBTHomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the home screen in
				// the task by finishing the activities above it, instead of stacking a new one.
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The home screen's item is first_class minus 28 for source "2": first_class "30"
				// gives item 2. first_class must parse as an integer, or parseInt throws
				// NumberFormatException.
				intent1.putExtra("item", Integer.parseInt(mSecondClassification
						.getFirst_class()) - 28);
				startActivity(intent1);

			} else if (mSecondClassification.getSource().equals("3")) {
				Intent intent1 = new Intent(DictationListenActivity.this,
						SSSHomeActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Source "3" subtracts 58 instead: first_class "60" gives item 2.
				intent1.putExtra("item", Integer.parseInt(mSecondClassification
						.getFirst_class()) - 58);
				startActivity(intent1);

			}

			// Runs for every source, so this button always ends the screen.
			finish();

			break;


		// Each cell tap reveals only that cell's word; nothing hides it again until inputTextData
		// redraws the sentence.
		case R.id.lrc_1_layout1:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout2:
			lrc_1_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout3:
			lrc_1_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout4:
			lrc_1_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout5:
			lrc_1_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout6:
			lrc_1_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout7:
			lrc_1_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout1:
			lrc_2_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout2:
			lrc_2_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout3:
			lrc_2_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout4:
			lrc_2_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout5:
			lrc_2_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout6:
			lrc_2_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout7:
			lrc_2_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout1:
			lrc_3_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout2:
			lrc_3_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout3:
			lrc_3_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout4:
			lrc_3_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout5:
			lrc_3_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout6:
			lrc_3_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout7:
			lrc_3_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout1:
			lrc_4_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout2:
			lrc_4_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout3:
			lrc_4_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout4:
			lrc_4_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout5:
			lrc_4_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout6:
			lrc_4_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout7:
			lrc_4_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout1:
			lrc_5_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout2:
			lrc_5_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout3:
			lrc_5_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout4:
			lrc_5_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout5:
			lrc_5_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout6:
			lrc_5_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout7:
			lrc_5_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout1:
			lrc_6_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout2:
			lrc_6_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout3:
			lrc_6_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout4:
			lrc_6_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout5:
			lrc_6_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout6:
			lrc_6_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout7:
			lrc_6_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout1:
			lrc_7_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout2:
			lrc_7_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout3:
			lrc_7_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout4:
			lrc_7_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout5:
			lrc_7_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout6:
			lrc_7_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout7:
			lrc_7_textview7.setVisibility(View.VISIBLE);
			break;
		// Checking reveals every word in the rows in use; unchecking redraws the sentence, which
		// hides all words again except punctuation.
		case R.id.check_full_text:
			if (btn_check_full_text.isChecked()) {
				LookAllTextVisibility();
			} else {
				inputTextData(currentSenPosition);
			}
			break;

		case R.id.lrc_8_layout1:
			lrc_8_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout2:
			lrc_8_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout3:
			lrc_8_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout4:
			lrc_8_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout5:
			lrc_8_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout6:
			lrc_8_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout7:
			lrc_8_textview7.setVisibility(View.VISIBLE);
			break;

		case R.id.lrc_9_layout1:
			lrc_9_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout2:
			lrc_9_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout3:
			lrc_9_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout4:
			lrc_9_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout5:
			lrc_9_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout6:
			lrc_9_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout7:
			lrc_9_textview7.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * Back toggles the popup and consumes the key event. Only when the screen was never set up
	 * (database error) does it go to super and leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// rightButton is set only in init, which runs only when the question loaded; without
			// it there is no anchor to show the popup under.
			if (rightButton == null) {
				return super.onKeyDown(keyCode, event);
			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(rightButton);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uploads one sentence result off the main thread and then stores it locally with the outcome.
	 * execute expects four strings in this order: user id, sentence id, session tag and type.
	 */
	public class UploadLyricTask extends AsyncTask<String, String, String> {

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes values written in the
		 * background visible to onPostExecute on the main thread.
		 */
		String lyric_id = "";

		@Override
		protected String doInBackground(String... params) {

			UserBusiness login = new UserBusiness(DictationListenActivity.this);
			lyric_id = params[1];
			// Builds a one-element JSON array by string joining; the sentence id and the type are
			// unquoted, so they travel as numbers. Params "12", "345", "u100057", "2" give
			// [{"exam_unique":"u100057","lyric_id":345,"type":2}].
			String result_list = "[{\"exam_unique\":\"" + params[2]
					+ "\",\"lyric_id\":" + lyric_id + ",\"type\":" + params[3]
					+ "}]";
			Log.i("ssss", "result_list" + result_list);
			// Returns whatever UploadLyricResult gives for the uid and that array; onPostExecute
			// treats "1" as success.
			return login.UploadLyricResult(params[0], result_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The stored title depends on source: "1" gives "TPO-" plus order index and title, "2"
			// gives "PartC-" plus title, "3" gives "SSS-" plus title, and any other source leaves
			// it empty. Example: source "1", order index "05" and title "Lecture" give
			// "TPO-05-Lecture".
			String title = "";
			if (mSecondClassification.getSource().equals("1")) {

				title = "TPO-" + mSecondClassification.getOrder_index() + "-"
						+ mSecondClassification.getTitle();
			} else if (mSecondClassification.getSource().equals("2")) {
				title = "PartC-" + mSecondClassification.getTitle();

			}

			if (mSecondClassification.getSource().equals("3"))
				title = "SSS-" + mSecondClassification.getTitle();
			// The result is stored either way, with status "1" for a "1" reply and "0" for
			// anything else, along with type "2", the full text's id, the session tag and
			// DateUtils.getNowDate1().
			if (result.equals("1")) {

				// Uses the uid field read in onCreate and the same session tag as the upload, so
				// local rows line up with what was sent.
				new UserDataBase(DictationListenActivity.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "2", "1",
								DateUtils.getNowDate1(),
								mSecondClassification.getSource(), title
						);
			} else {

				new UserDataBase(DictationListenActivity.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "2", "0",
								DateUtils.getNowDate1(),
								mSecondClassification.getSource(), title
						);

			}

		}
	}

}
