package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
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
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSectionText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.music.MusicData;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DictationListenActivity extends BaseActivity implements
        View.OnClickListener {
    private String strTitle, secondClass;// 标题
    private int uid;// 用户id
    private SecondClassification mSecondClassification;
    // 全文
    private LyricFullText mLyricFullText;
    // 句子
    private ArrayList<LyricSentenceText> mLyricSentenceTextList = new ArrayList<LyricSentenceText>();
    // view集合
    private ArrayList<View> mViewList;
    private HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();
    private int currentSenPosition = 0;// 记录当前句子位置
    private Intent mIntent = null;
    // 音乐播放实例
    private MediaPlayer mMediaPlayer;
    private AllMusicMessage allMusicMessage;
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
    private int line;
    private String exam_unique = "";// 记录每次答题的唯一标识
    private SharedPreferences sPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dictation_listen1);
        sPreferences = SharedPreferencesUtil
                .getInstance(DictationListenActivity.this);
        uid = sPreferences.getInt("uid", 0);

        // Math.random() is in [0,1), so num is 1 to 100. The id is "u", the current millis, and
        // num joined with no separator.
        int num = (int) (Math.random() * 100) + 1;
        exam_unique = "u" + System.currentTimeMillis() + num;

        mIntent = this.getIntent();
        mSecondClassification = (SecondClassification) mIntent
                .getSerializableExtra("mSecondClassification");
        currentSenPosition = mIntent.getIntExtra("sentenceNum", 0);// 当前句子的位置
        secondClass = mIntent.getStringExtra("secondTitle");

        QuestionEntity mQuestionEntity = new TuofuDownDataBase(
                DictationListenActivity.this, Environment
                        .getExternalStorageDirectory()
                        + "/kaotuofu/"
                        + mSecondClassification.getFileName()
                        .replace(".zip", ""), mSecondClassification
                .getQid() + ".sqlite").getQuestionEntity("0", "0");
        if (mQuestionEntity != null) {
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

            mLyricFullText = new TuofuDownDataBase(
                    DictationListenActivity.this, Environment
                            .getExternalStorageDirectory()
                            + "/kaotuofu/"
                            + mSecondClassification.getFileName().replace(
                            ".zip", ""),
                    mSecondClassification.getQid() + ".sqlite")
                    .getLyricFullTextByLevel(0 + "");
            // Sentences from all sections are flattened in order, so one index counts across
            // sections.
            for (int i = 0; i < mLyricFullText.getLyricSectionTextList().size(); i++) {
                mLyricSentenceTextList.addAll(((LyricSectionText) mLyricFullText
                        .getLyricSectionTextList().get(i))
                        .getLyricSentenceTextTextList());
            }
            // Maps the global sentence index to its start time in milliseconds. Keys run
            // 0..size-1, so mMap.size() equals the sentence count, and the timer relies on that.
            for (int j = 0; j < mLyricSentenceTextList.size(); j++) {
                mMap.put(j, DateUtils.getDateSecondMs(mLyricSentenceTextList
                        .get(j).getStart_time()));
            }
            // A start position on or past the last sentence is reset to 0, so play() starts on a
            // real sentence instead of jumping straight to the restart branch.
            if (currentSenPosition >= mLyricSentenceTextList.size() - 1) {
                currentSenPosition = 0;
            }
            // 初始化界面
            init();

            // 开始处理音乐播放
            pro = 0;
            mMediaPlayer = new MediaPlayer();
            updataDisplay();
            // prepare() is synchronous. Any failure is only printed, and play() still runs later
            // in onCreate.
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
            // 音乐播放结束监听时间
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Marking the last sentence makes the next play() restart from
                            // 00:00.00, and makes onDestroy record every sentence as reached.
                            currentSenPosition = mLyricSentenceTextList.size() - 1;
                            handler.removeCallbacks(runnable);
                            new UploadLyricTask()
                                    .execute(new String[]{uid + "",
                                            mLyricSentenceTextList.get(
                                                    mLyricSentenceTextList.size() - 1)
                                                    .getId() + "", exam_unique, "2"});

                        }
                    });

        } else {
            Toast.makeText(DictationListenActivity.this, "该题数据库出错,请您选择其他题目练习",
                    Toast.LENGTH_SHORT).show();
        }
        setIsRead();
        initPopupWindowView();
        // 数据库出错时播放器和界面都未初始化，不能播放
        if (mQuestionEntity != null) {
            play();
        }
    }

    /**
     * Playback position in milliseconds, used for seeking and for the display.
     */
    private int pro;// 记录进度条位置

    /**
     * Starts playback at the current sentence and starts the timer that pauses at the sentence's
     * end. This needs the player and the sentence list from onCreate.
     */
    private void play() {
        // 更改播放按钮状态，设置句子开始时间点
        start();

        // The last index means the listen-through is finished, so the audio and lyric restart from
        // the first sentence.
        if (currentSenPosition == mLyricSentenceTextList.size() - 1) {
            // 已到最后一句，从头播放
            pro = DateUtils.getDateSecondMs("00:00.00");
            inputTextData(0); // 显示歌词
            currentSenPosition = 0;
        } else {
            pro = DateUtils
                    .getDateSecondMs(mLyricSentenceTextList
                            .get(currentSenPosition).getStart_time());// 从当前句子的开始时间播放
            inputTextData(currentSenPosition); // 显示歌词
        }

        // pro is in milliseconds, taken from the sentence start time (or 0 on restart), so seeking
        // lands on the sentence boundary.
        mMediaPlayer.seekTo(pro);
        mMediaPlayer.start();

        // 更改音乐状态，启动自定义计时器
        currentState = 0;
        // The timer ticks every 49 ms, about 20 checks per second, so a pause lands within roughly
        // one tick after a sentence boundary.
        handler.postDelayed(runnable, 49);
        Log.i("guozi", currentSenPosition + " "
                + mLyricSentenceTextList.size());
        if (btn_check_full_text.isChecked()) {
            LookAllTextVisibility();
        } else {
            inputTextData(currentSenPosition);
        }
    }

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

        // The uid is read again from preferences here rather than taken from the field.
        int uid = SharedPreferencesUtil.getInstance(this).getInt("uid", 0);
        String secondClass = mSecondClassification.getSource();
        String secondId = mSecondClassification.getFileName().replace(
                ".zip", "");
        String is_read = "1";
        String secondFlag = "2";

        new UserDataBase(DictationListenActivity.this).insertSecondIsReadData(
                uid + "", secondClass + "", secondId + "", is_read + "",
                secondFlag + "");
    }



    // 自定义计时器
    Handler handler = new Handler();
    /**
     * The polling timer tracks playback position and detects the end of each sentence.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // At or past the audio duration the tick does not repost itself, so the timer simply
            // ends.
            if (mMediaPlayer.getCurrentPosition() < allMusicMessage
                    .getDuration()) {
                if (currentState == 0) {// 播的状态
                    pro = mMediaPlayer.getCurrentPosition();
                    updataDisplay();
                    // 循环
                    handler.postDelayed(this, 49);
                    // Sentence-by-sentence dictation. Once playback passes the start of sentence
                    // i+1, sentence i is over: pause, upload sentence i, and stop ticking. The
                    // scan starts at currentSenPosition because earlier sentences are already
                    // done.
                    for (int i = currentSenPosition; i < mMap.size(); i++) {
                        // The last sentence has no following start time, so it never triggers a
                        // pause here; it ends through the completion listener instead.
                        if (i < mMap.size() - 1) {
                            if (mMediaPlayer.getCurrentPosition() > mMap
                                    .get(i + 1)) {
                                Log.i("guozi", "DictationListionsPosition:"
                                        + currentSenPosition);
                                pause();
                                // Sentences are uploaded here only for a nonzero uid; the
                                // completion listener uploads without this check.
                                if (uid != 0) {
                                    new UploadLyricTask()
                                            .execute(new String[]{uid + "",
                                                    mLyricSentenceTextList.get(i)
                                                            .getId() + "", exam_unique,
                                                    "2"});
                                }
                                handler.removeCallbacks(runnable);
                                break;
                            }
                        }
                    }
                } else {
                    // When not playing, the chain stops; play() starts it again.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored sentence number is 1-based. Position 4 is saved as "5". After completion it
        // equals the total count.
        String num_sentence = currentSenPosition + 1 + "";
        // With a database error the list is empty and the total is "0".
        String sum_sentence = mLyricSentenceTextList.size() + "";
        String useid = SharedPreferencesUtil.getInstance(this).getInt("uid",
                0)
                + "";
        String pid = mSecondClassification.getQid();
        String type = "";
        new UserDataBase(DictationListenActivity.this)
                .insertDictationProgress(useid, pid, type, num_sentence,
                        sum_sentence);
    }

}
