/*
 * Runs one listening exercise made of sub-questions, one question at a time in order. For each
 * question it plays one or more audio segments and then reveals the answer view that matches the
 * question type: single choice, multiple choice, a reasoning grid or a drag-to-order list. Once
 * the last segment ends, the timer starts counting. The ticks, start times and answers are kept in
 * maps keyed by the 1-based question position, q_pos. Submit hands all three maps to
 * QuestionFinishActivity. A favorite toggle can be used on any question: it updates the in-memory
 * list and the local database, and uploads the change in a background task.
 */
package com.pelsato.kaotuofu.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.Answer_ex_information;
import com.pelsato.kaotuofu.entity.Audio;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.myview.DragListAdapter;
import com.pelsato.kaotuofu.myview.DragView;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.myview.MyViewGroup;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.MyTimer;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoQuestionActivity extends BaseAppCompatActivity{
	/**
	 * Sub-questions passed in by the caller. The 1-based q_pos indexes this list as q_pos-1, and
	 * the size of the list decides when the Next button becomes Submit.
	 */
	List<Question> childQuestionlist;
	private TextView tv_next;
	private ImageView iv_back;
	private View question_radio;
	private View question_multiple;
	private View question_reasoning;
	private View question_sort;
	private TextView tv_doQuestion_progress;
	private TextView tv_childQuestion_title;
	private TextView tv_doQuestion_time;
	private TextView do_tv_endtime;
	private TextView do_tv_starttime;
	private SeekBar do_time_progress;
	private View before_audio;
	//选择题
	private TextView rb_a;
	private TextView rb_b;
	private TextView rb_c;
	private TextView rb_d;
	//多选
	private LinearLayout linear_multiple;
	private CheckBox tv_multiple_option;
	//推理题
	private LinearLayout linear_reason;
	
	/**
	 * A single player instance shared with mymp. mymp.mp3Play prepares a file, and the callers
	 * then call start on this player themselves.
	 */
	MediaPlayer mMediaPlayer;
	MyMediaPlayer mymp;
	MyDBManager mdb;
	/**
	 * True while the clock is visible. While it is false the time view shows the label 显示计时, and
	 * the tick handler checks for that exact text before writing the time.
	 */
	boolean showTime_flag = true;
	/**
	 * Holds the message code (101, 211, 216 or 251) that question_type takes from the question
	 * type. The completion listener sends it to mhandler once all audio has played.
	 */
	int view_show_handler;
	String mp3_path = "";
	/**
	 * Stays null when the question has a single audio segment. Otherwise it holds the file names
	 * in play order, and int_path is the index of the segment now playing.
	 */
	List<String> pathList = null;
	int int_path = 0;
	/**
	 * time counts timer ticks over the whole session and is shown as mm:ss. every_time counts
	 * ticks for the current question only and is reset when Next or Submit is pressed.
	 */
	int time = 0;
	int every_time = 0;
	ShareUtils su;
	/**
	 * Maps position to the epoch second at which question_type first showed that question.
	 */
	Map<Integer,String> map_starttime = new HashMap<>();
	String qid;
	String id_list;
	/**
	 * Must be at least 1, because the code reads childQuestionlist.get(q_pos-1). The value is
	 * overwritten from the extras, where getInt yields 0 if the key is missing.
	 */
	int q_pos = 1;
	/**
	 * Maps position to the number of ticks spent on that question; the click on Next or Submit
	 * stores it.
	 */
	Map<Integer,Integer> map_time = new HashMap<>();
	/**
	 * Maps position to the answer. Single choice stores one option id and multiple choice stores
	 * checked ids joined by commas. The reasoning grid stores Utils.transMapToString(init_map),
	 * which the restore code reads by splitting on commas, with row g at index g.
	 */
	Map<Integer,String> myAnswerMap = new HashMap<>();
	/**
	 * Holds the reasoning-grid row index and the chosen option id for that row, or "0" while no
	 * option is chosen in the row.
	 */
	Map<Integer,String> init_map = new HashMap<>();
	String tv_fenlei_title;
	String title;
	/**
	 * Option ids of the current single-choice question in A-D order. A click on rb_a..rb_d stores
	 * index 0..3 of this list.
	 */
	List<String> optionidlist = new ArrayList<>();
	MyTimer myTimer;
	private TextView tv_before;//重听提示
	List<String> mylist;
	private TextView tv_childQuestion_title_cue;
	private ImageView iv_fav;
	private LinearLayout linear_fav;
	DBManager db;
	/**
	 * Favorites of type 1 for the current user, loaded once in onCreate and then kept in step by
	 * collectBtn.
	 */
	List<CollectEntity> collectlist;
	/**
	 * Keyed by the zero-based question index in setCollectState and collectBtn. True means the
	 * next click adds the question to favorites, and false means the click removes it.
	 */
	Map<Integer,Boolean> m_collect_flag = new HashMap<>();
	DragView dragView;
	/**
	 * Reads the extras, seeds the per-position maps, binds the views, loads the favorites and
	 * shows the first question. The order matters: setDoQuestionTime must fill myAnswerMap before
	 * question_type calls equals or split on its entries.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.do_question_main);
		
		mdb = new MyDBManager(this);
		db = new DBManager(this);
		
		su = new ShareUtils(this);
		mMediaPlayer = new MediaPlayer();
		mymp = new MyMediaPlayer(this, mMediaPlayer);
		
		// childQuestionlist and q_pos must come in the extras. Without them, setDoQuestionTime and
		// question_type fail on the first access.
		Bundle bundle = getIntent().getExtras(); 
		if(bundle != null){
			tv_fenlei_title = bundle.getString("tv_fenlei_title");
			title = bundle.getString("title");
			qid = bundle.getString("qid");
			id_list = bundle.getString("id_list");
			childQuestionlist = (List<Question>) getIntent().getSerializableExtra("childQuestionlist");
			mylist = getIntent().getStringArrayListExtra("mylist");
			q_pos = bundle.getInt("q_pos");
		}	
		setDoQuestionTime();
		
		// Audio files for this exercise live in a folder named by qid; the file names read from
		// the database are appended to this path.
		mp3_path = Configs.local_path+"/topictrain/"+qid+"/";
		tv_next = (TextView) findViewById(R.id.tv_next);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		question_radio = findViewById(R.id.question_radio);
		question_multiple = findViewById(R.id.question_multiple);
		question_reasoning= findViewById(R.id.question_reasoning);
		question_sort= findViewById(R.id.question_sort);
		tv_doQuestion_progress = (TextView) findViewById(R.id.tv_doQuestion_progress);
		tv_childQuestion_title = (TextView) findViewById(R.id.tv_childQuestion_title);
		TextPaint tp = tv_childQuestion_title.getPaint();
		tp.setFakeBoldText(true);
		tv_doQuestion_time = (TextView) findViewById(R.id.tv_doQuestion_time);
		tv_before = (TextView) findViewById(R.id.tv_before);
		do_tv_starttime = (TextView) findViewById(R.id.do_tv_starttime);
		do_tv_endtime = (TextView) findViewById(R.id.do_tv_endtime);
		do_time_progress = (SeekBar) findViewById(R.id.do_time_progress);
		before_audio= findViewById(R.id.before_audio);
		tv_childQuestion_title_cue= (TextView) findViewById(R.id.tv_childQuestion_title_cue);
		iv_fav = (ImageView) findViewById(R.id.iv_fav);
		linear_fav = (LinearLayout) findViewById(R.id.linear_fav);
		//选择题
		rb_a = (TextView) findViewById(R.id.rb_a);
		rb_b = (TextView) findViewById(R.id.rb_b);
		rb_c = (TextView) findViewById(R.id.rb_c);
		rb_d = (TextView) findViewById(R.id.rb_d);
		//多选
		linear_multiple = (LinearLayout) findViewById(R.id.linear_multiple);
		//推理题
		linear_reason = (LinearLayout) findViewById(R.id.linear_reason);
		//排序
		dragView = (DragView) findViewById(R.id.dragView);
		
		// All buttons and options share one click listener, which tells them apart by view
		// identity.
		do_time_progress.setOnSeekBarChangeListener(seekListener);
		rb_a.setOnClickListener(clickListener);
		rb_b.setOnClickListener(clickListener);
		rb_c.setOnClickListener(clickListener);
		rb_d.setOnClickListener(clickListener);
		
		tv_doQuestion_time.setOnClickListener(clickListener);
		tv_next.setOnClickListener(clickListener);
		iv_back.setOnClickListener(clickListener);
		linear_fav.setOnClickListener(clickListener);
		// The query is built by string concatenation. Its user id comes from ShareUtils and
		// defaults to 0 when no id is stored.
		collectlist = mdb.query_collect("select * from user_label_jj where type="+1+" and is_favorite=1 and uid="+su.getInt("userid", 0));
		// The ticks from MyTimer arrive at mhandler as message 1. The timer is started only when
		// the audio finishes, and it is stopped on Next or Submit.
		myTimer = new MyTimer(mhandler);
		question_type();
		
		mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Each finished segment with a later one behind it starts that next segment; after
				// the last segment the timer starts. Example with three segments: int_path goes
				// 0→1→2, and at 2 the test 2 < 2 fails, so the answer view appears.
				if(pathList!=null && int_path < pathList.size()-1){
					// The seek bar updater is removed here and not posted again, so the
					// listen-again progress stops once a later segment starts.
					if(updateThread != null){
						handler.removeCallbacks(updateThread);
					}
					int_path++;
					mymp.mp3Play(mp3_path+pathList.get(int_path));
					mMediaPlayer.start();
				}else{
					// The answering time starts only after every segment has played, and the
					// matching type view is shown at the same moment.
					myTimer.startTimer();
					mhandler.sendEmptyMessage(view_show_handler);
				}
			}
		});
	}
	/**
	 * Sets the favorite icon and flag for the zero-based index by scanning collectlist. Each entry
	 * that does not match sets normal and true; a match sets pressed and false and stops the scan,
	 * so any match wins. Example: for [x, y] with the current id y, x first sets normal, then y
	 * sets pressed. With an empty list only the flag is set, to true.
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
			m_collect_flag.put(qq_pos, true);
		}
	}
	/**
	 * Runs on the main thread. Message 1 is a timer tick; the type codes show their own container
	 * and hide the other three.
	 */
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				time += 1;
				every_time += 1;
				// The tick count is multiplied by 1000 to give milliseconds for DateFormat. Taking
				// one tick as one second, 75 ticks shows as 01:15.
				CharSequence t = DateFormat.format("mm:ss",time*1000);
				// While the clock is hidden the counters keep growing; only the text is left
				// untouched.
				if(!tv_doQuestion_time.getText().toString().equals("显示计时")){
					tv_doQuestion_time.setText(t);
				}
				break;
			case 101:
				//选择题
				showQuestionTypeView(question_radio,question_multiple,question_reasoning,question_sort);
				break;
			case 211:
				//多选题
				showQuestionTypeView(question_multiple,question_radio,question_reasoning,question_sort);
				break;
			case 216:
				//推理题
				showQuestionTypeView(question_reasoning,question_radio,question_multiple,question_sort);
				break;
			case 251:
				//排序题
				showQuestionTypeView(question_sort,question_radio,question_multiple,question_reasoning);
				break;
			}
		}
	};
	/**
	 * Sets up the question at q_pos. It records its start time, hides every type view, starts the
	 * audio and builds the options for the type. The built view stays hidden until the completion
	 * listener sends view_show_handler.
	 */
	private void question_type(){
		map_starttime.put(q_pos, System.currentTimeMillis()/1000+"");
		//隐藏四个题型视图
		cancleQuestionTypeView(question_radio,question_multiple,question_reasoning,question_sort);
		tv_doQuestion_progress.setText("Question "+q_pos+" of "+childQuestionlist.size());
		tv_childQuestion_title.setText(childQuestionlist.get(q_pos-1).getContent());
		// The button label doubles as state, since clickListener compares the text "Next" to
		// choose between advancing and submitting.
		if(q_pos == childQuestionlist.size()){
			tv_next.setText("Submit");
		}else{
			tv_next.setText("Next");
		}
		
		// A count of exactly one plays that file directly. Any other count makes a pathList played
		// in order by the completion listener.
		List<String> audio_idList = db.getQuestionAudioId(this, qid, childQuestionlist.get(q_pos-1).getId());
		if(audio_idList.size() == 1){
			//如果音频为一段，一播完就进入答题时间
			pathList = null;
			// Only the name of the first Audio row for each id is used.
			List<Audio> audiolist = db.getAudioInfo(this, qid, audio_idList.get(0));
			mymp.mp3Play(mp3_path+audiolist.get(0).getName());
		}else{
			//如果音频为两段及以上，依次播放
			pathList = new ArrayList<>();
			// Restarts the segment index for every question, because pathList is rebuilt each
			// time.
			int_path = 0;
			for(int i=0;i<audio_idList.size();i++){
				List<Audio> audiolist = db.getAudioInfo(this, qid, audio_idList.get(i));
				pathList.add(audiolist.get(0).getName());
			}
			mymp.mp3Play(mp3_path+pathList.get(0));
		}
		mMediaPlayer.start();
		List<String> typeList = db.getQuestionAudioId_type(this, qid, childQuestionlist.get(q_pos-1).getId());
		handler.removeCallbacks(updateThread);
		// A type "0" among the audio ids marks a listen-again clip. For it the banner and seek bar
		// are shown; all other questions hide them.
		if(typeList.contains("0")){
			//Listen again提示
			before_audio.setVisibility(View.VISIBLE);
			// A title that contains "C" selects the conversation wording; any other title gets the
			// lecture wording.
			if(title .contains("C")){
				tv_before.setText("Listen again to part of the conversation. Then answer the question");
			}else{
				tv_before.setText("Listen again to part of the lecture. Then answer the question");
			}
			// getDuration returns milliseconds, so the seek bar range and its progress are both in
			// milliseconds, which matches seekTo.
			CharSequence end_time = DateFormat.format("mm:ss",mMediaPlayer.getDuration());
			do_tv_endtime.setText(end_time);
			do_time_progress.setMax(mMediaPlayer.getDuration());
			handler.post(updateThread);
		}else{
			before_audio.setVisibility(View.GONE);
		}
		
		
		List<String> child_qidlist = db.getOptionId(this, qid, childQuestionlist.get(q_pos-1).getId());
		// The four option views are reused across questions, so their bold text and checked
		// backgrounds are reset before the new texts are set.
		if(childQuestionlist.get(q_pos-1).getType().equals("101")){
			tv_childQuestion_title_cue.setVisibility(View.GONE);
			view_show_handler = 101;
			TextPaint tp1 = rb_a.getPaint();
			tp1.setFakeBoldText(false);
			TextPaint tp2 = rb_b.getPaint();
			tp2.setFakeBoldText(false);
			TextPaint tp3 = rb_c.getPaint();
			tp3.setFakeBoldText(false);
			TextPaint tp4 = rb_d.getPaint();
			tp4.setFakeBoldText(false);
			rb_a.setBackgroundResource(R.drawable.option_bg_normal);
			rb_b.setBackgroundResource(R.drawable.option_bg_normal);
			rb_c.setBackgroundResource(R.drawable.option_bg_normal);
			rb_d.setBackgroundResource(R.drawable.option_bg_normal);
			// Rebuilt for every question so that the A-D clicks store the ids of the current
			// options.
			if(optionidlist!=null){
				optionidlist.clear();
			}
			// Holds the index of the option already stored for this position, or -1 when no option
			// matches, so that it is drawn checked again.
			int ii=-1;//标记
			// Every option id goes into optionidlist, but only indices 0-3 get text on a view.
			for(int i=0;i<child_qidlist.size();i++){
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				optionidlist.add(answerlist.get(0).getId());
				// The entry is never null here, because setDoQuestionTime seeded "" for every
				// position.
				if(myAnswerMap.get(q_pos).equals(answerlist.get(0).getId())){
					ii = i;
				}
				if(i == 0){
					if(i == ii){
						rb_a.setBackgroundResource(R.drawable.option_bg_checked);
					}
					rb_a.setText("A: "+answerlist.get(0).getContent());
				}else if(i == 1){
					if(i == ii){
						rb_b.setBackgroundResource(R.drawable.option_bg_checked);
					}
					rb_b.setText("B: "+answerlist.get(0).getContent());
				}else if(i == 2){
					if(i == ii){
						rb_c.setBackgroundResource(R.drawable.option_bg_checked);
					}
					rb_c.setText("C: "+answerlist.get(0).getContent());
				}else if(i == 3){
					if(i == ii){
						rb_d.setBackgroundResource(R.drawable.option_bg_checked);
					}
					rb_d.setText("D: "+answerlist.get(0).getContent());
				}
			}
		}else if(childQuestionlist.get(q_pos-1).getType().equals("211")){
			// An answer list local to this rendering, captured by each checkbox listener. It
			// collects the ids toggled on while this question is shown.
			final List<String> an_list = new ArrayList<>();
			if(an_list.size()>0){
				an_list.clear();
			}
			tv_childQuestion_title_cue.setVisibility(View.VISIBLE);
			linear_multiple.removeAllViews();
			view_show_handler = 211;
			// The answer count comes from the options for which getAnswerNum returns non-null.
			// Example: five options with two non-null results give "Click on 2 answers".
			List<String> answerNum = new ArrayList<>();
			for(int i=0;i<child_qidlist.size();i++){
				String a_Num = db.getAnswerNum(this, qid,  child_qidlist.get(i));
				if(a_Num != null){
					answerNum.add(a_Num);
				}
				
				final int s = i;
				// One inflated row per option. The tv_multiple_option field ends up pointing at
				// the last row created.
				View multiple_view = View.inflate(this, R.layout.multiple_text_item, null);
				tv_multiple_option = (CheckBox) multiple_view.findViewById(R.id.tv_multiple_option);
				tv_multiple_option.setTypeface(MyApplication.face_e);
				linear_multiple.addView(multiple_view);
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				
				// An option is checked again when its id equals any comma-separated piece of the
				// stored answer.
				for(int m=0;m<myAnswerMap.get(q_pos).split(",").length;m++){
					if(myAnswerMap.get(q_pos).split(",")[m].equals(child_qidlist.get(i))){
						tv_multiple_option.setChecked(true);
					}
				}
				// Configs.str_option supplies the letter label by index, so the options must not
				// outnumber that array.
				tv_multiple_option.setText(Configs.str_option[i]+": "+answerlist.get(0).getContent());
				
				tv_multiple_option.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							//选中
							an_list.add(child_qidlist.get(s));
						}else{
							//取消
							an_list.remove(child_qidlist.get(s));
						}
						// Every toggle rewrites the whole stored answer from an_list joined with
						// ",". Example: checking B and then D stores B's id and D's id in that
						// order.
						myAnswerMap.put(q_pos, Utils.listToString(an_list, ","));
					}
				});
			}
			tv_childQuestion_title_cue.setText("Click on "+answerNum.size()+" answers");
		}else if(childQuestionlist.get(q_pos-1).getType().equals("216")){
			tv_childQuestion_title_cue.setVisibility(View.GONE);
			linear_reason.removeAllViews();
			view_show_handler = 216;
			List<Answer_ex_information> aeilist = db.getLittleContent(this, qid, "5");
			// Maps row to column to option view, so that a click can repaint only its own row.
			Map<Integer,Map<Integer,View>> v_map = new HashMap();
			for(int i=0;i<aeilist.size();i++){
				final int g = i;
				// Every row starts unchosen as "0" each time the grid is built.
				init_map.put(g, "0");
				View item_view = View.inflate(this, R.layout.reason_list_item, null);
				TextView tv_reason_item_title = (TextView) item_view.findViewById(R.id.tv_reason_item_title);
				tv_reason_item_title.setText(aeilist.get(i).getEx_information());
				MyViewGroup linear_reason_item_option = (MyViewGroup) item_view.findViewById(R.id.linear_reason_item_option);
				Map<Integer,View> vv_map = new HashMap();
				for(int j=0;j<child_qidlist.size();j++){
					final int f = j;
					View item_option_view = View.inflate(this, R.layout.reason_item_option, null);
					TextView tv_little_option = (TextView) item_option_view.findViewById(R.id.tv_little_option);
					vv_map.put(f, tv_little_option);
					v_map.put(g, vv_map);
					List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(j));
					
					// When the stored answer is not empty, piece g of its comma split is taken as
					// row g's choice, and the option with that id is drawn checked.
					for(int m=0;m<myAnswerMap.get(q_pos).split(",").length;m++){
						if(!myAnswerMap.get(q_pos).equals("")){
							if(myAnswerMap.get(q_pos).split(",")[g].equals(child_qidlist.get(j))){
								tv_little_option.setBackgroundResource(R.drawable.option_bg_checked);
							}
						}
					}
					
					tv_little_option.setText(Configs.str_option[j]+": "+answerlist.get(0).getContent());
					// A click records this column's option id for the row, repaints the row so
					// only the clicked view is checked, and then stores the serialized init_map as
					// the answer.
					v_map.get(g).get(f).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Each column records the id of its own option.
							if(f == 0){
								init_map.put(g, child_qidlist.get(0));
							}else if(f == 1){
								init_map.put(g, child_qidlist.get(1));
							}else{
								init_map.put(g, child_qidlist.get(f));
							}
							// Compares by reference to find the clicked view among the views in
							// its row.
							for(int ss=0;ss<v_map.get(g).size();ss++){
								if(v_map.get(g).get(ss) == v_map.get(g).get(f)){
									v_map.get(g).get(ss).setBackgroundResource(R.drawable.option_bg_checked);
								}else{
									v_map.get(g).get(ss).setBackgroundResource(R.drawable.option_bg_normal);
								}
							}
							String str_t = Utils.transMapToString(init_map);
							myAnswerMap.put(q_pos, str_t);
						}
					});
					linear_reason_item_option.addView(item_option_view);
				}
				linear_reason.addView(item_view);
			}
		}else if(childQuestionlist.get(q_pos-1).getType().equals("251")){
			tv_childQuestion_title_cue.setVisibility(View.VISIBLE);
			tv_childQuestion_title_cue.setText("Drag a sentence to the space where it belongs.");
			view_show_handler = 251;
			ArrayList<Answer> sortlist = new ArrayList<>();
			for(int i=0;i<child_qidlist.size();i++){
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				// setContent changes the Answer returned by the database in place, so the adapter
				// shows the label with the text.
				answerlist.get(0).setContent(Configs.str_option[i]+": "+answerlist.get(0).getContent());
				sortlist.add(answerlist.get(0));
			}
			DragListAdapter adapter = new DragListAdapter(this, sortlist );
			dragView.setAdapter(adapter);
		}
		// The favorite state uses the zero-based index.
		setCollectState(q_pos-1,iv_fav);
	}
	/**
	 * Main-thread handler used only to post and remove updateThread.
	 */
	Handler handler = new Handler();
	
	//更新播放进度
	Runnable updateThread = new Runnable() {	
		// Every 100 ms it shows the bar's current progress as mm:ss and then moves the bar to the
		// player position. It posts itself again until removeCallbacks is called in question_type,
		// in the completion listener or in onDestroy.
		@Override
		public void run() {
			CharSequence start_time = DateFormat.format("mm:ss",do_time_progress.getProgress());
			do_tv_starttime.setText(""+start_time);
			do_time_progress.setProgress(mMediaPlayer.getCurrentPosition());
			handler.postDelayed(updateThread, 100);
		}
	};
	/**
	 * Only drags by the user seek the player; the progress set by updateThread has fromUser false
	 * and is ignored.
	 */
	private OnSeekBarChangeListener seekListener = new OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(fromUser){
				CharSequence time = DateFormat.format("mm:ss",progress);
				do_tv_starttime.setText(""+time);
				mMediaPlayer.seekTo(progress);
			}
		}
	};
	/**
	 * A single listener for all buttons. Each branch tests one view by reference, so at most one
	 * branch runs for a click.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The back icon opens the same exit dialog as the hardware back key. The activity
			// finishes only when the dialog is cancelled and my.choose() is true.
			if(v == iv_back){
				final MyDialogView my = new MyDialogView(DoQuestionActivity.this, "退出练习", "确定要退出练习？");
				my.show();
				my.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(my.choose()){
							finish();
						}
					}
				});
			}
			// Stores the ticks for the question being left, resets the per-question counter and
			// stops the timer. The timer starts again only after the next question's audio ends.
			if(v == tv_next){
				map_time.put(q_pos, every_time);
				every_time = 0;
				myTimer.stopTimer();
				if(tv_next.getText().toString().equals("Next")){
					q_pos += 1;
					question_type();
				}else{
					// Submit packs the time, start-time and answer maps into a SerializableMap and
					// passes on the extras this screen received. It then finishes, so back does
					// not return here.
					Intent in = new Intent(DoQuestionActivity.this,QuestionFinishActivity.class);
					SerializableMap sMap = new SerializableMap();
					sMap.setMap(map_time);
					sMap.setMap_starttime(map_starttime);
					sMap.setAnswer_map(myAnswerMap);
					Bundle bundle = new Bundle();
					bundle.putSerializable("map_time", sMap);
					in.putExtras(bundle);
					in.putExtra("tv_fenlei_title", tv_fenlei_title);
					in.putExtra("title", title);
					in.putExtra("childQuestionlist", (Serializable)childQuestionlist);
					in.putExtra("qid", qid);
					in.putExtra("id_list", id_list);
					in.putExtra("q_pos", q_pos);
					in.putStringArrayListExtra("mylist",(ArrayList<String>) mylist);
					// The drag order is attached only when the list is non-empty. It reflects the
					// last ordering question that was shown.
					if(dragView!=null){
						if(dragView.getList()!=null&&dragView.getList().size()>0){
							in.putExtra("user_sort_answerList", dragView.getList());
						}
					}
					startActivity(in);
					finish();
				}
			}
			if(v == tv_doQuestion_time){
				if(showTime_flag){
					tv_doQuestion_time.setText("显示计时");
					showTime_flag = false;
				}else{
					CharSequence t = DateFormat.format("mm:ss",time*1000);
					tv_doQuestion_time.setText(t);
					showTime_flag = true;
				}
			}
			// Each option stores the id at its index in optionidlist and highlights only itself.
			// That index must exist, which needs at least 1-4 options.
			if(v == rb_a){
				myAnswerMap.put(q_pos, optionidlist.get(0));
				setRbBg(rb_a,rb_b,rb_c,rb_d);
			}
			if(v == rb_b){
				myAnswerMap.put(q_pos, optionidlist.get(1));
				setRbBg(rb_b,rb_a,rb_c,rb_d);
			}
			if(v == rb_c){
				myAnswerMap.put(q_pos, optionidlist.get(2));
				setRbBg(rb_c,rb_a,rb_b,rb_d);
			}
			if(v == rb_d){
				myAnswerMap.put(q_pos, optionidlist.get(3));
				setRbBg(rb_d,rb_a,rb_b,rb_c);
			}
			// The favorite toggle works on the zero-based index of the current question.
			if(v == linear_fav){
				collectBtn(q_pos-1,iv_fav);
			}
		}
	};
	/**
	 * Scratch buffers written by keepOption and read by setCollectValue. collectBtn clears them
	 * before every toggle.
	 */
	String ce_answer = "";
	List<String> ce_option_list=new ArrayList<>();
	List<String> ce_little_title_list=new ArrayList<>();
	List<String> ce_little_title_option_list=new ArrayList<>();
	int collect_click_pos =0;
	/**
	 * Fills the buffers for the question, then flips its favorite state. Collecting adds an entity
	 * to collectlist and uploads is_favorite "1". Removing deletes the local row by question id,
	 * drops it from collectlist and uploads "0". When collecting, the local row is written only
	 * after the upload task returns.
	 */
	private void collectBtn(int qq_pos,ImageView iv_collect){
		ce_option_list.clear();
		ce_little_title_list.clear();
		ce_little_title_option_list.clear();
		keepOption(qq_pos);
		if(m_collect_flag.get(qq_pos)){
			m_collect_flag.put(qq_pos, false);
			iv_collect.setBackgroundResource(R.drawable.btn_fav_press);
			// setCollectValue is called twice on purpose, once for the list and once for the
			// upload; both calls read the same buffers and question.
			collectlist.add(setCollectValue("","1",qq_pos));
			upload_collect(setCollectValue("","1",qq_pos),qq_pos+"");
		}else{
			m_collect_flag.put(qq_pos, true);
			iv_collect.setBackgroundResource(R.drawable.btn_fav_normal);
			//删除
			mdb.delete_collect(childQuestionlist.get(qq_pos).getId());
			for(int j=0;j<collectlist.size();j++){
				if(collectlist.get(j).getJid().equals(childQuestionlist.get(qq_pos).getId())){
					collectlist.remove(collectlist.get(j));
				}
			}
			upload_collect(setCollectValue("","0",qq_pos),qq_pos+"");
		}
	}
	/**
	 * Builds a favorite record for the question at click_pos from the scratch buffers. createTime
	 * is in epoch seconds and lastmodifyTime is local time as yyyy-MM-dd HH:mm:ss. title_2 is
	 * 1-based, so index 2 gives "Q3".
	 */
	private CollectEntity setCollectValue(String success,String isfavorite,int click_pos){
		CollectEntity ce = new CollectEntity();
		ce.setType("1");
		ce.setUid(su.getInt("userid", 0)+"");
		ce.setJid(childQuestionlist.get(click_pos).getId());
		ce.setCreateTime(System.currentTimeMillis()/1000+"");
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
		// The option and row-title lists are stored as JSON text produced by
		// JSONHelper1.list2json.
		ce.setQuestion_option(JSONHelper1.list2json(ce_option_list));
		ce.setQuestion_title_little(JSONHelper1.list2json(ce_little_title_list));
		ce.setAnswer(ce_answer);
		return ce;
	}
	/**
	 * Fills ce_option_list with the labeled option texts and sets ce_answer to the correct answer
	 * letters for the question at index pt, with separate steps for each of the four type codes.
	 */
	private void keepOption(int pt){
		List<String> child_qidlist = db.getOptionId(this, qid, childQuestionlist.get(pt).getId());
		// Answer rows for "2" are matched against option ids to find the correct single-choice or
		// multiple-choice options.
		List<Answer_ex_information> answerAndExplainlist = db.getAnswerAndExplain(this, qid,"2");
		// Single choice. Every option is offered to keepAnswer, which overwrites ce_answer
		// whenever that option's id appears among the answer rows.
		if(childQuestionlist.get(pt).getType().equals("101")){
			String userAnswer = "";
			for(int i=0;i<child_qidlist.size();i++){
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				if(i == 0){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),userAnswer);
					ce_option_list.add("A: "+answerlist.get(0).getContent());
				}else if(i == 1){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),userAnswer);
					ce_option_list.add("B: "+answerlist.get(0).getContent());
				}else if(i == 2){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),userAnswer);
					ce_option_list.add("C: "+answerlist.get(0).getContent());
				}else if(i == 3){
					keepAnswer(answerAndExplainlist,answerlist.get(0).getId(),userAnswer);
					ce_option_list.add("D: "+answerlist.get(0).getContent());
				}
			}
		}else if(childQuestionlist.get(pt).getType().equals("211")){
			List<String> an_list = new ArrayList<>();
			for(int i=0;i<child_qidlist.size();i++){
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				ce_option_list.add(Configs.str_option[i]+": "+answerlist.get(0).getContent());
				for(int j=0;j<answerAndExplainlist.size();j++){
					if(answerAndExplainlist.get(j).getAnswer_id().equals(answerlist.get(0).getId())){
						an_list.add(answerlist.get(0).getId());
					}
				}
			}
			String t_an = "";
			for(int m=0;m<an_list.size();m++){
				String an = db.getRightAnswer(this, qid, an_list.get(m));
				t_an += Utils.exChange(an);
			}
			ce_answer = t_an;
		}else if(childQuestionlist.get(pt).getType().equals("216")){
			String t_an = "";
			List<Answer_ex_information> aeilist = db.getLittleContent(this, qid, "5");
			for(int i=0;i<aeilist.size();i++){
				ce_little_title_list.add(aeilist.get(i).getEx_information());
				for(int j=0;j<child_qidlist.size();j++){
					List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(j));
					ce_little_title_option_list.add(Configs.str_option[j]+": "+answerlist.get(0).getContent());
					if(aeilist.get(i).getAnswer_id().equals(child_qidlist.get(j))){
						String an = db.getReasonOptionName(this, qid, child_qidlist.get(j));
						t_an += Utils.exChange(an);
					}
				}
				ce_option_list.add(JSONHelper1.list2json(ce_little_title_option_list));
				ce_little_title_option_list.clear();
			}
			ce_answer = t_an;
		}else if(childQuestionlist.get(pt).getType().equals("251")){
			List<Answer_ex_information> sort_answerAndExplainlist = db.getAnswerAndExplain(this, qid,"4");
			for(int i=0;i<child_qidlist.size();i++){
				List<Answer> answerlist = db.getOptionContent(this, qid, child_qidlist.get(i));
				ce_option_list.add(Configs.str_option[i]+": "+answerlist.get(0).getContent());
			}
			Map<Integer,String> answer_map = new HashMap<>();
			for(int i=0;i<sort_answerAndExplainlist.size();i++){
				List<Answer_ex_information> optionlist = db.getSortOption(this, qid, sort_answerAndExplainlist.get(i).getAnswer_id());
				answer_map.put(Integer.parseInt(sort_answerAndExplainlist.get(i).getEx_information()), optionlist.get(0).getEx_information());
			}
			String a_t = "";
			for(int j=0;j<answer_map.size();j++){
				String o = answer_map.get(j+1);
				a_t += Utils.exChange(o);
			}
			ce_answer = a_t;
		}
	}
	/**
	 * Scans the answer rows for right_id. On a match it sets ce_answer to the converted correct
	 * answer followed by userAnswer, adds "|" and userAnswer when userAnswer is not empty, and
	 * stops.
	 */
	private void keepAnswer(List<Answer_ex_information> list,String right_id,String userAnswer){
		for(int n=0;n<list.size();n++){
			if(list.get(n).getAnswer_id().equals(right_id)){
				ce_answer = Utils.exChange(db.getRightAnswer(this, qid, right_id))+userAnswer;
				if(!userAnswer.equals("")){
					ce_answer = ce_answer+"|"+userAnswer;
				}
				break;
			}
		}
	}
	/**
	 * Sends one favorite change in the background. params[0] is the JSON payload and params[1] is
	 * the zero-based position. record is set by upload_collect before execute.
	 */
	public class UploadCollectTask extends AsyncTask<String, String, String>{
		private int click_pos;
		private CollectEntity record;

		/**
		 * Runs off the main thread. It records the position in collect_click_pos and returns the
		 * server's reply from UploadCollectResult.
		 */
		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(DoQuestionActivity.this);
			click_pos = Integer.parseInt(params[1]);
			collect_click_pos = click_pos;
			return login.UploadCollectResult(params[0]);
		}
		/**
		 * Runs on the main thread after the upload. A reply of "1" is stored as upload_success
		 * "0", and any other reply is stored as "1".
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String success = "";
			if(result.equals("1")){
				success="0";
			}else{
				success="1";
			}
			// Adds the local row, built when the task was made, only if the question is still
			// collected when the response arrives; un-collecting in between skips it.
			if(!m_collect_flag.get(click_pos)){
				record.setUpload_success(success);
				mdb.add_collect(record);
			}
		}
	}
	/**
	 * Copies the fields needed for the upload into one Upload_collect_entity and sends it as a
	 * one-element JSON list. The local record is always built with is_favorite "1", so
	 * onPostExecute adds it only while the question is still collected.
	 */
	private void upload_collect(CollectEntity entity,String collect_pos){
		List<Upload_collect_entity> collect_list = new ArrayList<>();
		Upload_collect_entity uce = new Upload_collect_entity();
		uce.setUid(entity.getUid());
		uce.setJid(entity.getJid());
		uce.setType(entity.getType());
		uce.setQ_source(entity.getQ_source());
		uce.setIs_favorite(entity.getIs_favorite());
		uce.setLastmodifyTime(entity.getLastmodifyTime());
		collect_list.add(uce);
		String result_list = JSONHelper1.list2json(collect_list);
		UploadCollectTask task = new UploadCollectTask();
		task.record = setCollectValue("","1",Integer.parseInt(collect_pos));
		task.execute(result_list,collect_pos);
	}
	/**
	 * Marks v1 as chosen with bold text and the checked background, and resets the other three.
	 */
	private void setRbBg(TextView v1,TextView v2,TextView v3,TextView v4){
		TextPaint tp1 = v1.getPaint();
		tp1.setFakeBoldText(true);
		TextPaint tp2 = v2.getPaint();
		tp2.setFakeBoldText(false);
		TextPaint tp3 = v3.getPaint();
		tp3.setFakeBoldText(false);
		TextPaint tp4 = v4.getPaint();
		tp4.setFakeBoldText(false);
		v1.setBackgroundResource(R.drawable.option_bg_checked);
		v2.setBackgroundResource(R.drawable.option_bg_normal);
		v3.setBackgroundResource(R.drawable.option_bg_normal);
		v4.setBackgroundResource(R.drawable.option_bg_normal);
	}
	/**
	 * Shows v1 and hides the other three, so exactly one type container is visible.
	 */
	private void showQuestionTypeView(View v1,View v2,View v3,View v4){
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);
	}
	/**
	 * Hides all four type containers until the audio for the new question ends.
	 */
	private void cancleQuestionTypeView(View v1,View v2,View v3,View v4){
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);
	}
	/**
	 * Seeds positions 1..n with 0 ticks, an empty answer and a true favorite flag. Example: three
	 * questions get keys 1, 2 and 3. The empty answers keep the equals and split calls in
	 * question_type from failing on null.
	 */
	private void setDoQuestionTime(){
		for(int i=1;i<childQuestionlist.size()+1;i++){
			map_time.put(i, 0);
			myAnswerMap.put(i,"");
			m_collect_flag.put(i, true);
		}
	}
	/**
	 * The back key opens the exit confirmation instead of closing the screen; all other keys go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			final MyDialogView my = new MyDialogView(this, "退出练习", "确定要退出练习？");
			my.show();
			my.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(my.choose()){
						finish();
					}
				}
			});
		}
		// Back only opens the exit dialog (or popup); leaving is the dialog's choice.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	/**
	 * The player is released, so neither it nor mymp can be used after this point.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases playback, the progress updates and the ticking timer so no further
		// callbacks update the closed screen.
		handler.removeCallbacks(updateThread);
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		myTimer.stopTimer();
	}
	
}
