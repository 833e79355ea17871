/*
 * Shows the preparation page for one listening item, identified by qid. onCreate reads the launch
 * extras and wires the views. Every onResume then reloads the user's local question and dictation
 * logs, collected words, collected sentences and notes, and builds a new MediaPlayer for the
 * item's audio. The flag extra picks the mode: zero means a question item stored under the
 * topictrain folder, and any other value means a dictation item stored under the dictation folder,
 * with the question controls hidden. A Handler runnable keeps the seek bar and time label in step
 * with playback. onDestroy releases the player and, when any note changes are pending, posts them
 * to a sync service.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.ListenNotesAdapter;
import com.pelsato.kaotuofu.adapter.ReadyPageCollectionSentenceAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.Audio;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.LittleQuestionEntity;
import com.pelsato.kaotuofu.entity.Lyric;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.json.JsonObjectUtils;
import com.pelsato.kaotuofu.myview.MyListView;
import com.pelsato.kaotuofu.myview.MyViewGroup;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.NewDownFileTast;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyPageActivity extends BaseAppCompatActivity{
    private ReadyPageCollectionSentenceAdapter readyPageCollectionSentenceAdapter;
    private String cate_level;
    private ListenNotesAdapter listenNotesAdapter;
    private LinearLayout linear_goTo_listen;
    private LinearLayout linear_goTo_question;

    private TextView tv_audio_starttime;

    /**
     * Created on each tap of the question entry while the item's folder is absent; no shown code
     * reads it afterwards.
     */
    NewDownFileTast downFileTask;

    private MyViewGroup viewgroup_order;

    private TextView tv_content_title;
    private TextView tv_content_title_cn;
    private ImageView iv_difficult;
    private TextView tv_fenlei_title;
    private MyListView list_sentence;
    private MyListView list_nots;
    private RelativeLayout relative_diff;
    private RelativeLayout relative_record_diction;
    private RelativeLayout relative_record_question;
    private TextView tv_record_question;
    private TextView tv_title;
    private TextView tv_record_diction;
    private TextView tv_record_question_look;
    private TextView tv_record_collect_sentence;
    private TextView tv_record_collect_words;
    private TextView tv_title_center;

    String title;
    String qid;
    private ImageView iv_back;
    List<Audio> audiolist;
    List<Question> childQuestionlist;
    DBManager db;
    ShareUtils su;

    private TextView tv_lookText;
    private TextView tv_audio_endtime;
    private ImageView btn_play;
    private SeekBar progress;
    private MediaPlayer mMediaPlayer;
    String dictation_type;
    /**
     * Launch mode from the "flag" extra, 0 when there are no extras. Zero selects question mode,
     * any other value selects dictation mode, and 2 also switches the titles to the "SSS" forms.
     */
    int flag = 0;
    private ImageView image_1;
    private ImageView image_2;
    private ImageView image_3;
    private ImageView image_4;
    private ImageView image_5;
    private TextView tv_record_notes;


    /**
     * Holds en_title, ch_title and title in that order. initData refills it and it is passed to
     * the result screen.
     */
    List<String> mylist = new ArrayList<String>();

    String en_title;
    String ch_title = "";
    /**
     * Question log rows for this user and qid, newest first, so index 0 is always the latest
     * attempt.
     */
    List<QuestionRecordEntity> qrelist;
    List<DictationRecordEntity> drelist_listen;
    /**
     * Both this helper and dbManager are MyDBManager instances. mdb is made once in onCreate and
     * reads the logs, while dbManager is recreated on every initData and serves the collection
     * queries.
     */
    MyDBManager mdb;
    MyDBManager dbManager;
    View view_word;
    String fenlei_title;
    String mp3_path = "";
    /**
     * Player state for togglePlay: 1 means paused or not started, 0 means playing. Case 2 is
     * accepted but does nothing, and no shown code assigns it.
     */
    private int currentState = 1;

    Handler handler = new Handler();
    /**
     * Runs every 100 ms from the moment togglePlay posts it until removeCallbacks is called. It
     * writes the bar's current value as mm:ss and then moves the bar to the player position; both
     * are in milliseconds, so 75000 shows as 01:15.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            CharSequence time = DateFormat.format("mm:ss", progress.getProgress());
            tv_audio_starttime.setText("" + time);
            progress.setProgress(mMediaPlayer.getCurrentPosition());
            handler.postDelayed(updateThread, 100);
        }
    };
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Only drags by the user seek the player. The updater's own setProgress calls arrive with
        // fromUser false, so the bar never seeks the audio back to itself.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                CharSequence time = DateFormat.format("mm:ss", progress);
                tv_audio_starttime.setText("" + time);
                mMediaPlayer.seekTo(progress);
            }
        }
    };

    /**
     * One listener is shared by all clickable views and compares the clicked view by identity. The
     * branches are independent ifs, so at most the branch for the matching view runs.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {

        public void onClick(View v) {
            if(v==iv_back){
                finish();
            }

            if(v==linear_goTo_listen){//精听
                Intent in = new Intent(ReadyPageActivity.this,
                        DoDictationActivity.class);
                // In mode 2 the dictation screen receives "SSS" plus the category title instead of
                // the page title.
                if(flag==2){
                    in.putExtra("title","SSS"+fenlei_title);
                    in.putExtra("en_title", en_title);
                }else {
                    in.putExtra("title", tv_title.getText().toString());
                    in.putExtra("en_title", en_title);
                }
                    in.putExtra("qid", qid);
                    in.putExtra("sss_date", "");
                    in.putExtra("dictation_type", dictation_type);
                    in.putExtra("flag", flag);
                    startActivity(in);
            }

            if(v==linear_goTo_question){//做题
                // Question mode needs the item's unpacked folder. When it is absent the tap only
                // starts the zip download, and the user must tap again once the folder exists.
                if(FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+qid)){
                    Intent in = new Intent(ReadyPageActivity.this,
                            DoQuestionReadyActivity.class);

                        in.putExtra("title", tv_title.getText().toString());
                        in.putExtra("qid", qid);
                        in.putExtra("id_list", qid);
                        in.putExtra("tv_fenlei_title", fenlei_title);
                        startActivity(in);
                }else {
                    Toast.makeText(ReadyPageActivity.this, "下载中...", Toast.LENGTH_SHORT).show();
                    DownLoad();
                }

            }

            if(v==tv_record_question_look){//查看结果
                // This view is made visible only when qrelist has a row, so index 0 exists here.
                // Details open only if that row has a result list and both the topictrain and
                // dictation folders for qid are present.
                if(qrelist.get(0).getResult_list().isEmpty()||(!FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+qid))||(!FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid))){
                    Toast.makeText(ReadyPageActivity.this, "网站做题数据，暂无详情！", Toast.LENGTH_SHORT).show();
                }else{
                    Intent in = new Intent(ReadyPageActivity.this,
                            DoResultActivity.class);
                    in.putExtra("qid", qid);
                    in.putExtra("title", tv_title.getText().toString());
                    // The lists and maps passed here were filled by initData and setResultShow
                    // during the last resume.
                    in.putStringArrayListExtra("mylist", (ArrayList<String>) mylist);
                    in.putExtra("user_sort_answerList", (Serializable) user_sort_answerList);

                    // The three HashMaps are wrapped in SerializableMap so they travel together as
                    // one Bundle extra under the key "map_time".
                    SerializableMap sMap = new SerializableMap();
                    sMap.setMap(map_time);
                    sMap.setMap_starttime(map_starttime);
                    sMap.setAnswer_map(myAnswerMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map_time", sMap);
                    in.putExtras(bundle);
                    startActivity(in);
                }

            }
            if(v==btn_play){
                togglePlay();
            }
            if(v==tv_lookText) {//查看原文

                Intent intent = new Intent(ReadyPageActivity.this, FullTextActivity.class);
                intent.putExtra("qid", qid);
                startActivity(intent);



            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readypage_main);
        mdb=new MyDBManager(this);
        su=new ShareUtils(this);
        // With no extras, every title, qid and cate_level stays null and flag stays 0, which
        // selects question mode.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            flag=bundle.getInt("flag");
            title=bundle.getString("title");
            en_title=bundle.getString("en_title");
            ch_title = bundle.getString("ch_title");
            fenlei_title=bundle.getString("fenlei_title");
            qid=bundle.getString("qid");
            dictation_type=bundle.getString("dictation_type");
            cate_level=bundle.getString("cate_level");

        }
        // These views come from the activity layout and must be found before initTopView runs,
        // because initTopView attaches clickListener to them.
        iv_back=(ImageView) this.findViewById(R.id.iv_back);
        tv_title=(TextView) this.findViewById(R.id.tv_title);
        linear_goTo_listen=(LinearLayout) this.findViewById(R.id.linear_goTo_listen);
        linear_goTo_question=(LinearLayout) this.findViewById(R.id.linear_goTo_question);
        image_5 = (ImageView) this.findViewById(R.id.image_5);
        tv_record_notes = (TextView) this.findViewById(R.id.tv_record_notes);


        // The top view holds the player, the record rows and the word chips. It is added as the
        // header of the sentence list, so it scrolls together with the collected sentences.
        View topview = getLayoutInflater().inflate(R.layout.readypage_main_view, null);
        initTopView(topview);
        list_sentence=(MyListView) ReadyPageActivity.this.findViewById(R.id.list_sentence);
        list_nots=(MyListView) ReadyPageActivity.this.findViewById(R.id.list_nots);
        list_sentence.addHeaderView(topview);


        // Both branches set the same titles; mode 2 also hides the Chinese title.
        if(flag==2){
            tv_title.setText(this.title);
            tv_title_center.setText(this.title);
            tv_content_title_cn.setVisibility(View.GONE);
        }else {

            tv_title.setText(this.title);
            tv_title_center.setText(this.title);
        }
        tv_content_title.setText(en_title);
        tv_fenlei_title.setText(fenlei_title);
        tv_content_title_cn.setText(ch_title);
        setDiff();
    }
    private void initTopView(View topview) {
        tv_title_center= (TextView) topview.findViewById(R.id.tv_title_center);
        tv_content_title=(TextView) topview.findViewById(R.id.tv_content_title);
        tv_content_title_cn=(TextView)topview.findViewById(R.id.tv_content_title_cn);
        tv_fenlei_title=(TextView)topview.findViewById(R.id.tv_fenlei_title);
        iv_difficult=(ImageView) topview.findViewById(R.id.iv_difficult);
        relative_diff=(RelativeLayout) topview.findViewById(R.id.relative_diff);
        relative_record_diction=(RelativeLayout) topview.findViewById(R.id.relative_record_diction);
        relative_record_question=(RelativeLayout) topview.findViewById(R.id.relative_record_question);
        tv_record_diction=(TextView) topview.findViewById(R.id.tv_record_diction);
        tv_record_question=(TextView) topview.findViewById(R.id.tv_record_question);
        tv_record_question_look=(TextView) topview.findViewById(R.id.tv_record_question_look);
        tv_lookText=(TextView) topview.findViewById(R.id.tv_lookText);
        tv_record_collect_sentence=(TextView) topview.findViewById(R.id.tv_record_collect_sentence);
        tv_record_collect_words=(TextView) topview.findViewById(R.id.tv_record_collect_words);
        image_1 = (ImageView) topview.findViewById(R.id.image_1);
        image_2 = (ImageView) topview.findViewById(R.id.image_2);
        image_3 = (ImageView) topview.findViewById(R.id.image_3);
        image_4 = (ImageView) topview.findViewById(R.id.image_4);
        viewgroup_order = ( MyViewGroup) topview.findViewById(R.id.viewgroup_order);

        progress = (SeekBar) topview.findViewById(R.id.progress);
        progress.setOnSeekBarChangeListener(seekListener);//设置监听器
        btn_play= (ImageView) topview.findViewById(R.id.btn_play);
        btn_play.setOnClickListener(clickListener);

        tv_audio_starttime=(TextView) topview.findViewById(R.id.tv_audio_starttime);
        tv_audio_endtime=(TextView) topview.findViewById(R.id.tv_audio_endtime);

        iv_back.setOnClickListener(clickListener);
        linear_goTo_listen.setOnClickListener(clickListener);
        linear_goTo_question.setOnClickListener(clickListener);
        tv_record_question_look.setOnClickListener(clickListener);
        tv_lookText.setOnClickListener(clickListener);//查看原文

    }
    /**
     * Converts a seconds string such as "75.320" to "01:15". It keeps the digits before the first
     * dot and formats them as milliseconds. The input must contain a dot: with none, indexOf
     * returns -1 and substring throws.
     */
    private String stringToTime(String str){
        int index=str.indexOf(".");
        String secondsText=str.substring(0,index);
        int seconds=Integer.parseInt(secondsText);
        CharSequence time = DateFormat.format("mm:ss", seconds*1000);
        return time.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
    private void initData(){
        dbManager = new MyDBManager(this);
        // sqlEscapeString quotes qid and doubles any single quotes inside it. String.valueOf turns
        // a null qid into the text "null". The uid comes from preferences and defaults to 0.
        String qidLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(qid));
        qrelist = mdb.query_questionRecord("select * from learning_log where uid="+su.getInt("userid", 0)+" and qid="+qidLiteral+" order by exam_unique desc");
        drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid="+su.getInt("userid", 0)+" and qid="+qidLiteral );
        // A latest attempt lights the question icon, shows its result text and reveals the
        // view-results link. With no attempt the link is made invisible, which keeps the click
        // branch from reading an empty list.
        if(qrelist!=null&&qrelist.size()>0){//说明读取成功
            image_2.setImageResource(R.drawable.image_zuoti_light);
            tv_record_question_look.setVisibility(View.VISIBLE);
            tv_record_question.setTextColor(getResources().getColor(R.color.color_c35));
            tv_record_question.setText("上次做题结果："+qrelist.get(0).getQuestion_result());
        }else{
            image_2.setImageResource(R.drawable.image_zuoti_gray);
            tv_record_question_look.setVisibility(View.INVISIBLE);
            tv_record_question.setTextColor(getResources().getColor(R.color.color_c36));
            tv_record_question.setText("上次做题结果：未练习过");
        }
        // The dictation count is read from the first row returned; the query sets no order.
        if(drelist_listen!=null&&drelist_listen.size()>0){
            image_1.setImageResource(R.drawable.image_jingting_light);
            tv_record_diction.setTextColor(getResources().getColor(R.color.color_c35));
            tv_record_diction.setText("精听次数： x"+drelist_listen.get(0).getDictation_total());
        }
        else{
            tv_record_diction.setTextColor(getResources().getColor(R.color.color_c36));
            image_1.setImageResource(R.drawable.image_jingting_gray);
            tv_record_diction.setText("精听次数： x0");
        }

        // These lists are cleared first because initData runs on every resume. Without this,
        // mylist would gain three entries per resume and the sort answers would be added again.
        mylist.clear();
        user_sort_answerList.clear();
        mylist.add(en_title);
        mylist.add(ch_title);
        mylist.add(title);

        db = new DBManager(this);
        // The previous player's updater is removed before the player is released. Otherwise the
        // runnable would keep calling getCurrentPosition on a released player.
        if (mMediaPlayer != null) {
            handler.removeCallbacks(updateThread);
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        MyMediaPlayer mp = new MyMediaPlayer(this,mMediaPlayer);
        if (flag!=0) {//精听题

            relative_record_question.setVisibility(View.GONE);//精听题做题
            linear_goTo_question.setVisibility(View.GONE);//精听题做题

            mp3_path = Configs.local_path+"/dictation/" + qid + "/";

            List<Lyric> lyriclist = db.getLyric(this, qid);
            String wholeTime = "";
            String wholeId = "";

            // The first lyric entry with level "0" marks the whole-passage audio. Its id names the
            // mp3 file and its audio_time sets the end-time label.
            for(int i=0;i<lyriclist.size();i++){
                if(lyriclist.get(i).getLevel().equals("0")){//如果是长音频
                    wholeId=lyriclist.get(i).getId();
                    wholeTime=lyriclist.get(i).getAudio_time();
                    break;
                }
            }
            mp.mp3Play(mp3_path+wholeId+".mp3");
            tv_audio_endtime.setText("/"+stringToTime(wholeTime));

        } else {
            mp3_path =Configs.local_path+"/topictrain/"+qid+"/";

            // In question mode the first audio id of the question selects the clip. Any failure is
            // logged, and childQuestionlist then keeps its previous value, which is null on the
            // first load and so skips setResultShow.
            try {
                List<String> audio_idList = db.getQuestionAudioId(this, qid, qid);

                audiolist = db.getAudioInfo(this, qid, audio_idList.get(0));
                mp.mp3Play(mp3_path+audiolist.get(0).getName());
                tv_audio_endtime.setText("/"+stringToTime(audiolist.get(0).getAudio_time()));
                childQuestionlist = db.getChildQuestionTitle(this, qid, qid);

            } catch (Exception e) {
                Log.e("ReadyPageActivity", "failed to load question audio for " + qid, e);
            }

        }

        // The seek bar runs in milliseconds, the same unit as getCurrentPosition and seekTo.
        progress.setMax(mMediaPlayer.getDuration());
        // At the end of playback the state returns to 1 and the updater stops, so the next tap
        // calls start again through togglePlay.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = 1;
                btn_play.setBackgroundResource(R.drawable.icon_sound_play);
                if (updateThread != null) {
                    handler.removeCallbacks(updateThread);
                }
            }});


        // Only question mode assigns childQuestionlist, so past results are parsed only for
        // question items with a saved, non-empty result list.
        if(qrelist!=null&&qrelist.size()>0&&!qrelist.get(0).getResult_list().isEmpty()&&childQuestionlist!=null){//说明之前有答题记录
            setResultShow(qrelist.get(0).getResult_list());//答题结果
        }

        setCollectword();//收藏的单词 每次重载


        String title_1;

        // Collected sentences for mode 2 are stored under "SSS-" plus the category title. Other
        // modes use the page title.
        if(flag==2){
            title_1="SSS"+"-"+fenlei_title;
        }else {
            title_1=tv_title.getText().toString();
        }
         setCollectSentences(flag, title_1);


        setNotes();//显示笔记







    }

    /**
     * Notes are looked up by qid alone. A non-zero count lights the icon and fills the notes list;
     * otherwise only the label and icon change.
     */
    private void setNotes(){//显示笔记
        ArrayList<NoteEntity> noteEntityArrayList = NoteDatabase.getInstance(ReadyPageActivity.this).getNoteBylid(qid);


        if(noteEntityArrayList!=null && noteEntityArrayList.size()>0 ){
            image_5.setImageResource(R.drawable.image_modify_note);
            tv_record_notes.setText("收藏的笔记： x"+noteEntityArrayList.size());
            tv_record_notes.setTextColor(getResources().getColor(R.color.color_c35));
            listenNotesAdapter=new ListenNotesAdapter(this,noteEntityArrayList, 0);
            list_nots.setAdapter(listenNotesAdapter);

        }else{
            tv_record_notes.setTextColor(getResources().getColor(R.color.color_c36));
            image_5.setImageResource(R.drawable.image_grey_note);
            tv_record_notes.setText("收藏的笔记： x0");
        }

    }
    /**
     * Rebuilds the word chips from scratch on every resume. removeAllViews comes first so that no
     * chips are duplicated.
     */
    private  void setCollectword(){//收藏的单词
        viewgroup_order.removeAllViews();

        // The user id is passed as text, built from the stored int with a default of 0.
        List<CollectionWordEntity> collectionWordEntities = dbManager.getCollectionWordsByQid(""+su.getInt("userid", 0), qid);
        if(collectionWordEntities!=null&&collectionWordEntities.size()>0){
            viewgroup_order.setVisibility(View.VISIBLE);
            image_3.setImageResource(R.drawable.image_collect_words_light);
        tv_record_collect_words.setText("收藏的单词： x"+collectionWordEntities.size());
        tv_record_collect_words.setTextColor(getResources().getColor(R.color.color_c35));
            for(int i=0;i<collectionWordEntities.size();i++){
                view_word = View.inflate(ReadyPageActivity.this, R.layout.readypage_collectword_item, null);
                final LinearLayout rl_text_bg= (LinearLayout) view_word.findViewById(R.id.ll_content);
                final TextView tv= (TextView) view_word.findViewById(R.id.tv_record_collect_words);
                final ImageView iv_point= (ImageView) view_word.findViewById(R.id.iv_point);

                ViewTreeObserver vto2 = tv.getViewTreeObserver();
                // Widths are 0 until the first layout pass, so the chip background is sized once
                // layout is done. The listener removes itself on the first call, and the width
                // becomes the text width plus the point icon width.
                vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tv.getWidth()+iv_point.getWidth(),   LinearLayout.LayoutParams.WRAP_CONTENT);
                        rl_text_bg.setLayoutParams(layoutParams);
                    }
                });

                tv.setText(collectionWordEntities.get(i).getWordContent());
                viewgroup_order.addView(view_word);
                // Each chip's text view is tagged with its index in the collected word list.
                tv.setTag(i);
            }
        }else{
            viewgroup_order.setVisibility(View.GONE);
            image_3.setImageResource(R.drawable.image_collect_words_gray);
            tv_record_collect_words.setText("收藏的单词： x0");
            tv_record_collect_words.setTextColor(getResources().getColor(R.color.color_c36));
        }

    }

    /**
     * source is the current flag. It returns the matched rows, which may be null or empty.
     */
    private List<CollectEntity> setCollectSentences(int source,String title_1){//收藏的句子
        String temp = "";
        List<CollectEntity> childData=null;
        title_1.split("-");
        // single quotes are doubled so the title can be embedded in the SQL literal
        String safeTitle = title_1.replace("'", "''");

        if(source!=2){//非SSS题
            // A title that contains "0" also matches stored titles with every "0" removed, so
            // "T03" queries both "T03" and "T3". Otherwise temp stays empty, and the second
            // condition compares title_1 with an empty string.
            if (title_1.contains("0")) {
                temp = safeTitle.replace("0", "");
                childData = dbManager.query_collect("select * from user_label_jj where type = 4 and is_favorite = '1' and uid = " + su.getInt("userid", 0) + " and (title_1 = '" + safeTitle + "' or title_1 = '" + temp + "')");
            } else {
                childData = dbManager.query_collect("select * from user_label_jj where type = 4 and is_favorite = '1' and uid = " + su.getInt("userid", 0) + " and (title_1 = '" + safeTitle + "' or title_1 = '" + temp + "')");
            }
        }else if(source==2){//sss
            childData = dbManager.query_collect("select * from user_label_jj where type = 4 and is_favorite = '1' and uid = " + su.getInt("userid", 0) + " and title_1 = '" + safeTitle + "'");
        }

        if (childData != null && childData.size() > 0) {
            tv_record_collect_sentence.setTextColor(getResources().getColor(R.color.color_c35));
            tv_record_collect_sentence.setText("收藏的句子： x"+childData.size());
            image_4.setImageResource(R.drawable.image_collect_sentence_light);
            readyPageCollectionSentenceAdapter = new ReadyPageCollectionSentenceAdapter(this, childData);
            list_sentence.setAdapter(readyPageCollectionSentenceAdapter);
        } else {
            List<CollectEntity> childData_ = new ArrayList<CollectEntity>();
            readyPageCollectionSentenceAdapter = new ReadyPageCollectionSentenceAdapter(this, childData_);
            list_sentence.setAdapter(readyPageCollectionSentenceAdapter);
            tv_record_collect_sentence.setText("收藏的句子： x0");
            image_4.setImageResource(R.drawable.image_collect_sentence_gray);
            tv_record_collect_sentence.setTextColor(getResources().getColor(R.color.color_c36));
        }
        return childData;
    }
    /**
     * Every play and pause path goes through this method, so currentState, the button icon and the
     * updater stay in step. Play posts the updater at once, and pause removes it.
     */
    private void togglePlay() {
        switch (currentState) {
            case 1:// 正在暂停播放况下,
                currentState = 0;
                mMediaPlayer.start();
                btn_play.setBackgroundResource(R.drawable.icon_sound_pause);
                handler.post(updateThread);
                break;
            case 0: // 正在播放状况下,再次点击界面,暂停播放，暂停后，再次点击播放按钮，开始播放
                currentState = 1;
                mMediaPlayer.pause();
                btn_play.setBackgroundResource(R.drawable.icon_sound_play);
                if (updateThread != null) {
                    handler.removeCallbacks(updateThread);
                }
                break;
            case 2:
                break;
        }
    }
    /**
     * These fields are keyed by sub-question number starting at 1. They are filled by
     * setResultShow and handed to the result screen; map_time holds each sub-question's cost and
     * map_starttime its start time.
     */
    Map<Integer,Integer> map_time=new HashMap<Integer,Integer>();
    Map<Integer,String> map_starttime=new HashMap<Integer,String>();
    Map<Integer,String> myAnswerMap=new HashMap<Integer, String>();
    List<Answer> user_sort_answerList=new ArrayList<Answer>();

    /**
     * Parses the saved result JSON. It expects an array of objects, and each object's "detail"
     * field is a string that holds an array with one entry per sub-question, in the same order as
     * childQuestionlist. Keys restart at 1 for each outer object, so later objects overwrite
     * earlier ones.
     */
    private List<LittleQuestionEntity> setResultShow(String result){//显示做题结果
        List<LittleQuestionEntity> lqeList = new ArrayList<LittleQuestionEntity>();

        try {
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jo = (JSONObject) jsonArray.get(i);
                JSONArray jsonArray_1 = new JSONArray(jo.getString("detail"));

                for(int m=0; m<jsonArray_1.length(); m++){
                    JSONObject jo_1 = (JSONObject) jsonArray_1.get(m);

                    // cost must be an integer string. A non-numeric value throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    map_time.put(m+1, Integer.parseInt(jo_1.getString("cost")));//存储该题总时间
                    map_starttime.put(m+1, jo_1.getString("start_time"));

                    String answer  = "";
                    // Single-answer types store "[[B]]", which becomes "B" once the double
                    // brackets are stripped.
                    if(childQuestionlist.get(m).getType().equals("101")||childQuestionlist.get(m).getType().equals("211")){
                        answer  = jo_1.getString("u_answer_submitted").replace("[[", "").replace("]]", "");
                    }
                    else if(childQuestionlist.get(m).getType().equals("216")){

                        // Types in this form store key:value pairs. For "[{1:A,2:C}]" the braces
                        // are stripped, the text is split on commas and the part after each colon
                        // is kept, which gives "A,C".
                        String map_str=jo_1.getString("u_answer_submitted").replace("[{", "").replace("}]", "").replace("]}", "");

                        String [] arrayStr=map_str.split(",");
                        for(int n=0;n<arrayStr.length;n++){
                            if(n<arrayStr.length-1){
                                answer  +=arrayStr[n].substring(arrayStr[n].indexOf(":")+1)+",";
                            }else{
                                answer  +=arrayStr[n].substring(arrayStr[n].indexOf(":")+1);
                            }
                        }
                    }else if(childQuestionlist.get(m).getType().equals("251")){//句子排序
                        // child_qidlist holds the option ids in question order. The user's order
                        // must list at least as many ids, because it is read by the same index.
                        List<String> child_qidlist =  db.getOptionId(this, qid, childQuestionlist.get(m).getId());
                        // the user's order, "[[id, id, id]]"; each option keeps the letter of its place in the question
                        List<String> user_order = java.util.Arrays.asList(jo_1.getString("u_answer_submitted").replace("[", "").replace("]", "").split(", "));
                        for(int y=0;y<child_qidlist.size();y++){
                            Answer answer1=new Answer();
                            List<Answer> answerlist=db.getOptionContent(this,qid,user_order.get(y));
                            // The label is taken from the option's place in the question, not from
                            // the user's position. If the question order is [13, 12, 15] and the
                            // user put 12 first, the first entry gets Configs.str_option[1]. For
                            // this type the answer map keeps an empty string.
                            answer1.setContent(Configs.str_option[child_qidlist.indexOf(user_order.get(y))]+": "+answerlist.get(0).getContent());
                            answer1.setId(user_order.get(y));
                            user_sort_answerList.add(answer1);
                        }
                    }
                    myAnswerMap.put(m+1,answer);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lqeList;
    }
    /**
     * Downloads qid.zip into the topictrain folder. It runs on the thread-pool executor, so it
     * does not wait behind other AsyncTasks that use the serial default.
     */
    private  void DownLoad() {
        downFileTask = new NewDownFileTast(
                Configs.local_path+"/topictrain", qid + ".zip");
        downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{ "http://img.downloads.example/toefl/zip/listenquestionzip/" + qid + ".zip" });
            }
    private void setDiff(){

        // Level codes 51, 52 and 53 each select one difficulty icon. A missing or other code
        // leaves the layout default in place.
        if(!TextUtils.isEmpty(cate_level)){//难度
            if (cate_level.equals("51")) {
                iv_difficult.setBackgroundResource(R.drawable.icon_nan);
            } else if (cate_level.equals("52")) {
                iv_difficult.setBackgroundResource(R.drawable.icon_zhong);
            } else if (cate_level.equals("53")) {
                iv_difficult.setBackgroundResource(R.drawable.icon_yi);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through togglePlay keeps the state flag and the icon consistent and stops the
        // updater while the page is hidden.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            togglePlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is paused before stop and the updater is removed before release, so the
        // runnable cannot touch the released player. The note sync runs last.
        super.onDestroy();
        if(readyPageCollectionSentenceAdapter!=null){
            readyPageCollectionSentenceAdapter.release();
        }
        if (mMediaPlayer != null) {
            if (currentState == 0) {
                togglePlay();
            }
            mMediaPlayer.stop();

            if (updateThread != null) {
                handler.removeCallbacks(updateThread);
            }
            mMediaPlayer.release();

        }
        upDownNotes();
    }

    private void upDownNotes() {

        // Reads the notes waiting to be uploaded and those waiting for deletion. Both are
        // serialized to JSON, but the request is sent only when at least one of them exists.
        final ArrayList<NoteEntity> noteslist = (ArrayList<NoteEntity>) NoteDatabase.getInstance(ReadyPageActivity.this)

                .getUploadNotes();
        final ArrayList<NoteEntity> notesdeletelist = (ArrayList<NoteEntity>) NoteDatabase.getInstance(ReadyPageActivity.this)

                .getUploadDeleteNotes();
        String notse = com.pelsato.kaotuofu.json.JsonObjectUtils
                .NoteEntityListToJson(ReadyPageActivity.this, noteslist);
        String delnotes = com.pelsato.kaotuofu.json.JsonObjectUtils.NoteEntityListToJson(ReadyPageActivity.this, notesdeletelist);
        if (noteslist.size() + notesdeletelist.size() > 0) {//有上传的笔记
            AsyncHttpClient client = new AsyncHttpClient();
            String url =  "http://notes.sync.example/iphone/appnote";
            RequestParams params = new RequestParams();
            params.put("uid", su.getInt("userid", 0));
            params.put("notes", notse);
            params.put("delnotes", delnotes);
            // The last sync time is stored per user under the uid followed by "notessyncTime",
            // with "0" when no sync time has been saved.
            params.put("syncTime", su.getString(su.getInt("userid", 0) + "notessyncTime", "0"));
            params.put("sourcePort", "android");
            client.post(url,
                    params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] bytes) {
                            if (statusCode == 200) {
                                Log.i("", "同步下载记录成功+" + bytes);
                                JSONObject jsonObjResult = null;
                                try {
                                    jsonObjResult = new JSONObject(new String(
                                            bytes));

                                    // Local changes are applied only when the body reports status
                                    // 1 and a non-empty result. In that case uploaded notes are
                                    // marked with status 1, deleted notes are removed by jid, and
                                    // the server result is merged in through downloadNoteJson.
                                    int status = jsonObjResult.getInt("status");
                                    if (status == 1) {
                                        String s = jsonObjResult
                                                .optString("result");
                                        if (!TextUtils.isEmpty(s)) {
                                            for(NoteEntity one:noteslist){
                                                one.setUploadStatus(1);
                                                NoteDatabase.getInstance(ReadyPageActivity.this)
                                                        .updateNoteInfo(one);
                                            }
                                            for(NoteEntity one:notesdeletelist){
                                                NoteDatabase.getInstance(ReadyPageActivity.this)
                                                        .deleteNoteByJid(""+one.getJid());
                                            }
                                            JsonObjectUtils.downloadNoteJson(
                                                    ReadyPageActivity.this, s);//将收到的数据进行解析

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] bytes, Throwable throwable) {
                            // On failure only a log line is written, and no local note is changed.
                            Log.i("", "同步记录失败", throwable);
                        }
                    });

        }
    }
}
