/*
 * Shows a list of sample texts handed over in the host activity's intent and plays each sample's
 * audio from local storage. onCreateView reads the parallel sample_list and sample_id_list extras
 * and builds the audio folder from Configs.local_path and the qid extra. It attaches the inner
 * Adapter when there is at least one sample, and otherwise shows linear_top instead. Each row's
 * audio area calls toPlaySample, which looks the sample up through DBManager and drives the one
 * shared MediaPlayer, whose play/pause state is tracked in currentState until onDestroy releases
 * it.
 */
package com.pelsato.kaotuofu.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.SampleEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.List;

public class SampleDetailFragment extends Fragment {
	DBManager db;
	private LinearLayout linear_top ;
	private ListView list ;
	private  MediaPlayer mMediaPlayer;
	List<String> sample_list ;
	List<Integer> sample_id_list ;
	String title ;
	String qid ;
	MyMediaPlayer mmp ;
	String mp3_path = "";
	/**
	 * 1 means paused or not started and 0 means playing; togglePlay flips it and the completion
	 * listener resets it to 1.
	 */
	private int currentState = 1;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sample_detail_main, container, false);
		db = new DBManager(getActivity()) ;
		// Both lists are indexed by the same row position, so they must have equal length and
		// matching order; sample_list must not be null, since its size is read below.
		sample_list = getActivity().getIntent().getStringArrayListExtra("sample_list") ;
		sample_id_list = getActivity().getIntent().getIntegerArrayListExtra("sample_id_list") ;
		title = getActivity().getIntent().getStringExtra("title") ;
		qid = getActivity().getIntent().getStringExtra("qid") ;
		mMediaPlayer = new MediaPlayer() ;
		// For qid "12" this gives Configs.local_path + "/shuoshuo/12/", and toPlaySample appends
		// the sample's file name to it.
		mp3_path = Configs.local_path +"/shuoshuo/" + qid + "/";
		mmp = new MyMediaPlayer(getActivity(), mMediaPlayer);
		linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
		if(sample_list.size() > 0 ){
			linear_top.setVisibility(View.GONE);
			list = (ListView) view.findViewById(R.id.list);
			Adapter adapter = new Adapter() ;
			list.setAdapter(adapter);
		}else{
			linear_top.setVisibility(View.VISIBLE);
		}
		
		// Resetting to 1 when a clip ends makes the next tap go through togglePlay's start branch
		// rather than its pause branch.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				currentState = 1;
			}
		});
		return view;
	}

	class Adapter extends BaseAdapter {

		public int getCount() {
			return sample_list.size() ;
		}

		/**
		 * Returns the position itself rather than the sample text.
		 */
		public Object getItem(int position) {
			return position ;
		}

		public long getItemId(int position) {
			return position ;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call without reusing convertView, and each row also
			// runs its own database lookup below.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.sample_list_item, null) ;	
			RelativeLayout relative_item = (RelativeLayout) view.findViewById(R.id.relative_item);
			TextView tv_sample_title = (TextView) view.findViewById(R.id.tv_sample_title);
			TextView tv_sample_content = (TextView) view.findViewById(R.id.tv_sample_content);
			RelativeLayout relative_audio = (RelativeLayout) view.findViewById(R.id.relative_audio);
			TextView tv_audio_time = (TextView) view.findViewById(R.id.tv_audio_time);
			relative_audio.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toPlaySample(""+sample_id_list.get(position));
				}
			});
			SampleEntity sampleEntity = db.getSampleInfo(getActivity(), qid, ""+sample_id_list.get(position));
			if(sampleEntity != null){
                // relative_item is hidden when there is no record, or when its name is empty or
                // the literal text "null", which are the same cases toPlaySample rejects.
                if (sampleEntity.getName().equals("") || sampleEntity.getName().equals("null")) {
                    relative_item.setVisibility(View.GONE);
                } else {
                    relative_item.setVisibility(View.VISIBLE);
                    tv_audio_time.setText("时长" + sampleEntity.getAudio_time() + "\"");
                }
            }else {
                relative_item.setVisibility(View.GONE);
            }
			// Numbering is 1-based, so position 0 shows "Sample # 1".
			tv_sample_title.setText("Sample # " + (position+1));
			Utils.setTextBold(tv_sample_title);
			tv_sample_content.setText(sample_list.get(position));
			return view ;
		}
	}
	
	/**
	 * Looks the sample up again by qid and id, and shows a short toast instead of playing when the
	 * record or its file name is missing.
	 */
	private void toPlaySample(String sample_id) {
		SampleEntity sampleEntity = db.getSampleInfo(getActivity(), qid, sample_id) ;
		if(sampleEntity != null ){
			if(sampleEntity.getName().equals("") || sampleEntity.getName().equals("null")){
				Toast.makeText(getActivity(), "暂无音频", Toast.LENGTH_SHORT).show() ;
			}else {
				// mp3Play receives the full path on every tap. If the player then reports playing,
				// it is paused and currentState is set to 1, so togglePlay takes case 1 and calls
				// start(); if it is not playing, togglePlay acts on whatever currentState already
				// holds.
				mmp.mp3Play(mp3_path+sampleEntity.getName()) ;
		
				if (mMediaPlayer.isPlaying()) {
					currentState = 1;
					mMediaPlayer.pause() ;
				} 
				togglePlay();
			}
		}else {
			Toast.makeText(getActivity(), "暂无音频", Toast.LENGTH_SHORT).show() ;
		}
	}
	
	/**
	 * State 0 pauses and moves to 1, state 1 starts and moves to 0, and any other value does
	 * nothing.
	 */
	private void togglePlay() {
		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayer.pause();
			break;
		case 1:
			currentState = 0;
			mMediaPlayer.start();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// stop() is called only while playing; release() always runs, and the player cannot be
		// used after it.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		mMediaPlayer.release();
	}
}
