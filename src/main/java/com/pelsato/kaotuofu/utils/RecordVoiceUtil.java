/*
 * Wraps one MediaRecorder for a single recording saved in the RECORDER_PATH folder under
 * FileUtils.SDPath. start configures the recorder and names the file after the current time in
 * milliseconds. stop and release both free the recorder and set the field to null, so each new
 * recording needs a new instance. The getters return the full path and the bare file name from the
 * last start.
 */
package com.pelsato.kaotuofu.utils;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordVoiceUtil  {
	private MediaRecorder mRecorder;
	private final String TAG = RecordVoiceUtil.class.getName();
	public static final String RECORDER_PATH = "pelsato" + File.separator + "testlib" + File.separator + "record";
	private boolean isRecord = false;
	private static String path = FileUtils.SDPath + RecordVoiceUtil.RECORDER_PATH;
	private long filename ;
	private String currentRecordName = "";
	private String recordPath ;
	
	/**
	 * 不建议传mRecorder = null
	 */
	public RecordVoiceUtil(MediaRecorder mRecorder) {
		this.mRecorder = mRecorder;
	}
	
	/**
	 * MediaRecorder requires this order: source, format, encoder, output file, prepare, start.
	 * Returns true once recording has started; prepare and start failures are printed and return false.
	 */
	public boolean start() {
		FileUtils.createSDDirs(File.separator + RECORDER_PATH );
		mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT); //从默认音频源进行录音   
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT); //设置输出格式   
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置音频编码   
		// Uses the millisecond clock, so a start at 1234567 ms writes 1234567.mp3.
		filename = creatRecordFileName();
		currentRecordName = path + File.separator + filename + ".mp3";
		mRecorder.setOutputFile(path + File.separator + filename + ".mp3");//设置输出文件
		try {   
			mRecorder.prepare();   
			mRecorder.start();   
			isRecord = true;
			return true;
			} catch (IllegalStateException e) {   
			e.printStackTrace();   
			} catch (IOException e) {   
			e.printStackTrace();   
			}  
		isRecord = false;
		return false;
	}
	/**
	 * If start returned false, MediaRecorder.stop throws IllegalStateException here because
	 * recording never began.
	 */
	public boolean stop() {
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * 取消录音
	 */
	public boolean release(){
		if(mRecorder != null){
			mRecorder.release();
			mRecorder = null;
			return false;
		}
		return false;
	}
	
	public long creatRecordFileName(){
		Calendar c = Calendar.getInstance();
		return c.getTimeInMillis();
	}
	
	/**
	 * 获取完整的录音文件路径
	 */
	public String getCurrentRecordFileName(){
		return currentRecordName;
	}
	
	/**
	 * Returns the bare name without its folder; before start the filename field is 0, which gives
	 * 0.mp3.
	 */
	public String getFineName() {
		return filename + ".mp3";
	}

	@SuppressLint("SimpleDateFormat") public static String getCurrentDateStr(){
		 Date date = new Date();   
		 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 return df.format(date);
	}
}
