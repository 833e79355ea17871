/*
 * Shows a preparation screen for one question set: it loads the set's audio, picture and titles
 * from the local database by qid, plays the audio with a seek bar and an elapsed-time label, and
 * then opens DoQuestionActivity. The move happens when playback completes or when the start area
 * is tapped; both paths pass the same extras and finish this screen. currentState, the shared
 * handler and updateThread track playback together: start() toggles between playing and paused and
 * starts or stops the 100 ms progress updates. Back and the back icon only ask for confirmation,
 * and onDestroy stops and releases the player.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Audio;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//出题准备界面
public class DoQuestionReadyActivity extends BaseAppCompatActivity {
	private ImageView iv_back;
	private RelativeLayout relative_startQuestion;
	private ImageView imagebg;
	private TextView tv_starttime;
	private TextView tv_endtime;

	private SeekBar time_progress;

	private TextView tv_title_content;
	private MediaPlayer mMediaPlayer;
	/**
	 * Audio rows for the first audio id of this qid; only element 0 is read, for its file name,
	 * duration text and picture name.
	 */
	List<Audio> audiolist;
	/**
	 * Folder holding the audio and picture files, set in onCreate to Configs.local_path +
	 * "/topictrain/" + qid + "/".
	 */
	String mp3_path = "";
	// 当前状态，0为正在播放，1为未播放
	private int currentState = 1;
	String title;
	String qid;
	String id_list;
	/**
	 * Three strings for the question screen, in this order: the question title, its Chinese
	 * translation, and the title extra.
	 */
	List<String> mylist = new ArrayList<String>();
	List<Question> childQuestionlist;
	String tv_fenlei_title;
	Dialog questionDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_question_ready_main);
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			title = bundle.getString("title");
			qid = bundle.getString("qid");
			id_list = bundle.getString("id_list");
			tv_fenlei_title = bundle.getString("tv_fenlei_title");
		}
		iv_back=(ImageView) findViewById(R.id.iv_back);			
		relative_startQuestion=(RelativeLayout) findViewById(R.id.relative_startQuestion);
		 imagebg=(ImageView) findViewById(R.id.imagebg);
		 tv_title_content=(TextView) findViewById(R.id.tv_title_content);	
	     tv_starttime=(TextView) findViewById(R.id.tv_starttime);
	     tv_endtime=(TextView) findViewById(R.id.tv_endtime);
	     time_progress=(SeekBar) findViewById(R.id.time_progress);
	     time_progress.setOnSeekBarChangeListener(seekListener);
	     
	    DBManager db=new DBManager(this);
	    // The same qid is passed twice to each query, and element 0 of each result is read without
	    // a size check, so the database must hold at least one matching row for this qid.
	    List<String> audio_idList=db.getQuestionAudioId(this,qid,qid);
	    audiolist=db.getAudioInfo(this,qid,audio_idList.get(0));
	    List<Question> Questionlist=db.getQuestionTitle(this,qid,qid);
	    childQuestionlist=db.getChildQuestionTitle(this,qid,qid);
	   
	    tv_title_content.setText(Utils.getTitle(qid,0,"DoQuestionReadyActivity"));		
	    relative_startQuestion.setOnClickListener(clickListener);
	    iv_back.setOnClickListener(clickListener);
	    //录音时间
	    tv_endtime.setText(stringToTime(audiolist.get(0).getAudio_time()));
	    
	    //获取题目和翻译
	    mylist.add(Questionlist.get(0).getTitle());
	    mylist.add(Questionlist.get(0).getTitle_zh());	
	    mylist.add(title);
	    mMediaPlayer = new MediaPlayer();
	    
	    //播放音频
	    mp3_path=Configs.local_path+"/topictrain/"+qid+"/";
	    MyMediaPlayer mp=new MyMediaPlayer(this,mMediaPlayer);
	    mp.mp3Play(mp3_path+audiolist.get(0).getName());
	    // The bar's range is the duration in milliseconds, the same unit that getCurrentPosition
	    // and seekTo use, so progress values map straight onto player positions.
	    time_progress.setMax(mMediaPlayer.getDuration());
	    String path=mp3_path+audiolist.get(0).getAudio_pic();
	    Bitmap bitmap=BitmapFactory.decodeFile(path);
	    imagebg.setImageBitmap(bitmap);
	    
	    
	    //播放完毕后使程序跳转到出题界面
	    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { 
	        // Clears the playing flag and removes updateThread before leaving, so the 100 ms
	        // updates stop once the screen finishes.
	        public void onCompletion(MediaPlayer mp) { 
	        	MobclickAgent.onEvent(DoQuestionReadyActivity.this,"doQuestion");
	        	//修改标志位
	      	  currentState = 1;  
	      	if(updateThread != null ){  
	        	      handler.removeCallbacks(updateThread);  
	        	    } 
	      	  //跳转入出题页面
	      	Intent in = new Intent(DoQuestionReadyActivity.this, DoQuestionActivity.class);
	      	in.putExtra("tv_fenlei_title", tv_fenlei_title);
	      	in.putExtra("title",title);	
	      	// The cast means the list returned by the query must really be Serializable, for
	      	// example an ArrayList, or a ClassCastException is thrown here.
	      	in.putExtra("childQuestionlist",(Serializable)childQuestionlist);  
	      	in.putStringArrayListExtra("mylist", (ArrayList<String>) mylist);
	      	in.putExtra("qid",qid);
	      	in.putExtra("id_list",id_list);	
	      	in.putExtra("q_pos",1);	
	      	startActivity(in);
	      	finish();  
	        } 
	    }); 
	    
		// currentState starts at 1, so this first call takes the play branch: the state becomes 0,
		// playback starts and updateThread is posted.
		start();
	}
	//控制音频的播放
	private void start() {  
	   // Toggles on the flag: 0 (playing) pauses and removes the updates, 1 (not playing) starts
	   // playback and posts updateThread.
	   switch( currentState ){  
	  case 0:  
	    currentState = 1 ;  
	    mMediaPlayer.pause();
	    if(updateThread != null ){  
	      handler.removeCallbacks(updateThread);  
	    }  
	    break ;  
	  case 1:  
	    currentState = 0 ;  
	    mMediaPlayer.start();
	    handler.post(updateThread);  
	    break ;  
	  }  
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
	    	//退出
	        if (v==iv_back){
	        	final MyDialogView my = new MyDialogView(DoQuestionReadyActivity.this, "退出练习", "确定退出练习？");
			  	my.show();
			  	my.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// finish() runs only when choose() on the dialog returns true after it is
						// cancelled; otherwise the screen stays open.
						if (my.choose()) {
							finish();
						}
					}
				});
	        }
	        //跳转入出题界面
	        if (v==relative_startQuestion) {
	        	MobclickAgent.onEvent(DoQuestionReadyActivity.this,"doQuestion");
	        	// Sends the same extras as the completion listener, so anything DoQuestionActivity
	        	// needs must be changed in both places.
	        	Intent in = new Intent(DoQuestionReadyActivity.this, DoQuestionActivity.class);
	        	in.putExtra("tv_fenlei_title", tv_fenlei_title);
	        	in.putExtra("title",title);	
	        	in.putExtra("childQuestionlist",(Serializable)childQuestionlist);  
	        	in.putStringArrayListExtra("mylist", (ArrayList<String>) mylist);
	        	in.putExtra("qid",qid);
	        	in.putExtra("id_list",id_list);	
	        	in.putExtra("q_pos",1);	        	
	        	startActivity(in);
	        	finish();  
			}
	    }
	};

	//时间转化
	private String stringToTime(String str){
		String time="";
		// Keeps the text before the first dot as whole seconds, so the string needs a dot: "75.3"
		// gives "75", then 75000 ms, formatted as "01:15".
		time=str.substring(0,str.indexOf("."));
		CharSequence  str_time = DateFormat.format("mm:ss", Integer.parseInt(time)*1000);  
		time=str_time.toString();
		return time;
	}
     Handler handler=new Handler();
	//更新线程
     Runnable updateThread = new Runnable(){  
    	  
		    public void run() {  
		    	// The label is formatted from the bar's progress before the bar is updated, so it
		    	// shows the position read on the previous tick.
		    	CharSequence  str_time = DateFormat.format("mm:ss", time_progress.getProgress());  
			      tv_starttime.setText(""+str_time);  
		      time_progress.setProgress(mMediaPlayer.getCurrentPosition());  
		      // Reposts itself every 100 ms until removeCallbacks is called from start(), the
		      // completion listener or onDestroy.
		      handler.postDelayed(updateThread, 100);  
		    }  
		  }; 
	//滑动进度条
      private SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener(){  
	      
		      public void onStartTrackingTouch(SeekBar seekBar) {  
		    	  
		      }  
		  
		  
		      public void onStopTrackingTouch(SeekBar seekBar) {  
		      }  
		  
		     
		      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
		        // Only drags by the user seek the player; progress set by updateThread arrives
		        // with fromUser false and is ignored here.
		        if(fromUser){  
		        	CharSequence  str_time = DateFormat.format("mm:ss", progress);  
				      tv_starttime.setText(""+str_time);  
		          mMediaPlayer.seekTo(progress);  
		        }  
		      }  
      };

	//返回键控制
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows the same exit confirmation as the back icon; finishing depends on the dialog's
		// choice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			final MyDialogView my = new MyDialogView(DoQuestionReadyActivity.this, "退出练习", "确定退出练习？");
		  	my.show();
		  	my.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (my.choose()) {
						finish();
					}
				}
			});
		}
		// Back only opens the exit dialog (or popup); leaving is the dialog's choice.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer!=null) {
			// If the player is still playing, start() takes the pause branch, which pauses it and
			// removes the update callbacks before the player is stopped.
			if (currentState == 0) {
				start();
			}
			mMediaPlayer.stop();
			// Removed again because the pause branch only runs while playing; this keeps
			// updateThread from reading the player after it is released.
			handler.removeCallbacks(updateThread);
			mMediaPlayer.release();
		}		
	}

}
