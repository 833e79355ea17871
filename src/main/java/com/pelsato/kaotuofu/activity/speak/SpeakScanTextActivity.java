/*
 * Plays a question's audio from local storage, then a prompt clip bundled in the assets, then
 * records the spoken answer for a fixed time with a countdown, and finally opens
 * SpeakScanSuccessActivity with the recorded file name. onCreate reads the extras and calls
 * initData, which looks the question up by source and sets record_length and sourceName; a delayed
 * post then starts the chain. The steps are linked through mHandler messages: 200 after the
 * question audio ends or fails, 300 after the prompt ends or fails, 400 when the timer runs out.
 * The back button, the back key and onDestroy remove pending messages and release both players.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SpeakDataBase;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.SpeakDataBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyRecordVoiceUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SpeakScanTextActivity extends AppCompatActivity implements View.OnClickListener{
    private MyTextView mTextviewTitle;
    private ImageButton mBackButton;
    private ProgressBar mSeekBar;
    private TextView mPbTime;
    private LinearLayout mRlTime;
    private ImageView mTextIvListen;
    private TextView mTextTvContent;

    private MediaRecorder mRecord;
    private Timer mTimer1, mTimer2;
    /**
     * Answer length in milliseconds; also used as the progress bar maximum, so progress and
     * elapsed time share one scale.
     */
    protected int recordTime;
    /**
     * prepareMp1 plays the question audio and prepareMp2 the asset prompt; each is used for one
     * playback and released when it completes or fails to load.
     */
    private MediaPlayer prepareMp1, prepareMp2;
    private int order_index,seq,prepareTime;
    private String content,backup_file;

    private String topTitle,resultString,qid_result,source,sourceName;
    /**
     * Set true in startRecord and false in stopRecord; onDestroy checks it to decide whether a
     * recording is still running.
     */
    private boolean isRecording;
    private long cost;
    private RecordEntity recordEntity;
    private MyRecordVoiceUtil mRecordVoice;
    private SpeakDataBase speakDataBase;
    private SpeakDataBean speakQuestionBean;
    /**
     * Base folder for question files; each question has a subfolder named after qid_result.
     */
    String fileNamePath = "";
    /**
     * Answer time in seconds, chosen in initData: 45 for TPO questions with seq 1 or 2, 60
     * otherwise.
     */
    int record_length = 0;
    /**
     * Filled by stopRecord from the RecordEntity and forwarded with message 400.
     */
    private String recordFilename;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_scan_text);

        // cost and resultString are not used here; they are passed on unchanged to the next
        // screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resultString = bundle.getString("resultString");
            qid_result = bundle.getString("qid_result");
            source = bundle.getString("source");
            cost = bundle.getLong("cost");
            speakQuestionBean = (SpeakDataBean) bundle.getSerializable("speakQuestionBean");
        }
        speakDataBase = new SpeakDataBase(this);
        fileNamePath = Configs.local_path + "/shuoshuo";// 音频文件保存位置
        // Both players exist from the start, so the cleanup paths always have objects to release.
        prepareMp1 = new MediaPlayer();
        prepareMp2 = new MediaPlayer();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing queued messages and runnables keeps the delayed chain from starting playback or
        // recording after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        prepareMp1.release();
        prepareMp2.release();
        if (isRecording) {
            stopRecord();
        }
        super.onDestroy();
    }

    private void initViews() {
        mTextviewTitle = (MyTextView) this.findViewById(R.id.textview_title);
        mBackButton = (ImageButton) findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);
        mSeekBar = (ProgressBar) this.findViewById(R.id.seekbar);
        mRlTime = (LinearLayout) findViewById(R.id.rl_time);
        mPbTime = (TextView) findViewById(R.id.pb_time);
        mTextIvListen = (ImageView) findViewById(R.id.text_iv_listen);
        mTextTvContent = (TextView) findViewById(R.id.text_tv_content);

        // Consuming every touch keeps the user from dragging the progress bar; it only shows
        // elapsed recording time.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initData() {
	    mSeekBar.setProgress(0);
        // source picks the question table: "1" uses getSpeakTPO, "4" getSpeakGOLD, "15"
        // getSpeakJJ; each lookup gets the question's folder and id.
        if(source.equals("1")){
            speakQuestionBean = speakDataBase.getSpeakTPO(this,fileNamePath+"/"+qid_result,qid_result);
            order_index = speakQuestionBean.getOrder_index();
            seq = speakQuestionBean.getSeq();
            content = speakQuestionBean.getContent();
            backup_file = speakQuestionBean.getBackup_file();

            // TPO questions 1 and 2 get 45 seconds, later questions 60.
            if(seq == 1 || seq == 2){
                record_length = 45;
            }else{
                record_length = 60;
            }

            // Zero-pads single-digit set numbers, e.g. order_index 7 and seq 3 give "TPO-07 Q3",
            // while 12 and 1 give "TPO-12 Q1".
            if(order_index < 10){
                mTextviewTitle.setText("TPO-0"+order_index+" Q"+seq);
            }else{
                mTextviewTitle.setText("TPO-"+order_index+" Q"+seq);
            }
            mTextTvContent.setText(content);
            sourceName = backup_file;
        }else if(source.equals("4")){
            record_length = 60;
            speakQuestionBean = speakDataBase.getSpeakGOLD(this,fileNamePath+"/"+qid_result,qid_result);
            order_index = speakQuestionBean.getOrder_index();
            seq = speakQuestionBean.getSeq();
            content = speakQuestionBean.getContent();
            backup_file = speakQuestionBean.getBackup_file();

            mTextviewTitle.setText("黄金口语"+order_index);
            mTextTvContent.setText(content);
            sourceName = backup_file;
        }else if(source.equals("15")){
            record_length = 60;
            speakQuestionBean = speakDataBase.getSpeakJJ(this,fileNamePath+"/"+qid_result,qid_result);
            seq = speakQuestionBean.getSeq();
            content = speakQuestionBean.getContent();
            mTextviewTitle.setText("考满分口语机经");
            mTextTvContent.setText(content);
            // These questions use no backup_file, so the audio name is built from id and seq, e.g.
            // qid_result "123" with seq 2 gives "JJ-123-Q2", played from
            // .../shuoshuo/123/JJ-123-Q2.mp3.
            sourceName = "JJ-"+qid_result+"-Q"+seq;
        }
        // Read after the title has been set so the result screen can show the same heading.
        topTitle = (String) mTextviewTitle.getText();

        // Starts the playback chain 500 ms after setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                palyQuestionAudio();
            }
        },500);
    }

    private void palyQuestionAudio() {
        // Same folder that was handed to the database lookup, with sourceName plus ".mp3" as the
        // file name.
        String folder = Configs.local_path + "/shuoshuo/"+qid_result+"/";
        String audioName = sourceName + ".mp3";
        try {
            prepareMp1.setDataSource(folder+audioName);// 音频路径
            prepareMp1.prepare();
        } catch (IOException e) {

            e.printStackTrace();
            prepareMp1.release();
            mHandler.sendEmptyMessage(200);
            return;
        }
        prepareMp1.start();
        // When the question audio finishes, the player is released and message 200 moves on to the
        // prompt.
        prepareMp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                prepareMp1.release();
                mHandler.sendEmptyMessage(200);
            }
        });
    }

    private void palyPromptAudio() {
        try {
            // The prompt comes from the app's assets; the descriptor is closed once the data
            // source is set.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("tpo-speaking-speak.mp3");
            prepareMp2.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            prepareMp2.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            prepareMp2.release();
            mHandler.sendEmptyMessage(300);
            return;
        }
        prepareMp2.start();
        prepareMp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                prepareMp2.release();
		        // Resets the bar and cancels any earlier timer before message 300 starts a fresh
		        // recording.
		        mSeekBar.setProgress(0);
        		if (mTimer2 != null) {
                    mTimer2.cancel();
                }
                mHandler.sendEmptyMessage(300);
            }
        });
    }

    /**
     * Runs on the main thread and drives the steps: 200 waits 500 ms and plays the prompt, 300
     * switches the icon and starts recording, 400 opens the result screen and finishes this one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            palyPromptAudio();
                        }
                    },500);
                    break;
                case 300:
                    mTextIvListen.setBackgroundResource(R.drawable.icon_scan_text_speak);
                    startRecord(record_length);
                    break;
                case 400:
                    // recordFilename has been set by stopRecord before this message is handled,
                    // because the timer task posts stopRecord to the UI thread before it sends
                    // 400.
                    Intent in = new Intent(SpeakScanTextActivity.this, SpeakScanSuccessActivity.class);
                    in.putExtra("topTitle",topTitle);
                    in.putExtra("qid_result", qid_result);
                    in.putExtra("resultString", resultString);
                    in.putExtra("source", source);
                    in.putExtra("record_length", record_length);
                    in.putExtra("recordFilename", recordFilename);
                    in.putExtra("cost", cost);
                    startActivity(in);
                    finish();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_button:
                // Clears the pending chain, releases both players and stops any recording before
                // leaving.
                mHandler.removeCallbacksAndMessages(null);
                prepareMp1.release();
                prepareMp2.release();
                stopRecord();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The back key runs the same cleanup as the back button, then defers to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mHandler.removeCallbacksAndMessages(null);
            prepareMp1.release();
            prepareMp2.release();
            stopRecord();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts seconds to milliseconds, e.g. 45 becomes 45000, which is also the bar maximum; the
     * timer task then counts up in 10 ms steps.
     */
    private void startRecord(int record_length) {
        recordTime = record_length * 1000;
        mSeekBar.setMax(recordTime);
        mTimer2 = new Timer();
        mRlTime.setVisibility(View.VISIBLE);
        //录音信息封装实体
        recordEntity = new RecordEntity();
        //录音信息录制工具类
        mRecord = new MediaRecorder();
        // The helper owns the MediaRecorder and fills recordEntity, which stopRecord reads back
        // for the file name.
        mRecordVoice = new MyRecordVoiceUtil(mRecord, recordEntity,getApplicationContext());
        mRecordVoice.langduStart();
        isRecording = true;

        // times is the elapsed milliseconds, kept inside the task and advanced by 10 on each run.
        TimerTask mTimerTask = new TimerTask() {
            int times = 0;
            @Override
            public void run() {
                if (times <= recordTime) {
                    mSeekBar.setProgress(times);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Remaining seconds are computed as (recordTime - times + 1000) /
                            // 1000; with recordTime 45000, times 36000 shows "10" and times 36010
                            // shows "09", so values under 10 get a leading zero.
                            if ((recordTime - times + 1000) / 1000 >= 10) {
                                mPbTime.setText((recordTime - times + 1000) / 1000 + "");
                            } else {
                                mPbTime.setText("0" + (recordTime - times + 1000) / 1000);
                            }
                        }
                    });
                } else {
                    cancel();
                    mSeekBar.setProgress(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPbTime.setText("00");
                            stopRecord();
                        }
                    });
                    mHandler.sendEmptyMessage(400);
                    if (mTimer2 != null) {
                        mTimer2.cancel();
                    }
                }
                times = times + 10;
            }
        };
        // Runs the task at once and then every 10 ms on the timer's own thread.
        mTimer2.schedule(mTimerTask, 0, 10);
    }
    /**
     * Can be called before any recording started, as the back paths do; the null check then skips
     * the recorder and only the flag and timer are reset.
     */
    public void stopRecord() {
        //停止录音
        if (mRecordVoice != null) {
            mRecordVoice.stop();
            recordEntity = mRecordVoice.getRecordEntity();
            recordFilename = recordEntity.getFilename();
        }
        isRecording = false;

        if (mTimer2 != null) {
            mTimer2.cancel();
        }
    }

}
