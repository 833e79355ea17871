/*
 * Shows the graded results of one finished exercise, with one ViewPager page per child question of
 * qid and a row of numbered badges that follows the selected page. onCreate reads the Intent
 * extras: qid, title, the SerializableMap of per-question seconds, start times and answers, and
 * the user's sort order. It loads the child questions, lyrics and audio through DBManager, runs
 * getAnswerStatus to fill status_map, then setAnswerStatus draws the badges and setPageView builds
 * the pages. A MediaPlayer plays the question's first audio file, and updateThread moves the
 * SeekBar every 100 ms while it plays. A favourite tap toggles m_collect_flag, updates collectlist
 * and MyDBManager, and starts UploadCollectTask, which stores the upload outcome locally.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.MyPagerAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.Answer_ex_information;
import com.pelsato.kaotuofu.entity.Audio;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.LittleQuestionEntity;
import com.pelsato.kaotuofu.entity.Lyric;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.myview.MyViewGroup;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.HtmlUtil;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoResultActivity extends BaseAppCompatActivity {
	
	/**
	 * Container for the badge views that setAnswerStatus inflates, one per child question, in
	 * question order.
	 */
	private LinearLayout result_linear_questionId;
	private TextView tv_progressTime_start,tv_progressTime_end,tv_totalTime,tv_lookText,
	tv_fenlei_title;
	private ImageView iv_back,iv_result_start;
	private LinearLayout tv_do_dictation,linear_bottom,linear_bottom_seekbar;
	private LinearLayout linear_play;
	private ViewPager viewpager;
	private ListView text_list;
	DBManager db;
	MyDBManager mdb;
	private SeekBar time_progress;
	String qid,title;
	ShareUtils su;
	List<Question> childQuestionlist;
	List<CollectEntity> collectlist;
	List<Audio> audiolist;
	String mp3_path = "";
	MyMediaPlayer mymp;
	MediaPlayer mMediaPlayer;
	/**
	 * 1 means not playing and 0 means playing. start() flips it, and the completion listener sets
	 * it back to 1, so the next tap on linear_play restarts playback.
	 */
	private int currentState=1;
	/**
	 * Comes from the "map_time" extra. getMap, getAnswer_map and getMap_starttime are all read
	 * with 1-based question numbers (index + 1). getMap holds seconds spent and getAnswer_map
	 * holds the raw answer string.
	 */
	SerializableMap sMap;
	Map<Integer,Boolean> r_map=new HashMap<Integer,Boolean>();
	/**
	 * Keyed by 0-based question index. true means the next favourite tap adds the question, and
	 * false means it is already a favourite and the tap removes it. setCollectState seeds it when
	 * a page is built, and UploadCollectTask reads it when an upload finishes.
	 */
	Map<Integer,Boolean> m_collect_flag=new HashMap<Integer,Boolean>();
	/**
	 * Every lyric line of qid, flattened in the order of the lyric ids returned by getlyric_id.
	 * TextAdapter renders it.
	 */
	List<Lyric> lyricContentList=new ArrayList<Lyric>();
	LayoutInflater inflater;
	/**
	 * true while the text panel is hidden. Each tap on tv_lookText runs the opposite slide and
	 * flips this flag.
	 */
	boolean isShowAnim=true;
	/**
	 * Correct answer text for the favourite record, written by the type branches of keepOption and
	 * by keepAnswer. collectBtn does not clear it, unlike the three lists below.
	 */
	String ce_answer="";
	/**
	 * Option lines for the favourite record, one per option, or one JSON list per sub-item for the
	 * 216 type. Filled by keepOption after collectBtn clears it.
	 */
	List<String> ce_option_list=new ArrayList<String>();
	List<String> ce_little_title_list=new ArrayList<String>();
	List<String> ce_little_title_option_list=new ArrayList<String>();
	/**
	 * The question index the last favourite tap was for. setCollectValue and
	 * UploadCollectTask both read it.
	 */
	int click_pos=0;
	/**
	 * The user's sort answer in the order chosen. Each entry's id is an option id, and the first
	 * character of its content is compared with the correct order.
	 */
	List<Answer> user_sort_answerList;
	
	/**
	 * Only drags made by the user seek. Progress is in milliseconds because onCreate sets the
	 * maximum to the player's duration.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progresss, boolean fromUser) {
			if(fromUser==true){
				// DateFormat treats the value as an epoch time in milliseconds, so 83000 shows as
				// "01:23" in zones with whole-hour offsets. The same formatting is used for every
				// time label here.
				CharSequence time = DateFormat.format("mm:ss", progresss);
				tv_progressTime_start.setText(""+time);
				mMediaPlayer.seekTo(progresss);
				}
		}
	};
	Handler handler = new Handler();
	/**
	 * Reschedules itself every 100 ms while audio plays. start(), the completion listener and
	 * onDestroy remove it. The label is written from the SeekBar's previous progress before the
	 * new position is set, so it trails the bar by one tick.
	 */
	Runnable updateThread = new Runnable(){
			public void run() {
				
				CharSequence time = DateFormat.format("mm:ss", time_progress.getProgress());
				tv_progressTime_start.setText(""+time);
				//获得歌曲现在播放位置并设置成播放进度条的值
				time_progress.setProgress(mMediaPlayer.getCurrentPosition());
				//每次延迟100毫秒再启动线程
				handler.postDelayed(updateThread, 100);
			
			}};

	/**
	 * Dispatches on which view was tapped. Each branch compares view identity, so only the four
	 * registered views do anything.
	 */
	private View.OnClickListener  clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view==iv_back){
				finish();
			}
			if(view==linear_play){
				start();
			}
			if(view==tv_do_dictation){
				// Opens the dictation screen for the same qid and title, with an empty sss_date
				// and dictation_type "1". This screen then finishes, so it is not left behind that
				// one.
				Intent in=new Intent(DoResultActivity.this,DoDictationActivity.class);
				in.putExtra("title", title);
				in.putExtra("qid",qid);
				in.putExtra("sss_date","");
				in.putExtra("dictation_type","1");
				startActivity(in);
				finish();
			}
			if(view==tv_lookText){
				// Showing: linear_bottom slides in from 92.5% of the parent's height below its
				// place, over 500 ms. text_list becomes visible as the slide starts, so it moves
				// in with the panel.
				if(isShowAnim){
					TranslateAnimation myAnimation_Translate = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
							TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
							TranslateAnimation.RELATIVE_TO_PARENT,0.925f,
							TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
					myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							text_list.setVisibility(View.VISIBLE);
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
						}
					});
					myAnimation_Translate.setDuration(500);
					myAnimation_Translate.setInterpolator(AnimationUtils
							.loadInterpolator(DoResultActivity.this,android.R.anim.accelerate_decelerate_interpolator));
					linear_bottom.startAnimation(myAnimation_Translate);
					isShowAnim=false;
					tv_lookText.setText("隐藏原文");
				}else{
					// Hiding runs the reverse slide. text_list is set to GONE only in
					// onAnimationEnd, so the list stays visible while the panel moves away.
					TranslateAnimation myAnimation_Translate = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
							TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
							TranslateAnimation.RELATIVE_TO_PARENT,0.0f,
							TranslateAnimation.RELATIVE_TO_PARENT, 0.925f);
					myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							text_list.setVisibility(View.GONE);
						}
					});
					myAnimation_Translate.setDuration(500);
					myAnimation_Translate.setInterpolator(AnimationUtils
							.loadInterpolator(DoResultActivity.this,android.R.anim.accelerate_decelerate_interpolator));
					linear_bottom.startAnimation(myAnimation_Translate);
					isShowAnim=true;
					tv_lookText.setText("查看原文");
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_result_main);
		final WindowManager wm=getWindowManager();
		// The display height in pixels, read through the WindowManager obtained just above.
		height=wm.getDefaultDisplay().getHeight();
		su=new ShareUtils(this);
		db=new DBManager(this);
		mdb=new MyDBManager(this);
		Intent intent = getIntent();
		qid=intent.getStringExtra("qid");
		title=intent.getStringExtra("title");
		sMap = (SerializableMap) intent.getSerializableExtra("map_time");
		mylist=getIntent().getStringArrayListExtra("mylist");
	    user_sort_answerList=(List<Answer>)getIntent().getSerializableExtra("user_sort_answerList");
	    // Child questions of qid, with qid passed as both arguments. Their order sets the page
	    // order, the badge numbers and every 0-based index used in the maps.
	    childQuestionlist=db.getChildQuestionTitle(this, qid, qid);
		//返回键
		iv_back=(ImageView)findViewById(R.id.iv_back);
		tv_do_dictation=(LinearLayout)findViewById(R.id.tv_do_dictation);
		linear_bottom=(LinearLayout)findViewById(R.id.linear_bottom);
		linear_bottom_seekbar=(LinearLayout)findViewById(R.id.linear_bottom_seekbar);
		viewpager=(ViewPager)findViewById(R.id.viewpager);
		linear_play=(LinearLayout)findViewById(R.id.linear_play);
		iv_result_start=(ImageView)findViewById(R.id.iv_result_start);
		time_progress=(SeekBar)findViewById(R.id.time_progress);
		time_progress.setOnSeekBarChangeListener(seekListener);
		tv_progressTime_start=(TextView)findViewById(R.id.tv_progressTime_start);
		tv_progressTime_end=(TextView)findViewById(R.id.tv_progressTime_end);
		result_linear_questionId=(LinearLayout)findViewById(R.id.result_linear_questionId);
		tv_totalTime=(TextView)findViewById(R.id.tv_totalTime);
		tv_lookText=(TextView)findViewById(R.id.tv_lookText);
		tv_fenlei_title=(TextView)findViewById(R.id.tv_fenlei_title);
		text_list=(ListView)findViewById(R.id.text_list);
		// Loads the local favourite rows with type 1 and is_favorite 1 for the stored user id,
		// which defaults to 0 when none is saved. setCollectState matches these rows by jid.
		collectlist=mdb.query_collect("select * from user_label_jj where type=1 and is_favorite=1 and uid="+su.getInt("userid", 0));//收藏
		List<String> id_list=db.getlyric_id(this, qid);
		int i=0;
		// Flattens the lines of each lyric id, in id order, into one list for the text panel.
		for(i=0;i<id_list.size();i++){
			List<Lyric> itemLyric=db.getItemLyric(this, qid, id_list.get(i));
			for(int j=0;j<itemLyric.size();j++){
				lyricContentList.add(itemLyric.get(j));
			}
		}
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextAdapter textAdapter=new TextAdapter();
		text_list.setAdapter(textAdapter);
		int totalTime=0;
		// Sums the seconds spent on all questions. For example, 30 + 45 = 75 s becomes 75000 ms,
		// shown as "01:15".
		for (int key : sMap.getMap().keySet()) {
			totalTime+=sMap.getMap().get(key);
		}
		CharSequence time = DateFormat.format("mm:ss", totalTime*1000L);
		tv_totalTime.setText(time+"");
		// Order matters: setAnswerStatus colours each badge from status_map, so getAnswerStatus
		// must fill it first. setPageView then builds the pages that the badges select.
		getAnswerStatus();
		setAnswerStatus();
		setPageView();
		// Runs after setPageView and writes false under the 0-based keys 0 to n-1. The page
		// builders write their results under p + 1.
		for(i=0;i<childQuestionlist.size();i++){
			r_map.put(i, false);
		}
		handler.sendEmptyMessage(1);
		iv_back.setOnClickListener(clickListener);
		linear_play.setOnClickListener(clickListener);
		tv_do_dictation.setOnClickListener(clickListener);
		tv_lookText.setOnClickListener(clickListener);
		// Assumes the question has at least one audio id and one audio row. get(0) throws on an
		// empty list.
		List<String> audio_idList=db.getQuestionAudioId(this, qid, qid);
		audiolist=db.getAudioInfo(this, qid, audio_idList.get(0));
		tv_fenlei_title.setText(Utils.getTitle(qid,1,"ReadyPageActivity"));
		mMediaPlayer = new MediaPlayer();
		mymp = new MyMediaPlayer(this,mMediaPlayer);
		// The audio file is read from Configs.local_path + "/topictrain/" + qid + "/" + the first
		// audio's name.
		mp3_path=Configs.local_path+"/topictrain/"+qid+"/";
		mymp.mp3Play(mp3_path+audiolist.get(0).getName());
		// The SeekBar maximum is the player's duration in milliseconds, the same unit as
		// getCurrentPosition and seekTo, so progress maps directly to a playback position.
		time_progress.setMax(mMediaPlayer.getDuration());
		// audio_time must contain a '.'. Only the whole seconds before it are kept. For example,
		// "95.4" gives 95 s, 95000 ms, and the label "/01:35".
		long a_time=Long.parseLong((audiolist.get(0).getAudio_time()).substring(0,audiolist.get(0).getAudio_time().indexOf(".")))*1000;
		CharSequence progresstime = DateFormat.format("mm:ss", a_time);
		tv_progressTime_end.setText("/"+progresstime);
		// When playback ends naturally, the screen returns to the not-playing state and stops the
		// progress updates, as a pause in start() does.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				currentState=1;
				iv_result_start.setBackgroundResource(R.drawable.audio_open);
				if(updateThread!=null){
					handler.removeCallbacks(updateThread);
				}
			}
		});
		// Keeps the badges in step with swipes. The new page's plain badge is hidden and its
		// checked badge is shown, numbered and styled from status_map. The badge at last_pos gets
		// its plain view back. For example, moving from page 0 to page 2 checks badge 2, restores
		// badge 0 and sets last_pos to 2.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				final int my_pos=position;
				// The update is posted to run on the UI thread after the current pass, as the
				// badge click path does.
				viewpager.post(new Runnable() {
					public void run() {
						badge.get(my_pos).setVisibility(View.GONE);
						checkedBadge.get(my_pos).setVisibility(View.VISIBLE);
						((TextView)checkedBadgeText.get(my_pos)).setText((my_pos+1)+"");
						((TextView)checkedBadgeText.get(my_pos)).setTextColor(Color.parseColor("#ffffff"));
						if(status_map.get(my_pos)==true){
							checkedBadge.get(my_pos).setBackgroundResource(R.drawable.image_zt_right_result_checked);
						}else{
							checkedBadge.get(my_pos).setBackgroundResource(R.drawable.image_zt_error_result_checked);
						}
						// Restores the previous badge only when the page actually changed.
						// Otherwise re-selecting the same page would hide its checked badge.
						if(my_pos!=last_pos){
							badge.get(last_pos).setVisibility(View.VISIBLE);
							checkedBadge.get(last_pos).setVisibility(View.GONE);
							if(status_map.get(last_pos)==true){
								((TextView)badgeText.get(last_pos)).setTextColor(Color.parseColor("#80c269"));
								badge.get(last_pos).setBackgroundResource(R.drawable.image_zt_right_result);
							}else{
								((TextView)badgeText.get(last_pos)).setTextColor(Color.parseColor("#eb6877"));
								badge.get(last_pos).setBackgroundResource(R.drawable.image_zt_error_result);
							}
							last_pos=my_pos;
						}
					}
				});
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Scans collectlist for a row whose jid equals this question's id. A match shows the pressed
	 * icon, sets the flag to false and stops. Each non-matching row before it sets the normal icon
	 * and true, so the last write reflects whether any row matched.
	 */
	private void setCollectState(int qq_pos,ImageView iv_collect){
		if(collectlist.size()>0){
			for(int i=0;i<collectlist.size();i++){
				if(collectlist.get(i).getJid().equals(childQuestionlist.get(qq_pos).getId())){
					iv_collect.setBackgroundResource(R.drawable.btn_fav_press);
					m_collect_flag.put(qq_pos, false);
					break;
				}else{
					iv_collect.setBackgroundResource(R.drawable.btn_fav_normal);
					m_collect_flag.put(qq_pos, true);
				}
			}
		}else{
			// With no favourites at all, only the flag is set and the icon keeps the layout's
			// default.
			m_collect_flag.put(qq_pos, true);
		}
	}
	/**
	 * Runs keepOption first so the option and answer fields are current, then toggles the
	 * favourite state for question qq_pos. click_pos is set before setCollectValue because that
	 * method and the upload task read it.
	 */
	private void collectBtn(int qq_pos,ImageView iv_collect){
		ce_option_list.clear();
		ce_little_title_list.clear();
		ce_little_title_option_list.clear();
		keepOption(qq_pos);
		if(m_collect_flag.get(qq_pos)==true){//收藏
			m_collect_flag.put(qq_pos, false);
			iv_collect.setBackgroundResource(R.drawable.btn_fav_press);
			click_pos=qq_pos;
			// setCollectValue is called twice here: one record goes into the in-memory list and a
			// separate one is sent. Both carry is_favorite "1" and an empty upload_success.
			collectlist.add(setCollectValue("" , "1"));
			upload_collect(setCollectValue("" , "1"));
		}else{//取消收藏
			m_collect_flag.put(qq_pos, true);
			iv_collect.setBackgroundResource(R.drawable.btn_fav_normal);
			click_pos=qq_pos;
			// Removing deletes the local row by question id, drops the matching entries from
			// collectlist, and uploads a record with is_favorite "0".
			mdb.delete_collect(childQuestionlist.get(qq_pos).getId());
			for(int j=0;j<collectlist.size();j++){
				if(collectlist.get(j).getJid().equals(childQuestionlist.get(qq_pos).getId())){
					collectlist.remove(collectlist.get(j));
				}
			}
			upload_collect(setCollectValue("" , "0"));
		}
	}
	/**
	 * Builds the favourite record for the question at click_pos from the fields keepOption filled.
	 * createTime is in epoch seconds and lastmodifyTime is local time as "yyyy-MM-dd HH:mm:ss".
	 * title_2 is the 1-based label, so click_pos 2 gives "Q3".
	 */
	private CollectEntity setCollectValue(String success,String isfavorite){
		CollectEntity ce=new CollectEntity();
		ce.setType("1");
		ce.setUid(""+su.getInt("userid", 0));
		ce.setJid(childQuestionlist.get(click_pos).getId());
		ce.setCreateTime(""+System.currentTimeMillis()/1000);
		ce.setQ_source("1");
		ce.setIs_favorite(isfavorite);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ce.setLastmodifyTime(df.format(new Date()));
		ce.setUpload_success(success);
		ce.setTitle_1(title);
		ce.setTitle_2("Q"+(click_pos+1));
		ce.setContent_en("");
		ce.setContent_zh("");
		ce.setQuestion_type(childQuestionlist.get(click_pos).getType());
		ce.setQuestion_title(childQuestionlist.get(click_pos).getContent());
		// The option and sub-title lists are stored as JSON strings produced by
		// JSONHelper1.list2json.
		ce.setQuestion_option(JSONHelper1.list2json(ce_option_list));
		ce.setQuestion_title_little(JSONHelper1.list2json(ce_little_title_list));
		ce.setAnswer(ce_answer);
		return ce;
	}
	/**
	 * Fills ce_option_list and ce_answer for question pt according to its type. ce_answer takes
	 * the form correct + "|" + user, and the "|" part is added only when the user's part is
	 * non-empty.
	 */
	private void keepOption(int pt){
		List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(pt).getId());
		List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(this,qid,"2");
		// For type 101, the user's single answer id comes from the answer map at pt + 1. It is
		// skipped when it is null, empty or the text "null". Its display form is the first
		// getSortOption row's ex_information passed through Utils.exChange.
		if(childQuestionlist.get(pt).getType().equals("101")){
			String u_a="";
			if(sMap.getAnswer_map().size()>0){
				String user_answer=sMap.getAnswer_map().get(pt+1);
				if(user_answer!=null&&!user_answer.equals("")&&!user_answer.equals("null")){
					List<Answer_ex_information> optionlist=db.getSortOption(this, qid, user_answer);
					u_a=Utils.exChange(optionlist.get(0).getEx_information());
				}
			}
			// Only the first four options get the labels A to D. Any others are not added to the
			// list.
			for (int i = 0; i < child_qidlist.size(); i++) {
				List<Answer> answerlist=db.getOptionContent(this,qid,child_qidlist.get(i));
				if(i==0){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),u_a);
					ce_option_list.add("A: "+  answerlist.get(0).getContent());
				}else if(i==1){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),u_a);
					ce_option_list.add("B: "+ answerlist.get(0).getContent());
				}else if(i==2){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),u_a);
					ce_option_list.add("C: "+ answerlist.get(0).getContent());
				}else if(i==3){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),u_a);
					ce_option_list.add("D: "+ answerlist.get(0).getContent());
				}
			}
		}else if(childQuestionlist.get(pt).getType().equals("211")){
			List<String> an_list=new ArrayList<String>();
			for (int i = 0; i < child_qidlist.size(); i++) {
				List<Answer> answerlist=db.getOptionContent(this,qid,child_qidlist.get(i));
				ce_option_list.add(Configs.str_option[i]+": "+ answerlist.get(0).getContent());
				for (int j = 0; j < answerAndExplainlist.size(); j++) {
					if(answerAndExplainlist.get(j).getAnswer_id().equals(answerlist.get(0).getId())){
						an_list.add(answerlist.get(0).getId());
					}
				}
			}
			String t_an="";
			for (int m = 0; m < an_list.size(); m++) {
				String an=db.getRightAnswer(this,qid,an_list.get(m));
				t_an+=Utils.exChange(an);
			}
			ce_answer=t_an;
			String u_a="";
			if(sMap.getAnswer_map().size()>0){
				String user_answer=sMap.getAnswer_map().get(pt+1);
				if(!user_answer.equals("")){
					// The user's multiple answer is a comma-separated list of option ids. Each id
					// is converted through getSortOption and exChange and concatenated in the
					// user's order.
					String[] u_list=user_answer.split(",");
					for(int u=0;u<u_list.length;u++){
						List<Answer_ex_information> optionlist=db.getSortOption(this, qid, u_list[u]);
						u_a+=Utils.exChange(optionlist.get(0).getEx_information());
					}
				}
			}
			if(!u_a.equals("")){
				ce_answer+="|"+u_a;
			}
		}else if(childQuestionlist.get(pt).getType().equals("216")){
			String t_an="";
			List<Answer_ex_information> aeilist=db.getLittleContent(this, qid, "5");
			for (int i = 0; i < aeilist.size(); i++) {
				ce_little_title_list.add(aeilist.get(i).getEx_information());
				for (int j = 0; j < child_qidlist.size(); j++) {
					List<Answer> answerlist=db.getOptionContent(this, qid, child_qidlist.get(j));
					ce_little_title_option_list.add(Configs.str_option[j]+": "+answerlist.get(0).getContent());
					if(aeilist.get(i).getAnswer_id().equals(child_qidlist.get(j))){
						String an=db.getReasonOptionName(this, qid, child_qidlist.get(j));
						t_an+=Utils.exChange(an);
					}
				}
				// Each sub-item adds one JSON list of its own options. Clearing right after keeps
				// the next sub-item's list from containing the previous ones.
				ce_option_list.add(JSONHelper1.list2json(ce_little_title_option_list));
				ce_little_title_option_list.clear();
			}
			ce_answer=t_an;
			String u_a="";
			if(sMap.getAnswer_map().size()>0){
				String user_answer=sMap.getAnswer_map().get(pt+1);
				if(!user_answer.equals("")){
					String[] u_list=user_answer.split(",");
					for(int u=0;u<u_list.length;u++){
						// User choices for this type are converted with getReasonOptionName, the
						// same lookup used for the correct part.
						String ua=db.getReasonOptionName(this, qid, u_list[u]);
						u_a+=Utils.exChange(ua);
					}
				}
			}
			if(!u_a.equals("")){
				ce_answer+="|"+u_a;
			}
		}else if(childQuestionlist.get(pt).getType().equals("251")){
			List<Answer_ex_information> sort_answerAndExplainlist=db.getAnswerAndExplain(this, qid, "4");
			for (int i = 0; i < child_qidlist.size(); i++) {
				List<Answer> answerlist=db.getOptionContent(this, qid, child_qidlist.get(i));
				ce_option_list.add(Configs.str_option[i]+": "+ answerlist.get(0).getContent());
			}
			Map<Integer, String> answer_map=new HashMap<Integer, String>();
			for (int i = 0; i < sort_answerAndExplainlist.size(); i++) {
				List<Answer_ex_information> optionlist=db.getSortOption(this, qid, sort_answerAndExplainlist.get(i).getAnswer_id());
				answer_map.put(Integer.parseInt(sort_answerAndExplainlist.get(i).getEx_information()), optionlist.get(0).getEx_information());
			}
			String a_t="";
			for (int j = 0; j <answer_map.size(); j++) {
				String o=answer_map.get(j+1);
				a_t+=Utils.exChange(o);
			}
			ce_answer=a_t;
			String u_a="";
			if(user_sort_answerList!=null&&user_sort_answerList.size()>0){
				for(int i=0;i<user_sort_answerList.size();i++){
					String user_answer=user_sort_answerList.get(i).getId();
					String ua=db.getReasonOptionName(this, qid, user_answer);
					u_a+=Utils.exChange(ua);
				}
			}
			if(!u_a.equals("")){
				ce_answer+="|"+u_a;
			}
		}
	}
	/**
	 * Sets ce_answer only when right_id is one of the correct answer ids, and stops at the first
	 * match. Calls for wrong options leave it untouched, so after the option loop it holds the
	 * correct option's text plus any user part.
	 */
	private void keepAnswer(List<Answer_ex_information> answerAndExplainlist,String right_id,String u_a){
		for (int n = 0; n < answerAndExplainlist.size(); n++) {
			if(answerAndExplainlist.get(n).getAnswer_id().equals(right_id)){
				ce_answer=Utils.exChange(db.getRightAnswer(this,qid,right_id));
				if(!u_a.equals("")){
					ce_answer+="|"+u_a;
				}
				break;
			}
		}
	}
	/**
	 * Sends a single favourite change: the key fields are copied into an Upload_collect_entity,
	 * wrapped in a one-element list, serialised to JSON and handed to a new UploadCollectTask.
	 */
	private void upload_collect(CollectEntity entity){
		List<Upload_collect_entity> collect_list=new ArrayList<>();
		Upload_collect_entity uce=new Upload_collect_entity();
		uce.setUid(entity.getUid());
		uce.setJid(entity.getJid());
		uce.setType(entity.getType());
		uce.setQ_source(entity.getQ_source());
		uce.setIs_favorite(entity.getIs_favorite());
		uce.setLastmodifyTime(entity.getLastmodifyTime());
		collect_list.add(uce);
		String result_list= JSONHelper1.list2json(collect_list);
		UploadCollectTask wc=new UploadCollectTask();
		wc.execute(result_list);
	}
	public class UploadCollectTask extends AsyncTask<String, String, String>{
		/**
		 * Field initialisers run when the task is created on the UI thread, so record and pos
		 * capture click_pos and the gathered option data at that moment. record's is_favorite is
		 * always "1".
		 */
		CollectEntity record=setCollectValue("" , "1");
		int pos=click_pos;
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. UserBusiness.UploadCollectResult receives the JSON string,
			// and its return string is passed to onPostExecute.
			String result="";
			UserBusiness login=new UserBusiness(DoResultActivity.this);
			result= login.UploadCollectResult(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A result of "1" is stored as upload_success "0". Any other result is stored as "1".
			String success;
			if(result.equals("1")){//收藏上传失败
				success="0";//失败
			}else{
				success="1";//成功
			}
			// A local row is written only if the question is still a favourite when the result
			// arrives, so an unfavourite upload never inserts anything. The record and position
			// are the ones taken when the task started.
			if(m_collect_flag.get(pos)==false){
				record.setUpload_success(success);
				mdb.add_collect(record);
			}
		}
	}
	
	/**
	 * Inflates one page per child question, choosing the layout by type code, and fills it through
	 * the matching setView_ method. Each page gets a LittleQuestionEntity carrying its id, start
	 * time, submitted answer and judge value.
	 */
	private void setPageView(){
		ArrayList<View> views = new ArrayList<View>();
		getLayoutInflater();
		LayoutInflater lf= LayoutInflater.from(DoResultActivity.this);
		int i;
		for ( i = 0; i < childQuestionlist.size(); i++) {
			View view = null;
			LittleQuestionEntity lqe=new LittleQuestionEntity();
			lqe.setQid(childQuestionlist.get(i).getId());
			lqe.setStart_time(sMap.getMap_starttime().get(i+1));
			String user_answer="";
			if(sMap.getAnswer_map().size()>0){
			   user_answer=sMap.getAnswer_map().get(i+1);
			}
			if (childQuestionlist.get(i).getType().equals("101")) {
				// Wraps the raw answer twice with Arrays.toString. For example, "12" becomes
				// "[12]" and then "[[12]]".
				String[] str_answer={user_answer};
				String[] str_answer1={Arrays.toString(str_answer)};
				lqe.setU_answer_submitted(Arrays.toString(str_answer1));
				view = lf.inflate(R.layout.do_result_content_radio,null);
				setView_radio(view,i,user_answer,lqe);
			} else if (childQuestionlist.get(i).getType().equals("211")) {
				String[] str_answer={user_answer};
				String[] str_answer1={Arrays.toString(str_answer)};
				lqe.setU_answer_submitted(Arrays.toString(str_answer1));
				view = lf.inflate(R.layout.do_result_content_multiple, null);
				setView_multiple(view,i,user_answer,lqe);
			}else if(childQuestionlist.get(i).getType().equals("216")){
				view = lf.inflate(R.layout.do_result_content_reason, null);
				setView_reason(view, i, user_answer,lqe);
			}else if(childQuestionlist.get(i).getType().equals("251")){
				view=lf.inflate(R.layout.do_result_content_sort, null);
				setView_sort(view, i,lqe);
				List<String> list=new ArrayList<String>();
				List<String> list1=new ArrayList<String>();
				if(user_sort_answerList!=null&&user_sort_answerList.size()>0){
					for(int ii=0;ii<user_sort_answerList.size();ii++){
						list1.add(user_sort_answerList.get(ii).getId());
					}
				}
				// The sort answer ids are wrapped the same way. Ids 5 and 7 give "[5, 7]" and then
				// "[[5, 7]]".
				list.add(Arrays.toString(list1.toArray()));
				lqe.setU_answer_submitted(Arrays.toString(list.toArray()));
			}
			views.add(view);
		}
		// Views are added in question order, so the pager position equals the 0-based index used
		// by status_map and the badge maps.
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(this,views);
		viewpager.setAdapter(myPagerAdapter);
	}
	/**
	 * Toggles playback from currentState. Pausing also removes the 100 ms updater. Starting posts
	 * it at once, so the label and bar refresh immediately and then keep refreshing.
	 */
	private void start(){
		switch (currentState){
		case 0://播放中
			currentState=1;
			mMediaPlayer.pause();
			iv_result_start.setBackgroundResource(R.drawable.icon_sound_play);
			if(updateThread!=null){
				handler.removeCallbacks(updateThread);
			}
			break;
		case 1://暂停中
			currentState=0;
			mMediaPlayer.start();
			iv_result_start.setBackgroundResource(R.drawable.icon_sound_pause);
			// 需要定时的更新歌曲的播放时间
			handler.post(updateThread);
			break;
		}
	}
	//判断选项是否选中
	private void judgeOption(String u_answer,String option,String curr,LittleQuestionEntity lqe){
		// The null check comes before equals, so a null answer short-circuits to "-1" instead of
		// throwing.
		if(u_answer==""||u_answer==null||u_answer.equals("")){
			lqe.setJudge("-1");
		}else{
			if(u_answer.equals(option)){
				if(!curr.equals(u_answer)){//答案错误
					lqe.setJudge("0");
				}else{
					lqe.setJudge("1");
				}
			}
		}
	}
	
	/**
	 * Keyed by 0-based question index and true when the question was graded correct.
	 * getAnswerStatus writes it, and the badge code and page listener read it to pick the colours.
	 */
	Map<Integer, Boolean> status_map=new HashMap<Integer, Boolean>();
	int height;
	/**
	 * Grades every child question before any view exists and records only status_map, which the
	 * badges need. Each type uses the same rules as its setView_ method.
	 */
	private void getAnswerStatus(){
		DBManager db=new DBManager(this);
		for (int i = 0; i < childQuestionlist.size(); i++) {
			LittleQuestionEntity lqe=new LittleQuestionEntity();
			lqe.setQid(childQuestionlist.get(i).getId());
			lqe.setStart_time(sMap.getMap_starttime().get(i+1));
			status_map.put(i, false);
			String user_answer="";
			if(sMap.getAnswer_map().size()>0){
				user_answer=sMap.getAnswer_map().get(i+1);
			}
			if (childQuestionlist.get(i).getType().equals("101")) {
				String[] str_answer={user_answer};
				String[] str_answer1={Arrays.toString(str_answer)};
				lqe.setU_answer_submitted(Arrays.toString(str_answer1));
				List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(i).getId());
				List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(this,qid,"2");
				// curr is this option's id when the id appears in answerAndExplainlist, and ""
				// otherwise. The question is correct when the user's id equals an option that is
				// also curr.
				for (int k = 0; k < child_qidlist.size(); k++) {
					String curr="";
					List<Answer> answerlist=db.getOptionContent(this,qid,child_qidlist.get(k));
					for (int n = 0; n < answerAndExplainlist.size(); n++) {
						if(answerAndExplainlist.get(n).getAnswer_id().equals(answerlist.get(0).getId())){
							curr=answerlist.get(0).getId();
							break;
						}
					}
					if(user_answer.equals(answerlist.get(0).getId())){
						if(curr.equals(user_answer)){
							status_map.put(i, true);
						}
					}
					if(k==0){
						judgeOption(user_answer,answerlist.get(0).getId(),curr,lqe);
					}else if(k==1){
						judgeOption(user_answer,answerlist.get(0).getId(),curr,lqe);
					}else if(k==2){
						judgeOption(user_answer,answerlist.get(0).getId(),curr,lqe);
					}else if(k==3){
						judgeOption(user_answer,answerlist.get(0).getId(),curr,lqe);
					}
				}
				if(user_answer==""||user_answer==null||user_answer.equals("")){
					lqe.setJudge("-1");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i+1)));
			} else if (childQuestionlist.get(i).getType().equals("211")) {
				List<String> an_list=new ArrayList<String>();
				String[] str_answer={user_answer};
				String[] str_answer1={Arrays.toString(str_answer)};
				lqe.setU_answer_submitted(Arrays.toString(str_answer1));
				List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(i).getId());
				List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(DoResultActivity.this,qid,"2");
				String[] aList=null;
				if(!user_answer.equals("")&&user_answer!=null)
					aList=user_answer.split(",");
				// The correct set is every option whose id appears in answerAndExplainlist. For
				// example, with correct ids {a, b}: "a,b" is correct, "a" fails the length check,
				// and "a,c" fails because c is outside the set.
				for (int k = 0; k < child_qidlist.size(); k++) {
					List<Answer> answerlist=db.getOptionContent(this,qid,child_qidlist.get(k));
					for (int j = 0; j < answerAndExplainlist.size(); j++) {
						if(answerAndExplainlist.get(j).getAnswer_id().equals(answerlist.get(0).getId())){
							an_list.add(answerlist.get(0).getId());
						}
					}
				}
				// Correct when the chosen ids are exactly the correct options. An empty answer
				// counts as wrong.
				boolean correct=true;
				if(aList!=null){
					for (int t = 0; t < aList.length; t++) {
						if(!an_list.contains(aList[t])&&!aList[t].equals("")){
							correct=false;
						}
					}
					if(aList.length!=an_list.size()){
						correct=false;
					}
				}else{
					lqe.setJudge("-1");
					correct=false;
				}
				if(correct){
					status_map.put(i, true);
					lqe.setJudge("1");
				}else{
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i+1)));
			}else if (childQuestionlist.get(i).getType().equals("216")) {
				db.getOptionId(this, qid, childQuestionlist.get(i).getId());
				String[] asList=null;
				if(!user_answer.equals("")&&user_answer!=null&&user_answer.length()>0){
					asList=user_answer.split(",");
				}
				Map<String,String> map=new HashMap<String,String>();
				int s=0;
				List<Answer_ex_information> aeilist=db.getLittleContent(this, qid,"5");
				// The k-th comma-separated choice is compared with the k-th sub-item's answer_id,
				// and s counts the matches. Three sub-items with the answer "x,y" leave the third
				// unanswered, so s is at most 2 and the question is wrong.
				for (int k = 0; k < aeilist.size(); k++) {
					if(asList!=null&&asList.length>0&&k<asList.length){
						String user_a=asList[k];
						map.put(aeilist.get(k).getId(),user_a);
						if(user_a.equals(aeilist.get(k).getAnswer_id())){
							s++;
						}
					}else{
						lqe.setJudge("0");
					}
				}
				lqe.setU_answer_submitted("["+"{"+Utils.mapToString(map)+"}"+"]");
				// All sub-items must match. With no sub-item rows, s and the size are both 0, so
				// the question is marked correct.
				if(s==aeilist.size()){
					status_map.put(i, true);
					lqe.setJudge("1");
				}else{
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i+1)));
			}else if(childQuestionlist.get(i).getType().equals("251")){
				db.getOptionId(this, qid, childQuestionlist.get(i).getId());
				//获取排序本身的解析
				List<Answer_ex_information> sort_answerAndExplainlist=db.getAnswerAndExplain(this, qid, "4");
				Map<Integer, String> answer_map=new HashMap<Integer, String>();
				// answer_map holds the correct order, keyed by 1-based position. Each position
				// maps to the first getSortOption row's ex_information for that answer row.
				for (int i1 = 0; i1 < sort_answerAndExplainlist.size(); i1++) {
					List<Answer_ex_information> optionlist=db.getSortOption(this, qid, sort_answerAndExplainlist.get(i1).getAnswer_id());
					answer_map.put(Integer.parseInt(sort_answerAndExplainlist.get(i1).getEx_information()), optionlist.get(0).getEx_information());
				}
				Map<Integer, String> user_answer_map=new HashMap<Integer, String>();
				List<String> list=new ArrayList<String>();
				List<String> list1=new ArrayList<String>();
				if(user_sort_answerList!=null&&user_sort_answerList.size()>0){
					for(int s=0;s<user_sort_answerList.size();s++){
						user_answer_map.put(s+1,user_sort_answerList.get(s).getContent().substring(0, 1));
						list1.add(user_sort_answerList.get(s).getId());
					}
				}else{
					lqe.setJudge("-1");
				}
				list.add(Arrays.toString(list1.toArray()));
				lqe.setU_answer_submitted(Arrays.toString(list.toArray()));
				boolean is_qualified=true;
				// Checks only positions 1 to the number of user entries. Each entry's first
				// content character must equal exChange of the correct value at the same position.
				// With no user entries the loop does not run and is_qualified stays true.
				for(int q=0;q<user_answer_map.size();q++){
					if(!(user_answer_map.get(q+1)).equals(Utils.exChange(answer_map.get(q+1)))){
						is_qualified=false;
					}
				}
				if(is_qualified==true){
					status_map.put(i, true);
					lqe.setJudge("1");
				}else{
					status_map.put(i, false);
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i+1)));
			}
		}
	}
	
	/**
	 * The badge maps below are keyed by 0-based question index. The plain and checked views of
	 * each badge are kept so either one can be shown or restyled later.
	 */
	Map<Integer, View> badgeText=new HashMap<Integer, View>();
	Map<Integer, View> checkedBadge=new HashMap<Integer, View>();
	Map<Integer, View> checkedBadgeText=new HashMap<Integer, View>();
	HashMap<Integer, View> badge=new HashMap<Integer, View>();
	/**
	 * Incremented here for each correct badge and again by the page builders for each correct
	 * page.
	 */
	int total_result=0;
	/**
	 * Adds one numbered badge per question. Each badge has a plain view (badge, badgeText) and a
	 * checked view (checkedBadge, checkedBadgeText). Badge 0 starts checked to match the ViewPager's first page.
	 */
	private void setAnswerStatus(){
		for(int i=0;i<childQuestionlist.size();i++){
			final int pos=i;
			// Each inflated item holds both badge views. Only one of them is visible at a time.
			View item_view=View.inflate(this, R.layout.choice_question_item, null);
			final LinearLayout linear_qid_1=(LinearLayout)item_view.findViewById(R.id.linear_qid_1);
			TextView tv_qid_1=(TextView)item_view.findViewById(R.id.tv_qid_1);
			final LinearLayout linear_qid_1_checked=(LinearLayout)item_view.findViewById(R.id.linear_qid_1_checked);
			final TextView tv_qid_1_checked=(TextView)item_view.findViewById(R.id.tv_qid_1_checked);
			badge.put(i, linear_qid_1);
			badgeText.put(i, tv_qid_1);
			checkedBadge.put(i, linear_qid_1_checked);
			checkedBadgeText.put(i, tv_qid_1_checked);
			tv_qid_1.setText(""+(i+1));
			if(status_map.get(i)==true){
				tv_qid_1.setTextColor(Color.parseColor("#80c269"));
				linear_qid_1.setBackgroundResource(R.drawable.image_zt_right_result);
				total_result++;
			}else{
				tv_qid_1.setTextColor(Color.parseColor("#eb6877"));
				linear_qid_1.setBackgroundResource(R.drawable.image_zt_error_result);
			}
			// Badge 0 is drawn checked at the start. This matches last_pos starting at 0.
			if(i==0){
				linear_qid_1.setVisibility(View.GONE);
				linear_qid_1_checked.setVisibility(View.VISIBLE);
				tv_qid_1_checked.setText("1");
				tv_qid_1_checked.setTextColor(Color.parseColor("#ffffff"));
				if(status_map.get(0)==true){
					linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_right_result_checked);
				}else{
					linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_error_result_checked);
				}
			}
			result_linear_questionId.addView(item_view);
			// Tapping a plain badge moves the pager to that page and swaps the badges as
			// onPageSelected does. onPageSelected posts its own runnable for the same swap, and
			// whichever runs second finds last_pos already equal to pos and only refreshes the
			// checked badge.
			badge.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						curr_pos=pos;
						viewpager.post(new Runnable() {
							public void run() {
								viewpager.setCurrentItem(pos);
								linear_qid_1.setVisibility(View.GONE);
								linear_qid_1_checked.setVisibility(View.VISIBLE);
								tv_qid_1_checked.setText((pos+1)+"");
								tv_qid_1_checked.setTextColor(Color.parseColor("#ffffff"));
								if(status_map.get(pos)==true){
									linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_right_result_checked);
								}else{
									linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_error_result_checked);
								}
								if(curr_pos!=last_pos){
									badge.get(last_pos).setVisibility(View.VISIBLE);
									checkedBadge.get(last_pos).setVisibility(View.GONE);
									if(status_map.get(last_pos)==true){
										((TextView)badgeText.get(last_pos)).setTextColor(Color.parseColor("#80c269"));
										badge.get(last_pos).setBackgroundResource(R.drawable.image_zt_right_result);
									}else{
										((TextView)badgeText.get(last_pos)).setTextColor(Color.parseColor("#eb6877"));
										badge.get(last_pos).setBackgroundResource(R.drawable.image_zt_error_result);
									}
									last_pos=curr_pos;
								}
							}
						});
					}
				});
		}
	}
	/**
	 * last_pos is the index whose checked badge is currently shown. curr_pos is the badge last
	 * tapped.
	 */
	int curr_pos=0,last_pos=0;
	/**
	 * Fills a single-answer page with up to four options, A to D. For each option,
	 * setRightOptionBackGround runs first and marks the option if it is correct, returning its id.
	 * setErrorOptionBackGround then restyles the option only if the user chose it.
	 */
	private void setView_radio(View view,int p,String user_answer,LittleQuestionEntity lqe){
		final TextView tv_title_of=(TextView)view.findViewById(R.id.tv_title_of);
		final ImageView iv_collect=(ImageView)view.findViewById(R.id.iv_collect);
		LinearLayout linear_a=(LinearLayout)view.findViewById(R.id.linear_a);
		final TextView tv_a=(TextView) view.findViewById(R.id.tv_a);
		final TextView tv_a_option=(TextView) view.findViewById(R.id.tv_a_option);
		final LinearLayout linear_b=(LinearLayout)view.findViewById(R.id.linear_b);
		TextView tv_b=(TextView) view.findViewById(R.id.tv_b);
		TextView tv_b_option=(TextView) view.findViewById(R.id.tv_b_option);
		final LinearLayout linear_c=(LinearLayout)view.findViewById(R.id.linear_c);
		TextView tv_c=(TextView) view.findViewById(R.id.tv_c);
		TextView tv_c_option=(TextView) view.findViewById(R.id.tv_c_option);
		final LinearLayout linear_d=(LinearLayout)view.findViewById(R.id.linear_d);
		TextView tv_d=(TextView) view.findViewById(R.id.tv_d);
		TextView tv_d_option=(TextView) view.findViewById(R.id.tv_d_option);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		TextView tv_useTime=(TextView) view.findViewById(R.id.tv_useTime);
		TextView radio_tv_explain=(TextView) view.findViewById(R.id.radio_tv_explain);
		
		tv_title.setText(childQuestionlist.get(p).getContent());
		// Shows the seconds spent on this question, read from sMap at p + 1, and copies the same
		// value into lqe.
		tv_useTime.setText("本题用时："+String.valueOf(sMap.getMap().get(p+1))+"\"");
		lqe.setCost(String.valueOf(sMap.getMap().get(p+1)));//时间
		tv_title_of.setText("Question "+(p+1)+" of "+childQuestionlist.size());
		List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(p).getId());
		List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(this,qid,"2");
		
		String q_explain=db.getExplain(this, qid, childQuestionlist.get(p).getId());
		if(q_explain==null||q_explain.equals("null")){
			q_explain="";
		}
		// The explanation is stored as HTML. It is converted to plain text, and any leftover
		// "&nbsp;" is turned into spaces.
		radio_tv_explain.setText(HtmlUtil.getTextFromHtml(Html.fromHtml(q_explain).toString()).replace("&nbsp;", " "));
		for (int i = 0; i < child_qidlist.size(); i++) {
			String current="";
			List<Answer> answerlist=db.getOptionContent(this,qid,child_qidlist.get(i));
			if(i==0){
				current=setRightOptionBackGround(answerAndExplainlist,answerlist.get(0).getId(),tv_a_option,tv_a,linear_a);
				tv_a_option.setText(answerlist.get(0).getContent());
				setErrorOptionBackGround(user_answer,answerlist.get(0).getId(),current,tv_a,p,lqe,tv_a_option,linear_a);
			}else if(i==1){
				current=setRightOptionBackGround(answerAndExplainlist,answerlist.get(0).getId(),tv_b_option,tv_b,linear_b);
				tv_b_option.setText(answerlist.get(0).getContent());
				setErrorOptionBackGround(user_answer,answerlist.get(0).getId(),current,tv_b,p,lqe,tv_b_option,linear_b);
			}else if(i==2){
				current=setRightOptionBackGround(answerAndExplainlist,answerlist.get(0).getId(),tv_c_option,tv_c,linear_c);
				tv_c_option.setText(answerlist.get(0).getContent());
				setErrorOptionBackGround(user_answer,answerlist.get(0).getId(),current,tv_c,p,lqe,tv_c_option,linear_c);
			}else if(i==3){
				current=setRightOptionBackGround(answerAndExplainlist,answerlist.get(0).getId(),tv_d_option,tv_d,linear_d);
				tv_d_option.setText(answerlist.get(0).getContent());
				setErrorOptionBackGround(user_answer,answerlist.get(0).getId(),current,tv_d,p,lqe,tv_d_option,linear_d);
			}
		}
		// The icon is set from collectlist before the listener is attached, so the first tap
		// already sees the correct m_collect_flag entry.
		setCollectState(p,iv_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Any exception thrown while collecting is caught and printed, so a failed
					// favourite tap does not crash the screen.
					collectBtn(p, iv_collect);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Returns right_id and applies the correct-option style when right_id is among the correct
	 * answer ids. Otherwise it returns "" and the option keeps its layout style.
	 */
	private String setRightOptionBackGround(List<Answer_ex_information> answerAndExplainlist,String right_id,TextView tv_option,TextView tv,LinearLayout linear){
		String current="";
		for (int n = 0; n < answerAndExplainlist.size(); n++) {
			if(answerAndExplainlist.get(n).getAnswer_id().equals(right_id)){
				tv_option.setTextColor(Color.parseColor("#212121"));
				tv.setTextColor(Color.parseColor("#ffffff"));
				linear.setBackgroundResource(R.drawable.image_result_right_flag);
				current=right_id;
				break;
			}
		}
		return current;
	}
	/**
	 * Styles only the option the user chose: the error style when it is not curr, the correct
	 * style when it is. A correct choice also records r_map, total_result and judge "1". An empty
	 * or null answer only sets judge "-1".
	 */
	private void setErrorOptionBackGround(String u_answer,String option,String curr,TextView tv,int pp,LittleQuestionEntity lqe,TextView tv_option,LinearLayout linear){
		if(u_answer==""||u_answer==null||u_answer.equals("")){
			lqe.setJudge("-1");
		}else{
			if(u_answer.equals(option)){
				if(!curr.equals(u_answer)){//答案错误
					linear.setBackgroundResource(R.drawable.image_result_error_flag);
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv_option.setTextColor(Color.parseColor("#757575"));
					lqe.setJudge("0");
				}else{
					linear.setBackgroundResource(R.drawable.image_result_right_flag);
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv_option.setTextColor(Color.parseColor("#212121"));
					r_map.put(pp+1, true);
					total_result++;
					lqe.setJudge("1");
				}
			}
		}
	}
	/**
	 * Builds one row per option, lettered from Configs.str_option by index. Correct options are
	 * always styled as correct, and chosen options outside the correct set are restyled as errors.
	 */
	private void setView_multiple(View view,int p,String user_answer,LittleQuestionEntity lqe){
		List<String> an_list=new ArrayList<String>();
		final TextView tv_title_of=(TextView)view.findViewById(R.id.tv_title_of);
		final ImageView iv_collect=(ImageView)view.findViewById(R.id.iv_collect);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		TextView tv_useTime=(TextView) view.findViewById(R.id.tv_useTime);
		TextView radio_tv_explain=(TextView) view.findViewById(R.id.radio_tv_explain);
		LinearLayout linear_multiple=(LinearLayout)view.findViewById(R.id.linear_multiple);
		tv_title.setText(childQuestionlist.get(p).getContent());
		tv_useTime.setText("用时"+String.valueOf(sMap.getMap().get(p+1))+"秒");
		lqe.setCost(String.valueOf(sMap.getMap().get(p+1)));//时间
		tv_title_of.setText("Question "+(p+1)+" of "+childQuestionlist.size());
		List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(p).getId());
		List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(this,qid,"2");
		String q_explain=db.getExplain(this, qid, childQuestionlist.get(p).getId());
		if(q_explain==null||q_explain.equals("null")){
			q_explain="";
		}
		radio_tv_explain.setText(HtmlUtil.getTextFromHtml(Html.fromHtml(q_explain).toString()));
		String[] aList=null;
		if(!user_answer.equals("")&&user_answer!=null)
			aList=user_answer.split(",");
		// The three maps are keyed by option id, so the user's chosen ids can find their rows
		// directly.
		final Map<String, View> viewMap=new HashMap<String, View>();
		final Map<String, View> tv_viewMap=new HashMap<String, View>();
		final Map<String, View> linear_viewMap=new HashMap<String, View>();
		for (int i = 0; i < child_qidlist.size(); i++) {
			View item_view=View.inflate(this, R.layout.multiple_result_text_item, null);
			LinearLayout linear_mul=(LinearLayout)item_view.findViewById(R.id.linear_mul);
			TextView tv_mul=(TextView)item_view.findViewById(R.id.tv_mul);
			TextView tv_multiple_option=(TextView)item_view.findViewById(R.id.tv_multiple_option);
			viewMap.put(child_qidlist.get(i), tv_multiple_option);
			tv_viewMap.put(child_qidlist.get(i), tv_mul);
			linear_viewMap.put(child_qidlist.get(i), linear_mul);
			tv_multiple_option.setEnabled(false);
			tv_multiple_option.setTypeface(MyApplication.face_e);
			linear_multiple.addView(item_view);
			List<Answer> answerlist=db.getOptionContent(this, qid,child_qidlist.get(i));
			tv_multiple_option.setText(answerlist.get(0).getContent());
			tv_mul.setText(Configs.str_option[i]);
			for (int j = 0; j < answerAndExplainlist.size(); j++) {
				if(answerAndExplainlist.get(j).getAnswer_id().equals(answerlist.get(0).getId())){
					try {
						tv_multiple_option.setTextColor(Color.parseColor("#212121"));
						linear_mul.setBackgroundResource(R.drawable.image_result_right_flag);
						tv_mul.setTextColor(Color.parseColor("#ffffff"));
						an_list.add(answerlist.get(0).getId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Starts as correct only when the number of choices equals the number of correct ids. The
		// loop below clears it when any choice lies outside the correct set, so the same examples
		// as in getAnswerStatus apply.
		boolean correct=aList!=null&&aList.length==an_list.size();
		if(aList!=null){
			for (int t = 0; t < aList.length; t++) {
				// Only chosen ids outside the correct set are recoloured as errors.
				if(!an_list.contains(aList[t])&&!aList[t].equals("")){
					try {
						linear_viewMap.get(aList[t]).setBackgroundResource(R.drawable.image_result_error_flag);
						((TextView)viewMap.get(aList[t])).setTextColor(Color.parseColor("#757575"));
						((TextView)tv_viewMap.get(aList[t])).setTextColor(Color.parseColor("#ffffff"));
						correct=false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			lqe.setJudge("-1");
			correct=false;
		}
		if(correct){
			r_map.put(p+1, true);
			total_result++;
			lqe.setJudge("1");
		}else{
			lqe.setJudge("0");
		}
		setCollectState(p,iv_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					collectBtn(p, iv_collect);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Builds one block per sub-item, each holding every option. For each sub-item, the correct
	 * option gets the correct style and the user's different choice gets the error style. s counts
	 * the sub-items answered correctly.
	 */
	private void setView_reason(View view,int p,String user_answer,LittleQuestionEntity lqe){
		String t_an="";
		final TextView tv_title_of=(TextView)view.findViewById(R.id.tv_title_of);
		final ImageView iv_collect=(ImageView)view.findViewById(R.id.iv_collect);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		TextView tv_useTime=(TextView) view.findViewById(R.id.tv_useTime);
		TextView radio_tv_explain=(TextView) view.findViewById(R.id.radio_tv_explain);
		LinearLayout linear_reason=(LinearLayout)view.findViewById(R.id.linear_reason);
		tv_title_of.setText("Question "+(p+1)+" of "+childQuestionlist.size());
		tv_title.setText(childQuestionlist.get(p).getContent());
		tv_useTime.setText("用时"+String.valueOf(sMap.getMap().get(p+1))+"秒");
		lqe.setCost(String.valueOf(sMap.getMap().get(p+1)));//时间
		List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(p).getId());
		String q_explain=db.getExplain(this, qid, childQuestionlist.get(p).getId());
		if(q_explain==null||q_explain.equals("null")){
			q_explain="";
		}
		radio_tv_explain.setText(HtmlUtil.getTextFromHtml(Html.fromHtml(q_explain).toString()));
		String[] aList=null;
		if(!user_answer.equals("")&&user_answer!=null&&user_answer.length()>0){
			aList=user_answer.split(",");
		}
		Map<String,String> map=new HashMap<String,String>();
		int s=0;
		List<Answer_ex_information> aeilist=db.getLittleContent(this, qid,"5");
		for (int i = 0; i < aeilist.size(); i++) {
			View item_view=View.inflate(this, R.layout.reason_list_item, null);
			TextView tv_reason_item_title=(TextView)item_view.findViewById(R.id.tv_reason_item_title);
			tv_reason_item_title.setText(aeilist.get(i).getEx_information());
			MyViewGroup linear_reason_item_option=(MyViewGroup)item_view.findViewById(R.id.linear_reason_item_option);
			String user_a="";
			// The user's answer supplies one comma-separated choice per sub-item, matched by
			// position. A sub-item with no choice sets judge "-1" and leaves user_a empty, so no
			// option is marked as chosen.
			if(aList!=null&&aList.length>0&&i<aList.length){
				user_a=aList[i];
				map.put(aeilist.get(i).getId(),user_a);
			}else{
				lqe.setJudge("-1");
			}
			for (int j = 0; j < child_qidlist.size(); j++) {
				View item_option_view=View.inflate(this, R.layout.multiple_result_text_item, null);
				LinearLayout linear_mul=(LinearLayout)item_option_view.findViewById(R.id.linear_mul);
				TextView tv_mul=(TextView)item_option_view.findViewById(R.id.tv_mul);
				TextView tv_little_option=(TextView)item_option_view.findViewById(R.id.tv_multiple_option);
				tv_little_option.setEnabled(false);
				List<Answer> answerlist=db.getOptionContent(this, qid, child_qidlist.get(j));
				tv_little_option.setText(answerlist.get(0).getContent());
				tv_mul.setText(Configs.str_option[j]);
				linear_reason_item_option.addView(item_option_view);
				if(aeilist.get(i).getAnswer_id().equals(child_qidlist.get(j))){
					tv_little_option.setTextColor(Color.parseColor("#212121"));
					linear_mul.setBackgroundResource(R.drawable.image_result_right_flag);
					tv_mul.setTextColor(Color.parseColor("#ffffff"));
					String an=db.getReasonOptionName(this, qid, child_qidlist.get(j));
					t_an+=Utils.exChange(an);
					// The match is counted only when the user's choice for this sub-item is this
					// correct option.
					if(child_qidlist.get(j).equals(user_a)){
						s++;
					}
				}else{
					if(child_qidlist.get(j).equals(user_a)){
						linear_mul.setBackgroundResource(R.drawable.image_result_error_flag);
						tv_little_option.setTextColor(Color.parseColor("#757575"));
						tv_mul.setTextColor(Color.parseColor("#ffffff"));
					}
				}
			}
			linear_reason.addView(item_view);
		}
		lqe.setU_answer_submitted("[{"+Utils.mapToString(map)+"]}");
		// Every sub-item must be answered correctly, the same rule used in getAnswerStatus.
		if(s==aeilist.size()){
			r_map.put(p+1, true);
			total_result++;
			lqe.setJudge("1");
		}else{
			lqe.setJudge("0");
		}
		setCollectState(p,iv_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					collectBtn(p, iv_collect);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Shows every option in the correct style, then grades the user's order against answer_map by
	 * position. This is the same comparison as in getAnswerStatus, so an empty user list also ends
	 * up correct here.
	 */
	private void setView_sort(View view, int p, LittleQuestionEntity lqe) {
		final TextView tv_title_of = (TextView) view.findViewById(R.id.tv_title_of);
		final ImageView iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		TextView tv_useTime=(TextView) view.findViewById(R.id.tv_useTime);
		TextView radio_tv_explain=(TextView) view.findViewById(R.id.radio_tv_explain);
		LinearLayout linear_multiple=(LinearLayout)view.findViewById(R.id.linear_multiple);
		tv_title.setText(childQuestionlist.get(p).getContent());
		tv_useTime.setText("用时"+String.valueOf(sMap.getMap().get(p+1))+"秒");
		lqe.setCost(String.valueOf(sMap.getMap().get(p+1)));//时间
		List<String> child_qidlist=db.getOptionId(this, qid, childQuestionlist.get(p).getId());
		tv_title_of.setText("Question "+(p+1)+" of "+childQuestionlist.size());
		List<Answer_ex_information> answerAndExplainlist=db.getAnswerAndExplain(this,qid,"4");
		Map<Integer, String> answer_map=new HashMap<Integer, String>();
		// Builds the correct order keyed by the 1-based position parsed from ex_information. A
		// non-numeric value makes parseInt throw.
		for (int i = 0; i < answerAndExplainlist.size(); i++) {
			List<Answer_ex_information> optionlist=db.getSortOption(this, qid, answerAndExplainlist.get(i).getAnswer_id());
			answer_map.put(Integer.parseInt(answerAndExplainlist.get(i).getEx_information()), optionlist.get(0).getEx_information());
		}
		String a_t="";
		for (int j = 0; j <answer_map.size(); j++) {
			String o=answer_map.get(j+1);
			a_t+=Utils.exChange(o);
		}
		String q_explain=db.getExplain(this, qid, childQuestionlist.get(p).getId());
		if(q_explain==null||q_explain.equals("null")){
			q_explain="";
		}
		radio_tv_explain.setText(HtmlUtil.getTextFromHtml(Html.fromHtml(q_explain).toString()));
		for (int i = 0; i < child_qidlist.size(); i++) {
			View item_view=View.inflate(this, R.layout.multiple_result_text_item, null);
			LinearLayout linear_mul=(LinearLayout)item_view.findViewById(R.id.linear_mul);
			TextView tv_mul=(TextView)item_view.findViewById(R.id.tv_mul);
			TextView tv_multiple_option=(TextView)item_view.findViewById(R.id.tv_multiple_option);
			tv_multiple_option.setEnabled(false);
			linear_multiple.addView(item_view);
			List<Answer> answerlist=db.getOptionContent(this, qid,child_qidlist.get(i));
			tv_multiple_option.setText(answerlist.get(0).getContent());
			tv_mul.setText(Configs.str_option[i]);
			tv_multiple_option.setTextColor(Color.parseColor("#212121"));
			linear_mul.setBackgroundResource(R.drawable.image_result_right_flag);
			tv_mul.setTextColor(Color.parseColor("#ffffff"));
		}
		Map<Integer, String> user_answer_map=new HashMap<Integer, String>();
		if(user_sort_answerList!=null&&user_sort_answerList.size()>0){
			for (int s = 0; s < user_sort_answerList.size(); s++) {
				// Only the first character of each chosen option's content is compared with the
				// correct order.
				user_answer_map.put(s+1, user_sort_answerList.get(s).getContent().substring(0, 1));
			}
		}else{
			lqe.setJudge("-1");
		}
		boolean is_qualified=true;
		for(int q=0;q<user_answer_map.size();q++){
			if(!(user_answer_map.get(q+1)).equals(Utils.exChange(answer_map.get(q+1)))){
				is_qualified=false;
			}
		}
		if(is_qualified==true){
			r_map.put(p+1, true);
			total_result++;
			lqe.setJudge("1");
		}else{
			r_map.put(p+1, false);
			lqe.setJudge("0");
		}
		setCollectState(p,iv_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					collectBtn(p, iv_collect);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	List<String> mylist;
	/**
	 * Feeds lyricContentList to text_list. Each row shows its start time as mm:ss followed by the
	 * line's text.
	 */
	class TextAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return lyricContentList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses convertView when it is given. The text colour and background are set on every
			// call, so a recycled row never keeps earlier styling.
			if(convertView == null){
				view = inflater.inflate(R.layout.dictation_list_item, null);
			}else{
				view = convertView;
			}
			
			RelativeLayout relative_content_single=(RelativeLayout)view.findViewById(R.id.relative_content_single);
			TextView tv_content_en=(TextView)view.findViewById(R.id.tv_content_en);
			TextView tv_content_zh=(TextView)view.findViewById(R.id.tv_content_zh);
			// start_time is parsed as minutes ":" seconds. The seconds are rounded by
			// DecimalFormat("0"), which uses half-even rounding. For example, "1:23.6" gives 1
			// minute and 24 s, so 84000 ms is shown as "01:24".
			String[] playtime=lyricContentList.get(position).getStart_time().split(":");
			int playminute=Integer.parseInt(playtime[0]);
			double playsecond=Double.valueOf(playtime[1]);
			DecimalFormat  fmt = new DecimalFormat("0");
			String p_second=fmt.format(playsecond);
			int i_playsecond=Integer.parseInt(p_second);
			CharSequence everyTime = DateFormat.format("mm:ss", (playminute*60+i_playsecond)*1000);
			tv_content_en.setText(everyTime+" - "+lyricContentList.get(position).getContent());
			tv_content_en.setTextColor(Color.parseColor("#FF212121"));
			relative_content_single.setBackgroundResource(0);
			return view;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When playing, start() is called first to flip the state to paused and remove the
		// update callbacks, and the player is stopped. It is always released.
		if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
			start();
			mMediaPlayer.stop();
			if(updateThread!=null){
				handler.removeCallbacks(updateThread);
			}
		}
		if(mMediaPlayer!=null){
			mMediaPlayer.release();
		}
	}
}
