/*
 * Shows the result screen after a speaking-test recording. It reads the recording's filename,
 * length, start time and a JSON task description from the launching Intent, replays the local
 * audio, and offers upload, re-record or exit. Upload runs as a chain: a connectivity and file
 * check, a POST for an upload token, the file push through the Qiniu UploadManager, then the
 * answer record sent through Controler, whose outcome arrives in onCallback or onFailCallback. The
 * tag_jump field is shared by these paths and decides whether leaving shows a discard dialog or
 * simply finishes.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.myview.CustomDialog;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ActivityCallback.ICallback;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ICallback so the Controler request started in uploadRecordAudio can report its
 * outcome back to this activity.
 */
public class SpeakScanSuccessActivity extends BaseActivity implements OnClickListener,ICallback {
    private MyTextView mTextviewTitle;
    private ImageButton mBackButton;
    private RelativeLayout mRecordResult;//听力结果
    private RelativeLayout mRecordUpSuccess;//上传成功
    private RelativeLayout mRecordUpFail;//上传失败
    /**
     * Parsed in initData into the request fields, and forwarded unchanged to the recording screen
     * when the user re-records.
     */
    private String resultString;//json识别结果
    private String qid_result;//问题号
    private String source;
    private String topTitle;
    private TextView mRecordSuccessUser;//用户名问候
    /**
     * Serves as the local file name under Configs.tuofushuo_recordpath, as the upload key and as
     * the submitted answer value.
     */
    private String recordFilename;//文件名
    private RelativeLayout mRecordSuccessRl;
    private MyTextView mTvRecordTime;//录音时长
    /**
     * Shown in seconds with two apostrophes as the unit, e.g. 45 is shown as 45''.
     */
    private int record_length;//录音时长 int
    private GifView mIvMyRecord;
    private ImageView mImgMyRecord;
    private MediaPlayer mediaPlayer;

