/*
 * Plays a topic's lecture MP3 next to its transcript. The caller's extras give the folder, the
 * sqlite file name and the MP3 path. DBManager reads the transcript lines from that file for
 * TopWriteListenAdapter, and a MediaPlayer is set up at once, with a Handler ticker copying its
 * position to a SeekBar every 100 ms while playing. The play button toggles through start(), the
 * completion listener resets the state to paused, and onDestroy tears the player down.
 */
package com.pelsato.kaotuofu.activity.write;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;

import java.util.ArrayList;

public class TopWritingListen extends BaseActivityTwo{
	
	private ListView listening_listview;
	private ImageView iv_back;
	private String mp3_path;
	private ArrayList<String>listenData;
	private TopWriteListenAdapter adapter;
	private String sqLitePath;
	private String sqLiteName;
	private DBManager databasemanager;
	private ImageView btn_play;
	/**
	 * 播放状态 0表示正在播放 1表示暂停
	 */
	private int currentState=1;
	
	/**
	 * Created in initData whether or not mp3_path is set; the button, the ticker and the SeekBar
	 * listener all read it.
	 */
	private MediaPlayer mMediaPlayer;
	private SeekBar progress;
	private MyTextView  tv_audio_starttime,tv_audio_endtime;
	private int mp3_Duration=0;
	
	Handler handler=new Handler();
	/**
	 * Reposts itself every 100 ms until it is removed from handler; it shows the bar's value as
	 * mm:ss, then moves the bar to the player's position.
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
		setContentView(R.layout.top_writing_listen);
		initViews();
		initData();
	 }
	 @Override
	 public void initViews() {
		 listening_listview=(ListView) findViewById(R.id.listening_listview);
		 ((MyTextView)findViewById(R.id.tv_title)).setText("听力原文");
		 btn_play =(ImageView) findViewById(R.id.btn_play);
		 progress=(SeekBar) findViewById(R.id.progress);
		 iv_back = (ImageView) findViewById(R.id.iv_back);
		 tv_audio_endtime= (MyTextView) findViewById(R.id.tv_audio_endtime);
		 tv_audio_starttime=(MyTextView) findViewById(R.id.tv_audio_starttime);
		 iv_back.setOnClickListener(this);
		 btn_play.setOnClickListener(this);
	 }


	 @Override
	 public void initData() {
		 sqLitePath=getIntent().getStringExtra("path");
		 sqLiteName=getIntent().getStringExtra("title");
		 mp3_path=getIntent().getStringExtra("localpath");
		 databasemanager = DBManager.getInstance(context);
		 // The folder and sqlite name come from the content screen's getMp3Path, and each returned
		 // string becomes one transcript row.
		 listenData=databasemanager.getWriteLyricList(context,sqLitePath,sqLiteName);
		 adapter=new TopWriteListenAdapter(context, listenData);
		 listening_listview.setAdapter(adapter);
		 
		 mMediaPlayer=new MediaPlayer();
			MyMediaPlayer mp=new MyMediaPlayer(this,mMediaPlayer);
			mp.mp3Play(mp3_path);
			// The duration is in milliseconds and doubles as the SeekBar maximum, so a bar value
			// is a player position.
			mp3_Duration=mMediaPlayer.getDuration();
			tv_audio_endtime.setText("/"+timeToString(mp3_Duration));
            progress.setMax(mp3_Duration); 
            progress.setOnSeekBarChangeListener(seekListener); 
			// When playback ends on its own: the state returns to 1, the play icon comes back and
			// the ticker is removed.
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
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			case R.id.btn_play://控制播放
				start();
				break;
			default:
				break;
			}
	 }
	 
	 /**
	  * State 0 pauses, removes the ticker and shows the play icon. State 1 starts the player,
	  * shows the pause icon and posts the ticker.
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
	    		currentState=0;
	        	mMediaPlayer.start();
				btn_play.setBackgroundResource(R.drawable.icon_sound_pause);
				handler.post(updateThread);

			default:
				break;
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
	            // Only user drags seek the player, so the ticker's setProgress calls do not feed
	            // back into seekTo.
	            if (fromUser) {  
	                CharSequence time = DateFormat.format("mm:ss", progress);  
	                tv_audio_starttime.setText(""+time);  
	                mMediaPlayer.seekTo(progress); 
	            }  
	            }  
	    };
	   private String timeToString(int timeAll){
		   
            // Milliseconds to mm:ss; for example, 125000 gives "02:05".
            CharSequence time = DateFormat.format("mm:ss", timeAll);
            return time.toString();
	   }

  		 /**销毁控件**/ 
  	    @Override 
  	    protected void onDestroy() { 
  	       super.onDestroy(); 
  	       // Pausing through start() first resets the state and removes the ticker. The ticker is
  	       // removed again before release, so no later tick calls getCurrentPosition on a released
  	       // player.
  	       if(mMediaPlayer!=null){
  	    	   if (currentState==0){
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
