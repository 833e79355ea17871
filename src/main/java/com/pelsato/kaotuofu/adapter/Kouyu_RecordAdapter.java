/*
 * Backs a list of recorded speaking attempts, where each row shows a day header, the recording
 * length, a star rating averaged from three scores, a play/pause speaker icon and an upload
 * button. One MediaPlayer is shared by all rows, and playingFlags together with currtten record
 * which row is playing. Every change of playback state calls notifyDataSetChanged so that getView
 * redraws the icons. Tapping play first pauses the question player and calls finish on the sample
 * adapter, then timeCount refreshes that row's seconds label. Uploading runs in three steps:
 * getqiniutoken fetches a token, qiniuUpRecord sends the audio file, and uploadRecord posts the
 * record and marks it uploaded.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.RecordDataBase;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.json.JsonObjectUtils;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Kouyu_RecordAdapter extends BaseAdapter {

	/**
	 * Maps each position to the first ten characters of its creation date, and getView compares
	 * this key with the previous row's key to decide whether to show a day header.
	 */
	Map<Integer, String> daylist = new HashMap<Integer, String>();
	/**
	 * Holds the animated speaker view that getView last bound to each position.
	 */
	Map<Integer, GifView> animatedIcons = new HashMap<Integer, GifView>();
	/**
	 * Holds the static speaker image that getView last bound to each position.
	 */
	Map<Integer, ImageView> staticIcons = new HashMap<Integer, ImageView>();
	/**
	 * Holds true while the recording at that position is playing; getView reads it to choose
	 * between the animated and the static icon.
	 */
	Map<Integer, Boolean> playingFlags = new HashMap<Integer, Boolean>();
	/**
	 * Holds the position whose recording was last started; the completion listener and finish
	 * clear this position's flag.
	 */
	private int currtten=0;
	private Context context;
	List<RecordEntity> rdlist;
	private MediaPlayer myrecordPlayer;
	MediaPlayer questionMediaPlayer;
	private MyMediaPlayer mympRecord;
	Kouyu_SampleAdapter kouyu_sampleAdapter;
	ShareUtils su;
	/**
	 * Kept as a field so that the success callback in uploadRecord deletes the same records it
	 * sent in the "del" parameter.
	 */
	private ArrayList<RecordEntity> delelist;
	/**
	 * The timer started by the latest timeCount call; older timers stop at their next tick.
	 */
	private volatile Timer mCountTimer;
	
	/**
	 * 练习录音的适配器
	 * @param context 上下文
	 * @param rdlist 口语记录数据
	 * @param questionMediaPlayer 题目答案播放器
	 * @param kouyu_sampleAdapter 注意：本词条也停止播放
	 */
	public Kouyu_RecordAdapter(Context context, List<RecordEntity> rdlist,MediaPlayer questionMediaPlayer ,Kouyu_SampleAdapter kouyu_sampleAdapter) {
		super();
		this.context = context;
		this.rdlist = rdlist;
		myrecordPlayer = new MediaPlayer();
		// The wrapper loads files into the same player that this adapter starts, pauses and stops.
		mympRecord = new MyMediaPlayer(context, myrecordPlayer);
		this.questionMediaPlayer = questionMediaPlayer;
		this.kouyu_sampleAdapter=kouyu_sampleAdapter;
		su=new ShareUtils(context);
	}
	/**
	 * 隐藏后停止播放
	 */
	public void finish(){
		// Clears the current row's flag only if something was playing, so the redraw switches its
		// icon back to static.
		if (myrecordPlayer!=null  && myrecordPlayer.isPlaying()) {
			myrecordPlayer.stop();
			playingFlags.put(currtten, false);
			notifyDataSetChanged();
		}
	}
	public void dataChanged(List<RecordEntity> rdlist){
		this.rdlist=rdlist;
		notifyDataSetChanged();
	}
	/**
	 * Selecting a different position stops any playback running in the shared player; selecting
	 * the same position does nothing.
	 */
	public void dataChanged(int cuttren){
		if (currtten!=cuttren) {
			if (myrecordPlayer!=null  && myrecordPlayer.isPlaying()) {
				myrecordPlayer.stop();
			}
			this.currtten=cuttren;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return rdlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the RecordEntity, so callers must index rdlist
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates the row and caches its views in a ViewHolder only once; recycled views reuse
		// the holder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.linear_audio_item, null);
			holder.relative_audio = (RelativeLayout) convertView.findViewById(R.id.relative_audio);
			holder.ll_day=(LinearLayout)convertView.findViewById(R.id.ll_day);
			holder.tv_audioTime=(TextView)convertView.findViewById(R.id.tv_audioTime);
			holder.tv_recordTime_s=(TextView)convertView.findViewById(R.id.tv_recordTime_s);
			holder.iv_my_record = (GifView) convertView.findViewById(R.id.iv_my_record); 
			holder.img_my_record = (ImageView) convertView.findViewById(R.id.img_my_record);
			holder.iv_score_1 = (ImageView) convertView.findViewById(R.id.iv_score_1);
			holder.iv_score_2 = (ImageView) convertView.findViewById(R.id.iv_score_2);
			holder.iv_score_3 = (ImageView) convertView.findViewById(R.id.iv_score_3);
			holder.iv_score_4 = (ImageView) convertView.findViewById(R.id.iv_score_4);
			holder.view_line = convertView.findViewById(R.id.view_line);
			holder.iv_upload = (ImageView) convertView.findViewById(R.id.iv_upload);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Defaults a missing flag to false, because the check further down unboxes it and would
		// throw on null.
		if (playingFlags.get(position)==null) {
			playingFlags.put(position, false);
		}
		
		holder.img_my_record.setTag(position);
		holder.iv_my_record.setTag(position);
		// Each bind resets the GIF and pauses it, so only the flag check below can set it
		// animating.
		holder.iv_my_record.setMovieResource(R.raw.icon_audio_littlelaba_1);
		holder.iv_my_record.setPaused(true);
		animatedIcons.put(position, holder.iv_my_record);
		staticIcons.put(position, holder.img_my_record);
		
		// A creation date shorter than ten characters makes substring throw
		// StringIndexOutOfBoundsException.
		daylist.put(position, rdlist.get(position).getCreatedate().substring(0, 10));  
		// The header appears on the first row and wherever the day key differs from the row above,
		// so consecutive records from the same day share one header.
		if (position==0 ||!daylist.get(position).equals(daylist.get(position-1))) {
			holder.ll_day.setVisibility(View.VISIBLE);
		}else {
			holder.ll_day.setVisibility(View.GONE);
		}

		holder.tv_audioTime.setText(daylist.get(position));
		// The two apostrophes act as a seconds mark, so a recordtime of "12" displays as 12''.
		holder.tv_recordTime_s.setText(rdlist.get(position).getRecordtime()+"''");
		//处理录音分数
		setScoreView(rdlist.get(position), holder.iv_score_1, holder.iv_score_2, holder.iv_score_3, holder.iv_score_4);
		
		// The listener is set again on each bind; when playback finishes it clears the flag of
		// currtten and redraws the list.
		myrecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				playingFlags.put(currtten, false);
				notifyDataSetChanged();
			}
		});
			

		if (playingFlags.get(position)) {
			
			staticIcons.get(position).setVisibility(View.GONE);
			animatedIcons.get(position).setPaused(false);
		}else {
			staticIcons.get(position).setVisibility(View.VISIBLE);
			animatedIcons.get(position).setPaused(true);
		}
		
		
		holder.relative_audio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (FileUtils.isFileExist1(Configs.tuofushuo_recordpath + "/" + rdlist.get(position).getFilename())) {
					if (questionMediaPlayer!=null && questionMediaPlayer.isPlaying()) {
						questionMediaPlayer.pause();
					}
					if (kouyu_sampleAdapter!=null) {
						kouyu_sampleAdapter.finish();
					}
					// If a recording is playing, it is paused. Tapping a different row then loads
					// and starts that row's file, while tapping the same row only stops it. If
					// nothing is playing, the tapped row's file is loaded and started.
					if (myrecordPlayer!=null) {
						if (myrecordPlayer.isPlaying()) {
							myrecordPlayer.pause();
							playingFlags.put(currtten, false);
							if (currtten!=position) {
								mympRecord.mp3Play(Configs.tuofushuo_recordpath + "/" +rdlist.get(position).getFilename());
								
								myrecordPlayer.start();
								currtten=position;
								playingFlags.put(currtten, true);
							}else {
								playingFlags.put(currtten, false);
							}
						}else {
							mympRecord.mp3Play(Configs.tuofushuo_recordpath + "/" +rdlist.get(position).getFilename());

							myrecordPlayer.start();
							currtten=position;
							playingFlags.put(currtten, true);
						}
						final TextView tv_lable = holder.tv_recordTime_s;
						
						// A new counter is started on every tap, including a tap that stops
						// playback; assigning mCountTimer makes any older timer cancel itself at
						// its next tick.
						timeCount(tv_lable,rdlist.get(position).getRecordtime());
						notifyDataSetChanged();
					}	
				}else {
					Toast.makeText(context, "找不到本条记录的音频文件!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The divider line is visible only under the last row.
		if (position == rdlist.size()-1) {
			holder.view_line.setVisibility(View.VISIBLE);
		}else {
			holder.view_line.setVisibility(View.GONE);
		}
		
		//点击上传
		if (rdlist.get(position).getExtend_1().equals("1")) {
			holder.iv_upload.setImageResource(R.drawable.record_upload);
			holder.iv_upload.setEnabled(false);
		}else {
			holder.iv_upload.setImageResource(R.drawable.record_upload_press);
			holder.iv_upload.setEnabled(true);
		}
		
		holder.iv_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileUtils.isFileExist1(Configs.tuofushuo_recordpath + "/" + rdlist.get(position).getFilename())) {
					getqiniutoken(rdlist.get(position));
				}else {
					Toast.makeText(context, "找不到本条记录的音频文件!", Toast.LENGTH_SHORT).show();
				}
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	class ViewHolder {
		RelativeLayout relative_audio;
		LinearLayout ll_day;
		TextView tv_audioTime;
		TextView tv_recordTime_s;
		ImageView iv_score_1,iv_score_2,iv_score_3,iv_score_4;
		GifView iv_my_record;
		ImageView img_my_record;
		ImageView iv_upload;
		ImageView iv_delete;
		View view_line;
	}
	/**
	 * Every 10 ms the timer checks that it is still the latest timer, that times is below the
	 * duration and that the player is playing. While playing, times stays 0, so times % 1000 == 0
	 * always holds and the label shows whole seconds, for example 2500 ms shows as 2''. When any
	 * check fails, the timer cancels itself and restores the full length label.
	 */
	private void timeCount(final TextView textView, final String audioTime) {
		final Timer mTimer = new Timer();
		mCountTimer = mTimer;
		final TimerTask mTimerTask = new TimerTask() {
			private int times;

			@Override
			public void run() {
				if (mTimer == mCountTimer && times < myrecordPlayer.getDuration() && myrecordPlayer.isPlaying()) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (times % 1000 == 0) {
								textView.setText(myrecordPlayer.getCurrentPosition()/ 1000 + "''");
							}
						}
					});
				}else {
					mTimer.cancel();
					times = 0;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textView.setText(audioTime + "''");
						}
					});
					times += 10;
				}
			}
		};
		// The task runs on the Timer's thread, so label changes go through runOnUiThread, which
		// needs context to be an Activity.
		mTimer.schedule(mTimerTask, 0, 10);
	}
	/**
	 * 处理口语记录分数
	 * @param recordEntity
	 */
	private void setScoreView(RecordEntity recordEntity,ImageView iv1,ImageView iv2,ImageView iv3,ImageView iv4) {

		// An empty score counts as 0. A parse failure skips the remaining scores, which stay 0.
		// The integer average picks the number of lit stars: scores 4, 3 and 2 give 9/3 = 3, which
		// lights three stars, and any average of 4 or more lights all four. A negative average
		// matches no branch and leaves the previous backgrounds.
		int a1 = 0,a2=0,a3=0;
		try {
			if (TextUtils.isEmpty(recordEntity.getScore_1())) {
				a1 = 0;
			}else {
				a1 = Integer.parseInt(recordEntity.getScore_1());
			}
			if (TextUtils.isEmpty(recordEntity.getScore_2())) {
				a2 = 0;
			}else {
				a2 = Integer.parseInt(recordEntity.getScore_2());
			}
			if (TextUtils.isEmpty(recordEntity.getScore_3())) {
				a3 = 0;
			}else {
				a3 = Integer.parseInt(recordEntity.getScore_3());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		int score = (a1+a2+a3)/3;
		if (score == 0) {
			iv1.setBackgroundResource(R.drawable.audio_star_normal);
			iv2.setBackgroundResource(R.drawable.audio_star_normal);
			iv3.setBackgroundResource(R.drawable.audio_star_normal);
			iv4.setBackgroundResource(R.drawable.audio_star_normal);
		}else if (score == 1) {
			iv1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv2.setBackgroundResource(R.drawable.audio_star_normal);
			iv3.setBackgroundResource(R.drawable.audio_star_normal);
			iv4.setBackgroundResource(R.drawable.audio_star_normal);
		}else if (score == 2) {
			iv1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv3.setBackgroundResource(R.drawable.audio_star_normal);
			iv4.setBackgroundResource(R.drawable.audio_star_normal);
		}else if (score == 3) {
			iv1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv3.setBackgroundResource(R.drawable.audio_star_pressed);
			iv4.setBackgroundResource(R.drawable.audio_star_normal);
		}else if (score >= 4) {
			iv1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv3.setBackgroundResource(R.drawable.audio_star_pressed);
			iv4.setBackgroundResource(R.drawable.audio_star_pressed);
		}
	}
	
	
	/**
	 * 获取七牛token
	 */
	private void getqiniutoken(final RecordEntity one){
		AsyncHttpClient client = new AsyncHttpClient();
		String url="http://passport.studyapp.example/passport/getqiniutoken";
		RequestParams params = new RequestParams();
		// Requests an upload token for the "toefl-vod" bucket.
		params.put("bucket", "toefl-vod");
		client.post(url,params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A successful response with a status code other than 200 is ignored and shows no
				// toast.
				if (statusCode == 200) {
					Log.i("RecordAdapter", "获取token成功");
					try {
						JSONObject jsonObjResult = new JSONObject(new String(responseBody));
						int statusCode1 = jsonObjResult.getInt("status");
						// A JSON status of 1 means "result" holds the token, which is passed
						// straight to the file upload.
						if (statusCode1 == 1) {
							String s = jsonObjResult.optString("result");
							qiniuUpRecord(one, s);
						} else {
							Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "获取token失败",error);
				Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 上传口语记录
	 */
	private void uploadRecord(final RecordEntity record,final String recode){
		// Sends this record's JSON together with the records returned by getRecordStatus2,
		// serialized as "del", in one request.
		delelist = RecordDataBase.getInstance(context).getRecordStatus2();
		String delet = JsonObjectUtils.RecordDeleEntityListToJson(context, delelist);  
		AsyncHttpClient client = new AsyncHttpClient();
		String url="http://toefl-tingting.studyapp.example/iphone/ajaxuploadspeakinglearnlog";
		RequestParams params = new RequestParams();
		// Uses the stored user id and falls back to 0 when none is stored.
		params.put("userID", su.getInt("userid", 0));
		params.put("result_list", recode);
		params.put("syncTime", "");
		params.put("sourcePort", "android");
		params.put("del", delet);
		client.post(url,params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					Log.i("", "同步口语记录成功+");
					try {
						JSONObject jsonObjResult = new JSONObject(new String(responseBody));
						int statusCode1 = jsonObjResult.getInt("status");
						// When the server returns status 1, the sent deletions are removed locally
						// and the record is marked uploaded both in the database and on the
						// entity, so its upload button is disabled on redraw.
						if (statusCode1 == 1) {
							RecordDataBase.getInstance(context).deleteRecordStatus2(delelist);
							if (record!=null) {
								RecordDataBase.getInstance(context).updateSuccess(record, 1);
								record.setExtend_1("1");
								notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("", "同步口语记录失败",error);
			}
		});
	}

	/**
	 * 上传七牛
	 * @param token七牛需要的token
	 */
	private void qiniuUpRecord(final RecordEntity one, String token) {
		// The progress dialog is dismissed on every path: a missing file, an exception thrown by
		// put, and the completion callback.
		final AlertProgressDialog progressDialog = new AlertProgressDialog((Activity) context);
		progressDialog.showProgress("正在上传云端");
		// The local filename is used as the remote object key.
		String key=one.getFilename();
		File file = new File(Configs.tuofushuo_recordpath + "/" + one.getFilename());
		if (file.exists()) {
			Log.i("qiniu", "file.exists()");
			try {
				UploadManager uploadManager = new UploadManager();
				uploadManager.put(file, key, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						//res包含hash、key等信息，具体字段取决于上传策略的设置
							Log.i("qiniu", key + ",\r\n " + info + ",\r\n "	+ res);
							// The record is synced to the server only after the file upload
							// succeeds; a failed upload shows a toast instead.
							if (info.isOK()) {
								String recode = JsonObjectUtils.RecordEntityListToJson(context, one);
								uploadRecord(one, recode);
							} else {
								Toast.makeText(context, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
							progressDialog.dismissProgress();
					}
				}, null);
			} catch (Exception e1) {
				progressDialog.dismissProgress();
			}
		}else {
			progressDialog.dismissProgress();
		}
	}
}