    private TextView mTvSuccessDate;//年月日
    private TextView mTvSuccessTime;//时分秒
    private LinearLayout mRecordSuccessUp;//网络上传
    private LinearLayout mRecordSuccessAgain;//重新录制
    /**
     * Arrives as a start timestamp in milliseconds and is turned into elapsed seconds by initData,
     * e.g. a start of 1,000,000 with a current time of 1,095,500 gives 95.
     */
    private long cost;//计时器
    private String uid,task_id,exam_unique,sheet_id,ticket,mode,user_name;
    /**
     * Passed to Controler as the request code, which onCallback matches.
     */
    private final int submitAdd = 102;//上传数据
    /**
     * Written only by the upload paths; the back button and onKeyDown read it to pick between the
     * discard dialog and a plain finish.
     */
    private int tag_jump = 0;//标志位，-1表示网络加载失败，0始终本地录音，1表示已经成功上传到服务器
    private CustomDialog customDialog;
    private int userId;// 用户Id
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_scan_sucess);
        shareUtils = new ShareUtils(this);
        // Defaults to 0 when no id is stored, and uploadRecordAudio then skips the final submit.
        userId = shareUtils.getInt("userid", 0);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            resultString = bundle.getString("resultString");
            qid_result = bundle.getString("qid_result");
            source = bundle.getString("source");
            topTitle = bundle.getString("topTitle");
            recordFilename = bundle.getString("recordFilename");
            record_length = bundle.getInt("record_length");
            cost = bundle.getLong("cost");
        }
        // initViews must run first, because initData writes into the views it looks up.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        mBackButton = (ImageButton) findViewById(R.id.back_button);
        mTextviewTitle = (MyTextView) findViewById(R.id.textview_title);
        mRecordResult = (RelativeLayout) findViewById(R.id.record_result);

        mRecordSuccessUser = (TextView) findViewById(R.id.record_success_user);//用户名问候
        mRecordSuccessRl = (RelativeLayout) findViewById(R.id.record_success_rl);
        mTvRecordTime = (MyTextView) findViewById(R.id.tv_recordTime);//录音总时长
        mIvMyRecord = (GifView) findViewById(R.id.iv_my_record);//gif录音
        mImgMyRecord = (ImageView) findViewById(R.id.img_my_record);//静止图片
        // The animation is loaded but paused; while idle the static image is shown over it, and
        // playback hides the image and unpauses the animation.
        mIvMyRecord.setMovieResource(R.raw.icon_audio_littlelaba_1);
        mIvMyRecord.setPaused(true);//默认静止不动
        mTvSuccessDate = (TextView) findViewById(R.id.tv_success_date);
        mTvSuccessTime = (TextView) findViewById(R.id.tv_success_time);

        mRecordSuccessUp = (LinearLayout) findViewById(R.id.record_success_up);//上传
        mRecordSuccessAgain = (LinearLayout) findViewById(R.id.record_success_again);//再次录制
        mRecordUpSuccess = (RelativeLayout) findViewById(R.id.record_up_success);//上传成功页面
        mRecordUpFail = (RelativeLayout) findViewById(R.id.record_up_fail);//上传失败页面

        mRecordSuccessUp.setOnClickListener(this);
        mRecordSuccessAgain.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        // Tapping the recording toggles playback: it stops a playing track, or otherwise reloads
        // the file and starts it from the beginning.
        mRecordSuccessRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                    mediaPlayer.stop();
                    mImgMyRecord.setVisibility(View.VISIBLE);
                    mIvMyRecord.setPaused(true);//静止
                } else {//未播放或者已停止
                    try {
                        // A stopped MediaPlayer cannot be started again without preparing it;
                        // reset returns it to the idle state so setDataSource and prepare are
                        // allowed.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(Configs.tuofushuo_recordpath + "/" + recordFilename);
                        mediaPlayer.prepare();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mediaPlayer.start();
                    mImgMyRecord.setVisibility(View.GONE);
                    mIvMyRecord.setPaused(false);//转起来
                }
                // Runs after both branches; after a stop, the timer's first tick finds the player
                // idle and puts back the total length.
                timeCount(mTvRecordTime, record_length + "''");//设置时间总数
            }
        });

        // One player serves the whole activity and is released in onDestroy.
        mediaPlayer = new MediaPlayer();
        // Restores only the idle visuals; the time text is put back by the timer started in
        // timeCount.
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束
                mImgMyRecord.setVisibility(View.VISIBLE);
                mIvMyRecord.setPaused(true);//静止不动
            }
        });
    }

    private void initData() {
        //计时器
        cost = (System.currentTimeMillis() - cost) / 1000;
        //解析服务器返回的识别结果数据
        try {
            // getString throws at the first absent key, so that field and every later one stay
            // null, and a null user_name is shown as the text null in the greeting.
            JSONObject obj = new JSONObject(resultString);
            uid = obj.getString("uid");
            task_id = obj.getString("task_id");
            exam_unique = obj.getString("exam_unique");
            sheet_id = obj.getString("sheet_id");
            ticket = obj.getString("ticket");
            mode = obj.getString("mode");
            user_name = obj.getString("user_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mTextviewTitle.setText(topTitle);
        mTvRecordTime.setText(record_length + "''");//设置时间

        //设置年月日
        long topOKLong = System.currentTimeMillis();
        mTvSuccessDate.setText(DateUtils.getDateToStringNianYueRi(topOKLong));
        mTvSuccessTime.setText(DateUtils.getDateToStringShiFenMiao(topOKLong));

        mRecordSuccessUser.setText(user_name + ",你好");
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped before anything else, so audio never keeps playing behind the dialog
        // or after finish.
        if (v.getId() == R.id.back_button) {//返回 堵塞弹出框
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                mediaPlayer.stop();
                mImgMyRecord.setVisibility(View.VISIBLE);
                mIvMyRecord.setPaused(true);//静止
            }
            // A state of 0 means the recording is still only local, so leaving needs confirmation
            // because it deletes the file.
            if(tag_jump == 0){
                // The dialog is built once and reused; its button listeners are set again on every
                // show.
                if(customDialog==null){
                    customDialog = CustomDialog.getInstance(SpeakScanSuccessActivity.this);
                    customDialog.setTitle("录音不会被保存").setContent("录音未上传，确定要退出吗？").setBootomLeft("取消").setconfirmText("仍然退出").show();
                }else{
                    customDialog.show();
                }
                customDialog.setRightClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming goes through handler message 101, which deletes the local
                        // audio and then finishes.
                        handler.sendEmptyMessage(101);
                    }
                });
                customDialog.setLeftClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
            } else if(tag_jump == -1 || tag_jump == 1){
                //关闭该页面
                finish();
            }
        }

        if (v.getId() == R.id.record_success_up) {//上传
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                mediaPlayer.stop();
                mImgMyRecord.setVisibility(View.VISIBLE);
                mIvMyRecord.setPaused(true);//静止
            }
            //进入上传步骤
            if(!CommonUtils.isNetWorkConnected(getApplicationContext())){
                // Offline: the fail panel is shown, and tag_jump -1 lets a later back press finish
                // without the dialog and without deleting the file.
                mRecordResult.setVisibility(View.GONE);
                mRecordUpFail.setVisibility(View.VISIBLE);
                tag_jump = -1;
            }else{//网络正常
                // The file is checked before asking for a token, so no token is requested for a
                // recording that is gone.
                if(FileUtils.isFileExist1(Configs.tuofushuo_recordpath + "/" + recordFilename)){//此处判断避免NullPoint
                    //获取七牛token
                    getqiniutoken(recordFilename);
                }else{
                    Toast.makeText(this,"找不到本条记录的音频文件!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (v.getId() == R.id.record_success_again) {//再次录制
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                mediaPlayer.stop();
                mImgMyRecord.setVisibility(View.VISIBLE);
                mIvMyRecord.setPaused(true);//静止
            }
            //跳转到录音考试页面
            Intent intent = new Intent(this, SpeakScanRecordActivity.class);
            intent.putExtra("resultString", resultString);
            intent.putExtra("isDowloadTag", "-1");//所有录音必须重新开始录音
            startActivity(intent);
            //删除未上传的录音,然后关闭此页面
            deleteRecordAudio();
            // The new screen is started before this one finishes, and the old recording is removed
            // in between.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back button so the hardware key follows the same tag_jump rules.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {//正在播放
                mediaPlayer.stop();
                mImgMyRecord.setVisibility(View.VISIBLE);
                mIvMyRecord.setPaused(true);//静止
            }
            if(tag_jump == 0){
                if(customDialog==null){
                    customDialog = CustomDialog.getInstance(SpeakScanSuccessActivity.this);
                    customDialog.setTitle("录音不会被保存").setContent("录音未上传，确定要退出吗？").setBootomLeft("取消").setconfirmText("仍然退出").show();
                }else{
                    customDialog.show();
                }
                customDialog.setRightClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(101);
                    }
                });
                customDialog.setLeftClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                // Returning true consumes the key, so the activity stays open while the dialog is
                // up.
                return true;
            } else if(tag_jump == -1 || tag_jump == 1){
                //关闭该页面
                finish();
            }
        }
        // States -1 and 1, and any other key, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //传递完成上传后的更新操作
    private void uploadRecordAudio(){
        System.out.println("上传更新开始啦");
        // The submit is sent only when a user id is stored; otherwise the screen stays as it was
        // after the upload.
        if(userId != 0){
            final RequestParams requestParams = new RequestParams();
            requestParams.put("uid", uid);
            requestParams.put("task_id", task_id);//任务Id号
            requestParams.put("qid", qid_result);
            requestParams.put("exam_unique", exam_unique);
            requestParams.put("sheet_id", sheet_id);//答案号
            requestParams.put("cost", cost);
            requestParams.put("ticket", ticket);
            requestParams.put("u_answer_submitted", recordFilename);
            requestParams.put("mode", mode);
            // submitAdd is the request code, which comes back as the what argument of onCallback
            // or onFailCallback.
            new Controler(SpeakScanSuccessActivity.this, requestParams, "http://toefl.example/iphone/speakinglogtransfer", 3, null, submitAdd, this);
        }
    }

    @Override
    public void onCallback(int what, View v, int postion, String result) {
        System.out.println("上传更新成功啦：："+what+"  "+postion+"  "+result);
        // Only the submitAdd code switches to the success panel; any other code leaves the screen
        // unchanged.
        switch(what){
            case submitAdd:
                mRecordResult.setVisibility(View.GONE);
                mRecordUpSuccess.setVisibility(View.VISIBLE);
                tag_jump = 1;
                break;
        }
    }

    @Override
    public void onFailCallback(int what, View v, int postion, String result) {
        System.out.println("上传更新失败啦：："+what+"  "+postion+"  "+result);
        mRecordResult.setVisibility(View.GONE);
        mRecordUpFail.setVisibility(View.VISIBLE);
        tag_jump = -1;
    }

    //删除本地录音文件
    public void deleteRecordAudio() {
        String recordFileString = Configs.tuofushuo_recordpath + "/" + recordFilename;
        File recordFile= new File(recordFileString);
        // The file is deleted only if present; the boolean returned by delete is not checked.
        if(recordFile.exists()){
            recordFile.delete();
        }
    }

