/*
 * Builds the speaking-record list, with one row per distinct qid; each row lists that question's
 * saved audio clips with their length and a star rating. The constructor drops repeated qids and
 * keeps the first record, so rdlist, qidlist and datelist share positions. getView queries the
 * audio_record table for the current user and qid, then adds one clip view per result. Clicking a
 * clip plays or stops it through the single shared MediaPlayer. timeCount drives a label that
 * shows elapsed seconds, and the mPlayTimer, mPlayView and mPlayTime fields let a new clip restore
 * the label of the clip it replaced.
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
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAdapter_2 extends BaseAdapter {

	Context context;
	List<String> qidlist   = new ArrayList<String>();
	List<String> datelist  = new ArrayList<String>();
	LayoutInflater inflater;
	List<RecordEntity> rdlist;
	RecordAdapter_2.ViewHolder holder = null;
	ShareUtils su;MyDBManager mdb;
	MediaPlayer mMediaPlayer;
	MyMediaPlayer mymp;
	/**
	 * Key of the clip clicked last, in the form "position_pos"; for example, row 2 clip 0 is
	 * "2_0". The next click compares against it to choose between stop and play.
	 */
	String str_po = "";
	/**
	 * Timer, label and duration text of the clip whose label is currently counting; timeCount uses
	 * them to stop and reset that clip when another one starts.
	 */
	Timer mPlayTimer;
	TextView mPlayView;
	String mPlayTime;
	public RecordAdapter_2(Context context,List<RecordEntity> rdlist) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.rdlist = new ArrayList<RecordEntity>();
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		mMediaPlayer = new MediaPlayer();
		mymp = new MyMediaPlayer(context, mMediaPlayer);
		// Only the first record of each qid makes a row, in first-seen order, so getCount counts
		// distinct questions and the row's record, date and qid stay at the same position.
		for(int i = 0; i < rdlist.size(); i ++){
			if(qidlist.contains(rdlist.get(i).getQid())){
				continue;
			}
			String date = rdlist.get(i).getCreatedate();
			if(date.length() > 10){
				date = date.substring(0, 10);
			}
			datelist.add(date);
			qidlist.add(rdlist.get(i).getQid());
			this.rdlist.add(rdlist.get(i));
		}
	}
	@Override
	public int getCount() {
		return qidlist.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = null;
		// Each call builds a fresh row and does not reuse convertView, so the clip views added to
		// linear_audioView never pile up from an earlier row.
		view = inflater.inflate(R.layout.l_speaklist_item, null);  
		holder = new ViewHolder();
		holder.tv_top_date = (TextView) view.findViewById(R.id.tv_top_date);
		holder.tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
		holder.tv_item_content = (TextView) view.findViewById(R.id.tv_item_content);

		holder.tv_audioCount = (TextView) view.findViewById(R.id.tv_audioCount);
		holder.linear_audioView = (LinearLayout) view.findViewById(R.id.linear_audioView);
		
		view.setTag(holder);
		
		holder.tv_top_date.setText(rdlist.get(position).getCreatedate().substring(0, 10));
		holder.tv_item_title.setText(rdlist.get(position).getTitle() + ":" + rdlist.get(position).getTitle_ch());
		holder.tv_item_content.setText(rdlist.get(position).getQuestion());
		
		// Since the constructor leaves each qid only once, the match is the row's own record, and
		// the break stops after its clips are added.
		for(int m = 0; m < rdlist.size(); m++){
			if(rdlist.get(m).getCreatedate().substring(0, 10).equals(datelist.get(position)) && rdlist.get(m).getQid().equals(qidlist.get(position))){
				
				// The user id comes from ShareUtils, with 0 when it is unset, and the qid is
				// joined into the SQL text as it is.
				String sql = "select * from audio_record where uid="+su.getInt("userid", 0)+" and qid="+qidlist.get(position);
				final List<RecordEntity> rdlist_1 = mdb.query_audio(sql);
				holder.tv_audioCount.setText("共"+rdlist_1.size()+"条录音");
				for(int i = 0; i < rdlist_1.size(); i++){
					// i and the query result are copied into finals so that the click listener can
					// still use them after the loop moves on.
					final int pos = i;
					View item_view = View.inflate(context, R.layout.l_speaklist_item_item, null);
				   
				    final TextView item_tv_recordTime = (TextView) item_view.findViewById(R.id.item_tv_recordTime);
				    ImageView view1 = (ImageView) item_view.findViewById(R.id.item_iv_record);
				    GifView view2 = (GifView) item_view.findViewById(R.id.iv_my_record);
				    ImageView iv_score_1 = (ImageView) item_view.findViewById(R.id.iv_score_1);
				    ImageView iv_score_2 = (ImageView) item_view.findViewById(R.id.iv_score_2);
				    ImageView iv_score_3 = (ImageView) item_view.findViewById(R.id.iv_score_3);
				    ImageView iv_score_4 = (ImageView) item_view.findViewById(R.id.iv_score_4);
				    
				    item_tv_recordTime.setText(rdlist_1.get(i).getRecordtime()+"\"");
				    setScoreView(rdlist_1.get(i), iv_score_1, iv_score_2, iv_score_3, iv_score_4);
				    item_view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.i("ssss", position+"_"+pos);
							Log.i("ssss", str_po);
							// A second click on the clip that is still playing stops it and puts
							// back its full duration; any other click starts this clip. str_po is
							// updated in both cases.
							if(mMediaPlayer.isPlaying()&& str_po.equals(position+"_"+pos)){
								mMediaPlayer.stop();
								item_tv_recordTime.setText(rdlist_1.get(pos).getRecordtime()+"\"");
								
							}else{
								mymp.mp3Play(Configs.tuofushuo_recordpath+"/"+rdlist_1.get(pos).getFilename());
								mMediaPlayer.start();
								timeCount(item_tv_recordTime, rdlist_1.get(pos).getRecordtime());
								
							}
							str_po = position+"_"+pos;
							
						}
				    });
				    holder.linear_audioView.addView(item_view);
				}
				break;
			}
		}
		return view;
	}
	
	
	/**
	 * Polls the player every 10 ms on a Timer thread and posts label updates to the UI thread, so
	 * context must be an Activity. Starting a new count first cancels the previous timer and
	 * restores that clip's label to its full duration text, so only one label counts at a time.
	 */
	private void timeCount(final TextView textView, final String audioTime) {

		final Timer mTimer = new Timer();
		if (mPlayTimer != null) {
			mPlayTimer.cancel();
			mPlayView.setText(mPlayTime + "''");
		}
		mPlayTimer = mTimer;
		mPlayView = textView;
		mPlayTime = audioTime;
		TimerTask mTimerTask = new TimerTask() {
			private int times;
			@Override
			public void run() {
				
				// times stays 0 while the clip plays, so every tick passes both this check and the
				// one below. The label then shows the current position in whole seconds; for
				// example, 3500 ms shows 3''.
				if(times < mMediaPlayer.getDuration()&& mMediaPlayer.isPlaying()) 
					((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						  
						// Only the newest timer may write; an update already posted by a replaced
						// timer is dropped here.
						if (times % 1000 ==  0 && mPlayTimer == mTimer) {
							 textView.setText((mMediaPlayer.getCurrentPosition()/1000) + "''");
                        }
						
					}
				});
				else {
					 // When playback stops or ends, this timer cancels itself and the label goes
					 // back to the full recorded time.
					 mTimer.cancel();
					 times = 0;
					 ((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								textView.setText(audioTime + "''");
								
							}
					 });
					 
					  times += 10;
				}
			}
		};

		mTimer.schedule(mTimerTask, 0, 10);
	}
	
	
	/**
	 * Shows the integer mean of the three scores as filled stars, capped at four. An empty score
	 * counts as 0, and if one fails to parse, it and any later scores stay 0. Example: 3, 4 and 5
	 * sum to 12, giving a mean of 4 and all four stars; 2, 2 and 3 sum to 7, giving a mean of 2
	 * and two stars.
	 */
	private void setScoreView(RecordEntity entity1, ImageView iv_1,
			ImageView iv_2, ImageView iv_3, ImageView iv_4) {
		int a1 = 0, a2 = 0, a3 = 0;
			try {
				a1 = (TextUtils.isEmpty(entity1.getScore_1()) ? 0 : Integer.parseInt(entity1.getScore_1()));
				a2 = (TextUtils.isEmpty(entity1.getScore_2()) ? 0 : Integer.parseInt(entity1.getScore_2()));
				a3 = (TextUtils.isEmpty(entity1.getScore_3()) ? 0 : Integer.parseInt(entity1.getScore_3()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		
		int score = (a1 + a2 + a3) / 3;
		if (score == 0) {
			iv_1.setBackgroundResource(R.drawable.audio_star_normal);
			iv_2.setBackgroundResource(R.drawable.audio_star_normal);
			iv_3.setBackgroundResource(R.drawable.audio_star_normal);
			iv_4.setBackgroundResource(R.drawable.audio_star_normal);
		} else if (score == 1) {
			iv_1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_2.setBackgroundResource(R.drawable.audio_star_normal);
			iv_3.setBackgroundResource(R.drawable.audio_star_normal);
			iv_4.setBackgroundResource(R.drawable.audio_star_normal);
		} else if (score == 2) {
			iv_1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_3.setBackgroundResource(R.drawable.audio_star_normal);
			iv_4.setBackgroundResource(R.drawable.audio_star_normal);
		} else if (score == 3) {
			iv_1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_3.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_4.setBackgroundResource(R.drawable.audio_star_normal);
		} else if (score >= 4) {
			iv_1.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_2.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_3.setBackgroundResource(R.drawable.audio_star_pressed);
			iv_4.setBackgroundResource(R.drawable.audio_star_pressed);
		}
	}
	
	class ViewHolder{
		TextView tv_top_date, tv_item_title, tv_item_content,tv_audioCount;
		LinearLayout linear_audioView;
	}
}
