/*
 * Records the microphone into the recording folder and stores the timestamp file name in the
 * shared RecordEntity, so callers can find the file later.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.media.MediaRecorder;

import com.pelsato.kaotuofu.entity.RecordEntity;

import java.io.File;
import java.io.IOException;

/**
 * 口语录音：录到 Configs.tuofushuo_recordpath 下，文件名（当前毫秒数.mp3）写进 RecordEntity
 */
public class MyRecordVoiceUtil {

	private MediaRecorder mRecorder;
	private RecordEntity recordEntity;
	private Context context;

	public MyRecordVoiceUtil(MediaRecorder mRecorder, RecordEntity recordEntity, Context context) {
		this.mRecorder = mRecorder;
		this.recordEntity = recordEntity;
		this.context = context;
	}

	/**
	 * 开始朗读录音
	 */
	public void langduStart() {
		// The folder must exist before prepare, or the output file cannot be opened.
		FileUtils.createSDDirs1(Configs.tuofushuo_recordpath);
		// The millisecond timestamp is the only thing keeping names apart; it is stored before
		// recording starts.
		String filename = System.currentTimeMillis() + ".mp3";
		recordEntity.setFilename(filename);
		// MediaRecorder needs this order: source, then format, then encoder and output file, all
		// before prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(Configs.tuofushuo_recordpath + File.separator + filename);
		// Failures are printed, not rethrown, so the caller sees no error, while the entity
		// already holds the name of a file that may not exist.
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音，录音器释放后不能再用
	 */
	public boolean stop() {
		// After release the field is null, so a second stop returns false and the instance cannot
		// record again.
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was recorded
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
			return true;
		}
		return false;
	}

	public RecordEntity getRecordEntity() {
		return recordEntity;
	}
}
