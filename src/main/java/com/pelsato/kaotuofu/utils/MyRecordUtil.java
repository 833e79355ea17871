/*
 * Runs a timed speaking recording and its countdown ring. startRecord begins recording through
 * MyRecordVoiceUtil and starts a Timer that ticks every 100 ms, posting ring updates to the UI
 * thread. Once the elapsed time passes the limit, the task cancels itself, calls stopRecord, swaps
 * the ring for the audio icon and sends message 0, which after a delay shows the finished layout;
 * changeView switches back. context must be an Activity, because every UI update from the Timer
 * thread goes through runOnUiThread.
 */
package com.pelsato.kaotuofu.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.myview.RoundProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MyRecordUtil {

	private QuestionEntity question ;
	private MediaRecorder mRecord ;
	private boolean isRecording ;
	private Context context ;
	private MyRecordVoiceUtil recordVoice ; 
	private RecordEntity record ;
	private Timer mTimer ;
	private RoundProgressBar mRoundProgressBar ;
	/**
	 * Milliseconds; the constructor overwrites this default with its seconds argument times 1000.
	 */
	private int prepareTime = 45 * 1000 ;// 准备时间 ，毫秒
	/**
	 * Elapsed milliseconds of the current recording, advanced by 100 per tick on the Timer thread
	 * and reset to 0 once the limit is passed.
	 */
	private int progress = 0 ;
	private TextView tv_audio_time,kouyu_recording;
	ImageView iv_audio;
	RelativeLayout ll_recording ;
	LinearLayout ll_record_over ;
	public MyRecordUtil(Context context,int prepareTime,QuestionEntity question,RoundProgressBar mRoundProgressBar,ImageView iv_audio,RelativeLayout ll_recording,LinearLayout ll_record_over,TextView kouyu_recording,TextView tv_audio_time){
		this.context = context ;
		this.question = question ;
		this.ll_recording = ll_recording ;
		this.ll_record_over = ll_record_over ;
		this.mRoundProgressBar = mRoundProgressBar ;
		this.iv_audio = iv_audio ;
		this.prepareTime = prepareTime * 1000 ;
		// The ring counts 100 ms ticks, so its maximum is seconds times 10: a 45 s limit gives
		// 450, which the ring reaches at 45000 ms because the timer sets progress / 100.
		mRoundProgressBar.setMax(prepareTime * 10);
		mRoundProgressBar.setProgress(0);
		this.tv_audio_time = tv_audio_time;
		this.kouyu_recording = kouyu_recording;
	}
	//把界面切回录音界面
	public void changeView(){
		ll_recording.setVisibility(View.VISIBLE);
		kouyu_recording.setVisibility(View.VISIBLE);
		ll_record_over.setVisibility(View.GONE);
	}
	/**
	 * Case 0 posts case 1 after a 1.2 s delay, and case 1 shows the finished view. The delay
	 * does not block the thread this handler runs on.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
				handler.sendEmptyMessageDelayed(1, 1200);
				break;
				
			case 1:
				ll_recording.setVisibility(View.GONE);
				kouyu_recording.setVisibility(View.INVISIBLE);
				ll_record_over.setVisibility(View.VISIBLE);
				mRoundProgressBar.setVisibility(View.VISIBLE);
				iv_audio.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
		
	};
	//正在录音的进度条设置和计时器
	public void startRecord(){
		mRecord = new MediaRecorder() ;
		record = new RecordEntity() ;
		recordVoice = new MyRecordVoiceUtil(mRecord, record, context);
		recordVoice.langduStart();
		isRecording = true ;
		mTimer = new Timer() ;
		TimerTask mTimerTask = new TimerTask() {  
			  @Override  
			  public void run() {  
				  // Ticks keep updating the ring while progress is at most the limit plus 100;
				  // with a 45 s limit the else branch first runs when progress is 45200.
				  if(progress <= prepareTime + 100){
					  ((Activity) context).runOnUiThread(new Runnable() {  
					  @Override  
					  public void run() {
						  mRoundProgressBar.setProgress(progress / 100);
					  }  
					 });  
				  }else {
					 // This cancels only the current TimerTask; stopRecord, run on the UI thread
					 // just after, also cancels mTimer.
					 this.cancel();
					 progress = 0 ;
					 ((Activity) context).runOnUiThread(new Runnable() {  
					  @Override  
					  public void run() {  
						  stopRecord();
						  tv_audio_time.setText((prepareTime/1000)+"''");
						  mRoundProgressBar.setVisibility(View.GONE);
						  iv_audio.setVisibility(View.VISIBLE);
						  handler.sendEmptyMessage(0);
					  }  
					 });  
				  }
				  progress += 100 ;
			  }  
		};
	     mTimer.schedule(mTimerTask, 0, 100);  
	}
	//停止录音并取消计时器
	public void stopRecord(){
		if(null != recordVoice){
			recordVoice.stop();
			record = recordVoice.getRecordEntity();
		}
	    isRecording = false ;
	    // Removing a queued message 1 means a stop during the 1.2 s delay keeps the recording
	    // layout from being replaced.
	    handler.removeMessages(1);
	    if(mTimer != null){
		    mTimer.cancel();
	    }
	}
	
	// 删除录音文件
		public boolean deleteRecordFile() {
			// Returns true without checking whether anything was deleted.
			FileUtils.deleteFileExist(Configs.tuofushuo_recordpath + File.separator + audioName());
			return true;
		}

	    public String audioName(){
	    	String audioname = "" ;
	    	if(null != recordVoice){//没有录音时获取名字为空
	    		record = recordVoice.getRecordEntity();
	    		audioname = record.getFilename();
	    	}
			return audioname ;
	    }
	
}