// 返回信息的处理
    Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    //删除本地录音文件
                    deleteRecordAudio();
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //获取七牛上传token
    private void getqiniutoken(final String  recordFilename) {
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        String url="http://passport.example/passport/getqiniutoken";
        RequestParams requestParams=new RequestParams();
        // The token is requested for this fixed bucket name.
        requestParams.put("bucket", "toefl-vod");
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Only status 200 is handled; other success codes leave the screen unchanged with
                // no panel switched.
                if(statusCode==200){
                    Log.i("upload","获取token成功");
                    String result=new String(bytes);
                    try {
                        JSONObject jsonObjResult=new JSONObject(result);
                        int status=jsonObjResult.getInt("status");
                        // A status of 1 means the token is in result; optString gives an empty
                        // string if that key is missing.
                        if (status==1) {
                            String token=jsonObjResult.optString("result");
                            qiniuUpRecord(recordFilename,token);//启动七牛云上传录音
                        } else {
                            mRecordResult.setVisibility(View.GONE);
                            mRecordUpFail.setVisibility(View.VISIBLE);
                            tag_jump = -1;
                        }
                        } catch (JSONException e) {
                        e.printStackTrace();
                        mRecordResult.setVisibility(View.GONE);
                        mRecordUpFail.setVisibility(View.VISIBLE);
                        tag_jump = -1;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("","获取token失败", throwable);
                    mRecordResult.setVisibility(View.GONE);
                    mRecordUpFail.setVisibility(View.VISIBLE);
                    tag_jump = -1;
            }
        });
    }

    //七牛云上传录音文件
    private void qiniuUpRecord(String recordFilename,String token) {
        // The progress dialog is dismissed on every exit from this method: upload completion, a
        // thrown exception, or a missing file.
        AlertProgressDialog progressDialog=new AlertProgressDialog(this);
        progressDialog.showProgress("正在上传网络");
        File file=new File(Configs.tuofushuo_recordpath + "/" + recordFilename);
        if(file.exists()){
            Log.i("qiniu", "file.exists()");
            try {
                UploadManager uploadManager=new UploadManager();
                // The upload key is the filename, so the stored object name matches the
                // u_answer_submitted value sent afterwards; the final null uses the default upload
                // options.
                uploadManager.put(file ,recordFilename ,token,new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                        Log.i("qiniu",key+",\r\n "+responseInfo+",\r\n "+jsonObject);
                        // A good upload does not change the screen yet; the panels switch only
                        // once the Controler submit answers.
                        if (responseInfo.isOK()) {
                            uploadRecordAudio();
                        } else {
                            mRecordResult.setVisibility(View.GONE);
                            mRecordUpFail.setVisibility(View.VISIBLE);
                            tag_jump = -1;
                        }
                        progressDialog.dismissProgress();
                    }
                },null);
            } catch (Exception e) {
                progressDialog.dismissProgress();
            }
        }else{
            progressDialog.dismissProgress();
        }
    }

    //播放器总时长显示
    private void timeCount(final TextView textView, final String time) {
        Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            private int times;

            @Override
            public void run() {
                try {
                    // While the player is playing and times is below the track duration, ticks
                    // where times is a multiple of 1000 post a label update.
                    if (mediaPlayer != null && (times < mediaPlayer.getDuration()) && mediaPlayer.isPlaying()) {
                        if (times % 1000 == 0) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                            int audioPosition = mediaPlayer.getCurrentPosition();
                                            // Shows the position in whole seconds, e.g. 2,750 ms
                                            // is shown as 2''.
                                            textView.setText((audioPosition / 1000) + "''");
                                        } else {
                                            textView.setText(time);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // Once playback has stopped or ended, the timer cancels itself and puts
                        // back the total length passed in as time.
                        mTimer.cancel();
                        times = 0;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                textView.setText(time);
                            }
                        });
                        times = times + 10;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starts at once and ticks every 10 ms on the timer's own thread, which is why label
        // changes go through runOnUiThread.
        mTimer.schedule(mTimerTask, 0, 10);
    }
}
