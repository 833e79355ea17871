/*
 * Shows one writing topic passed in as a TopicBean. For seq 1 it loads a reading passage that can
 * be trimmed and expanded, the question, and a local lecture MP3 played through a MediaPlayer
 * whose position a Handler ticker mirrors on a SeekBar. For any other seq it shows only the
 * question text. Both kinds show how many samples exist and can open TopWritingSimple with their
 * ids, and the transcript button opens TopWritingListen with the audio folder and paths found by
 * getMp3Path. onDestroy pauses, stops and releases the player.
 */
package com.pelsato.kaotuofu.activity.write;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.myview.ExpandableTextView;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;

import java.io.File;
import java.util.ArrayList;

public class TopWritingContentActivity extends BaseActivityTwo{
	
	private ExpandableTextView reading_date;
	private MyTextView look_all,question_txt,simple_num;
	private LinearLayout listening_fram;
	private ScrollView scroll_fram;
	private ImageView iv_back;
	private MyTextView tv_title;
	private TopicBean topicBean;
	private DBManager databasemanager;
	private RelativeLayout top_bar;
	private ArrayList<String> simpleId;
	private ImageView btn_play;
	/**
	 * Play state is 0 while playing and 1 while paused or stopped; start() and the completion
	 * listener switch it together with the button icon.
	 */
	private int currentState=1;
	private SeekBar progress;
	private MyTextView  tv_audio_starttime,tv_audio_endtime;
	private MyTextView tv_lookText;//听力原文
	private String mp3_path;
	private int mp3_Duration=0;
	private MediaPlayer mMediaPlayer;
	/**
	 * Folder holding this topic's audio and sqlite file. getMp3Path sets it, and it is passed on
	 * to TopWritingListen.
	 */
	String fileDirectory;
	Handler handler=new Handler();
	/**
	 * Runs every 100 ms while playing: it shows the bar's current value as mm:ss, then moves the
	 * bar to the player's position, and it reposts itself until it is removed from handler.
	 */
	Runnable updateThread =new Runnable() {  
        @Override  
        public void run() {  
            CharSequence time = DateFormat.format("mm:ss", progress.getProgress());
            tv_audio_starttime.setText(""+time);
            progress.setProgress(mMediaPlayer.getCurrentPosition());
            handler.postDelayed(updateThread, 100);  
        }  
    }; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_write_content_activity);
		initViews();
		initData();
	 }
	 @Override
	 public void initViews() {
		 top_bar=(RelativeLayout) findViewById(R.id.top_bar);
		 reading_date=(ExpandableTextView) findViewById(R.id.reading_date);
		 look_all=(MyTextView) findViewById(R.id.look_all);
		 listening_fram=(LinearLayout) findViewById(R.id.listening_fram);
		 iv_back = (ImageView) findViewById(R.id.iv_back);
		 tv_title= (MyTextView) findViewById(R.id.tv_title);
		 scroll_fram=(ScrollView) findViewById(R.id.scroll_fram);
		 question_txt=(MyTextView) findViewById(R.id.question_txt);
		 simple_num=(MyTextView) findViewById(R.id.simple_num);
		 btn_play=(ImageView) findViewById(R.id.btn_play);
		 progress=(SeekBar) findViewById(R.id.progress);
		 tv_audio_starttime=(MyTextView) findViewById(R.id.tv_audio_starttime);
		 tv_audio_endtime= (MyTextView) findViewById(R.id.tv_audio_endtime);
		 tv_lookText=(MyTextView) findViewById(R.id.tv_lookText);
		 findViewById(R.id.simple_num_fram).setOnClickListener(this);
		 iv_back.setOnClickListener(this);
		 look_all.setOnClickListener(this);
		 btn_play.setOnClickListener(this);
		 tv_lookText.setOnClickListener(this);
	 }


	 @Override
	 public void initData() {
		 topicBean=(TopicBean) getIntent().getSerializableExtra("bean");
		 String title=getIntent().getStringExtra("title");
		 databasemanager = DBManager.getInstance(context);
		 tv_title.setText(title);
		 // Only this branch creates the player; for other seq values mMediaPlayer stays null.
		 if(topicBean.getSeq()==1){
			 listening_fram.setVisibility(View.VISIBLE);
			 String content=databasemanager.getReadContent(context, topicBean.getId());
			 // The trim length is measured on the raw text before the markers are replaced, so the
			 // collapsed view ends one character before the first "["; for example, a first
			 // "[br/]" at index 120 gives a trim length of 119.
			 int index=content.indexOf("[");
			 reading_date.setTrimLength(index-1);
			 content=content.replace("[br/]", "\n\n");
			 // After replacement the text ends with the two line breaks of a trailing marker, and
			 // this cut removes them.
			 content=content.substring(0, content.length()-2);
			 reading_date.setText(content);
			 String question=databasemanager.getEx_information(context,topicBean.getId());
			 question_txt.setText(question);
			//获取MP3 

				mMediaPlayer=new MediaPlayer();
				MyMediaPlayer mp=new MyMediaPlayer(this,mMediaPlayer);
				getMp3Path();//获取本地路径
				// A null path from getMp3Path skips all player setup, so the duration label and
				// the SeekBar keep their layout defaults.
				if(!TextUtils.isEmpty(mp3_path)){
					mp.mp3Play(mp3_path);
					// The duration, read right after mp3Play, is in milliseconds and also becomes
					// the SeekBar maximum, so bar values equal player positions.
					mp3_Duration=mMediaPlayer.getDuration();
					tv_audio_endtime.setText("/"+timeToString(mp3_Duration));
		            progress.setMax(mp3_Duration); 
		            progress.setOnSeekBarChangeListener(seekListener); 
					// When playback ends on its own, the state returns to 1 and the ticker is
					// removed so it stops polling the player.
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							currentState=1;
							btn_play.setBackgroundResource(R.drawable.icon_sound_play);
							if (updateThread !=null){  
			                    handler.removeCallbacks(updateThread);  
			                }
						}
					});
				}
				
			//获取Mp3结束
			
		 }else{
			 String question=databasemanager.getReadContent(context,topicBean.getId()).replace("[br/]", "\n\n");
			 question_txt.setText(question);
		 }
		 
		 // The id list is kept in simpleId for the sample button, and its size fills the count
		 // label.
		 simpleId=databasemanager.getSample(context,topicBean.getId(),2);//获取Sample id列表
		 simple_num.setText("查看Sample (共"+simpleId.size()+"个)");
	 }
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			// Pauses playback first if it is running. It then passes the folder, the sqlite file
			// name and the MP3 path, which TopWritingListen reads as "path", "title" and
			// "localpath".
			case R.id.tv_lookText:
				if(currentState==0){
					currentState=1;
					mMediaPlayer.pause();
					btn_play.setBackgroundResource(R.drawable.icon_sound_play);
					if (updateThread !=null){  
	                    handler.removeCallbacks(updateThread);  
	                }
				}
				Intent intentL=new Intent(context,TopWritingListen.class);
				intentL.putExtra("path", fileDirectory);
				intentL.putExtra("title", mp3SqLiteName);
				intentL.putExtra("localpath", mp3_path);
				startActivity(intentL);
				break;
			case R.id.simple_num_fram://查看sample
				// With no sample ids the click does nothing.
				if(simpleId.size()<1){
				}else{
					Intent intent=new Intent(context,TopWritingSimple.class);
					intent.putStringArrayListExtra("writing", simpleId);
					intent.putExtra("index", topicBean.getSeq());
					startActivity(intent);
				}
				break;
			case R.id.btn_play://控制播放
				start();
				break;
			case R.id.look_all:
				reading_date.setshowContent();
				//让ScrollView重新滚回到顶部
				scroll_fram.scrollTo(0, 0);
				scroll_fram.smoothScrollTo(0, 0);
				// After setshowContent, isTrim picks the label: a trimmed passage shows the expand
				// text and an expanded one shows the collapse text.
				if(reading_date.isTrim()){
					look_all.setText("查看原文");
				}else{
					look_all.setText("收起原文");
				}
				break;
			default:
				break;
			}
	 }
	 /**
	  * Toggles playback from currentState. State 0 pauses, removes the ticker and shows the play
	  * icon. State 1 starts the player, shows the pause icon and posts the ticker. When there is
	  * no MP3 path, state 1 does nothing, so the button has no effect.
	  */
	 private void start(){
	    	switch (currentState) {
	    	case 0:
				currentState=1;
				mMediaPlayer.pause();
				btn_play.setBackgroundResource(R.drawable.icon_sound_play);
				if (updateThread !=null){  
                    handler.removeCallbacks(updateThread);  
                }
				break;
			case 1:
				if(TextUtils.isEmpty(mp3_path)){
					break;
				}
	    		currentState=0;
	        	mMediaPlayer.start();
				btn_play.setBackgroundResource(R.drawable.icon_sound_pause);
				handler.post(updateThread);

			default:
				break;
			}
	    	
	    }
	 // 获取mp3路径
		public void getMp3Path() {
			// Looks in Configs.write_path/<topic id> for the first file whose name contains
			// ".sqlite", asks DBManager for the lyric id stored there, and builds "<lyric_id>.MP3"
			// in the same folder; for example, id 7 gives ".../7.MP3". If the folder is missing,
			// mp3SqLiteName keeps its "" default. mp3_path becomes null when that file does not
			// exist, and callers test for this with TextUtils.isEmpty.
			fileDirectory = Configs.write_path + "/" + topicBean.getId();
				File fileAll = new File(fileDirectory);
				if (fileAll.exists()) {
					File[] files = fileAll.listFiles();
					for (File f : files) {
						if (f.getName().contains(".sqlite")) {
							mp3SqLiteName = f.getName();
							break;
						}
					}
				}
			int lyric_id = databasemanager.getWriteLyric_id(context, fileDirectory,mp3SqLiteName);
			mp3_path = fileDirectory + "/" + lyric_id + ".MP3";
			File mp3F = new File(mp3_path);
			if(!mp3F.exists()){
				mp3_path =null;
			}
			
		}
	  private SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {  
		  
	        @Override  
	        public void onStopTrackingTouch(SeekBar seekBar) {  
	              
	        }  
	          
	        @Override  
	        public void onStartTrackingTouch(SeekBar seekBar) {  
	              
	        }  
	          
	        @Override  
	        public void onProgressChanged(SeekBar seekBar, int progress,  
	                boolean fromUser) {  
	            // Only user drags seek the player; the ticker's own setProgress calls arrive with
	            // fromUser false, so they don't seek the player back.
	            if (fromUser) {  
	                CharSequence time = DateFormat.format("mm:ss", progress);  
	                tv_audio_starttime.setText(""+time);  
	                mMediaPlayer.seekTo(progress); 
	            }  
	            }  
	    };
	   private String timeToString(int timeAll){
		   
            // DateFormat reads the int as milliseconds; for example, 125000 gives "02:05".
            CharSequence time = DateFormat.format("mm:ss", timeAll);
            return time.toString();
	   }
	   /**
	    * Starts as "" and is replaced only when getMp3Path finds a .sqlite file. It is also sent
	    * as the "title" extra.
	    */
	   String mp3SqLiteName="";
	    
		 /**销毁控件**/ 
	    @Override 
	    protected void onDestroy() { 
	       super.onDestroy(); 
	       if(mMediaPlayer!=null){
	    	   // When playing, start() flips the current state before stop. The ticker is removed
	    	   // before release so it never reads a released player.
	    	   if(currentState==0){
	    		   start();
	    	   }
		    	mMediaPlayer.stop();
	            if (updateThread !=null){  
	                handler.removeCallbacks(updateThread);  
	            }
		    	mMediaPlayer.release();
	       }
	    } 
}
