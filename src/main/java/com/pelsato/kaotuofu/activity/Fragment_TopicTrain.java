/*
 * Drives the home screen of the training section: it fills in the user header, the exam countdown
 * and the check-in count from ShareUtils preferences, opens practice screens on tap and loads ad
 * slots from the network. Most work is asynchronous. HTTP callbacks, a worker thread that unpacks
 * bundled zip databases and an AsyncTask store results in fields or preferences and post what
 * codes to the shared handler, which updates the countdown views and opens the practice activities
 * after unpacking. The click listener records the tapped entry in clickPostion before unpacking
 * starts, and the handler reads it when message 2 arrives, so both must agree on the position
 * numbers. The unzipping flag stops a second unpack from starting while one is running. Per-user
 * values are stored under keys prefixed with the numeric userid, and a userid of 0 is treated as
 * logged out.
 */
package com.pelsato.kaotuofu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.dump.SpeakJJActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingUsaActivity;
import com.pelsato.kaotuofu.activity.hearing.TopOldToeflHearingActivity;
import com.pelsato.kaotuofu.activity.read.ReadTpoOneActivity;
import com.pelsato.kaotuofu.activity.speak.SpeakTpoOneActivity;
import com.pelsato.kaotuofu.activity.write.TopWritingActivity;
import com.pelsato.kaotuofu.entity.AdvertEntity;
import com.pelsato.kaotuofu.entity.AdvertItemEntity;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.entity.JijTitleEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.myview.CircleImageView;
import com.pelsato.kaotuofu.myview.IndexAdverWindow;
import com.pelsato.kaotuofu.setting.AccountActivity;
import com.pelsato.kaotuofu.setting.ExamPlanActivity;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.UnzipAssets;
import com.pelsato.kaotuofu.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityCallback.ICallback so that Controler can report the pop-up ad request back
 * through onCallback and onFailCallback, matched by the ADVERTISING request id.
 */
public class Fragment_TopicTrain extends Fragment implements
        ActivityCallback.ICallback {
    private View view;//总视图
    private TextView mUserName;//用户名
    private CircleImageView mMainHead;//用户头像
    private RelativeLayout mUserSet;//用户设置
    private TextView mClockMain;//累计打卡天数
    private RelativeLayout mChangTimeNotSet;//距离考试天数未设置
    private RelativeLayout mChangTimeSet;//距离考试天数已设置
    private TextView mChangTimeRlTs;//距离考试天数提醒
    private TextView mChangeTimeTv;//距离考试天数
    private RelativeLayout mListeningTpo;
    private RelativeLayout mListeningSpeak;
    private RelativeLayout mListeningPartc;
    private RelativeLayout mListeningScience;//科普讲座
    private RelativeLayout mReadingTpoRead;
    private RelativeLayout mReadingOg;//OG
    private RelativeLayout mReadingTpoDo;
    private RelativeLayout mSpeakingTpo;//口语真题
    private RelativeLayout mSpeakingJijing;//机经口语
    private RelativeLayout mWritingTranslate;//写作汉译英
    private RelativeLayout mWritingListen;

    private int year;
    private int month;
    private int day;
    Calendar mycalendar;
    /**
     * Both start empty and are filled by getJijingTask once it returns a result; while the time is
     * still empty, the mSpeakingJijing tap falls back to the persisted jj_last_modify_time.
     */
    String jjId = "";
    String jj_last_modify_time = "";
    ShareUtils su;
    private Context context;
    /**
     * Bound to the looper of the thread that creates the fragment, and dispatches by what. Codes 1
     * and 2 open practice screens once their databases are in place, 100 and 101 switch the
     * countdown between its set and unset layouts, and 102 refreshes the check-in total. The
     * unpack worker and the exam-plan and check-in callbacks post here rather than updating views
     * themselves.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent when the lecture list database is present. Clearing unzipping lets later
                // taps start another unpack, and twopage_type "3" is passed to the listening
                // screen as is.
                case 1:
                    unzipping = false;
                    Intent in = new Intent(getActivity(), TopHearingUsaActivity.class);
                    in.putExtra("twopage_type", "3");
                    startActivity(in);
                    break;
                // Chooses the screen from the clickPostion recorded by the last tap: 1 and 3 open
                // the two listening lists, 4 reading, 5 speaking, 10 TopInEnglishActivity and 11
                // TopWritingActivity.
                case 2:
                    unzipping = false;
                    if(clickPostion==1){
                        startActivity(new Intent(getActivity(), TopHearingActivity.class));
                    }
                    if(clickPostion==3){
                        startActivity(new Intent(getActivity(), TopOldToeflHearingActivity.class));
                    }
                    if(clickPostion==4){
                        Intent readTpo = new Intent(getActivity(), ReadTpoOneActivity.class);
                        startActivity(readTpo);
                    }
                    if(clickPostion==5){
                        startActivity(new Intent(getActivity(), SpeakTpoOneActivity.class));
                    }
                    if(clickPostion==11){
                        Intent writingIntent = new Intent(getActivity(), TopWritingActivity.class);
                        startActivity(writingIntent);
                    }
                    if(clickPostion==10){
                        Intent inEnglishIntent = new Intent(getActivity(), TopInEnglishActivity.class);
                        startActivity(inEnglishIntent);
                    }
                    break;
                // Shows the countdown layout. The score key holds the day count computed in
                // getExamPlanHttpClientPost, so for userid 42 the text comes from the key
                // "42score" and the date label from "42month" and "42day".
                case 100:
                    mChangTimeNotSet.setVisibility(View.GONE);
                    mChangTimeSet.setVisibility(View.VISIBLE);
                    mChangTimeRlTs.setText(su.getString(su.getInt("userid", 0) + "score", ""));
                    mChangeTimeTv.setText("距离" + su.getString(su.getInt("userid", 0) + "month", "") + "月" + su.getString(su.getInt("userid", 0) + "day", "") + "日考试");
                    break;
                // Resets to the unset layout with the prompt texts; used when no future exam date
                // is stored.
                case 101:
                    mChangTimeNotSet.setVisibility(View.VISIBLE);
                    mChangTimeSet.setVisibility(View.GONE);
                    mChangeTimeTv.setText("填写考试时间");
                    mChangTimeRlTs.setText("有目标才有动力");
                    break;
                // Re-reads the total that syncDataFromServer has just saved.
                case 102:
                    mClockMain.setText("累计打卡" + su.getInt(su.getInt("userid", 0) + "userSign_total_count") + "天");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Starts getJijingTask before the views are bound; its result only lands in fields and
     * preferences. initView must run before the view is returned, because the lifecycle callbacks
     * below read the bound widgets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topictrain, container, false);
        context = getActivity();
        new getJijingTask().execute();
        initView();
        return view;
    }

    /**
     * Creates su here, after onCreateView. onResume, onHiddenChanged and the click and network
     * handlers all read it, so they depend on this having run. It also makes sure the working
     * folders exist, then requests the two inline ad slots for the stored passport_id, which is
     * sent as 0 when none is stored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); // 获取当前日期Date对象
        mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
        year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
        // Calendar.MONTH is zero-based, so January gives 0.
        month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
        day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
        su = new ShareUtils(getActivity());
        makeFolder();
        getAdvertEntityHttpClientPost("toeflandroid_index_index_bottom", "" + su.getInt("passport_id", 0));
        getAdvertEntityHttpClientPost1("toeflandroid_index_index_speaking_part", "" + su.getInt("passport_id", 0));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs when the fragment is shown again after being hidden. It does the same work as onResume
     * and also loads the avatar from the stored Pic_url; nothing happens on hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A stored userid of 0, the default when none was saved, means no user is logged in.
            if (su.getInt("userid", 0) != 0) {
                mUserName.setText(su.getString("username", "示例应用"));
                // An empty per-user score means no future exam date is known. The unset layout is
                // shown until the exam-plan request below reports otherwise through message 100 or
                // 101.
                if (su.getString(su.getInt("userid", 0) + "score", "").equals("")) {
                    mChangTimeNotSet.setVisibility(View.VISIBLE);
                    mChangTimeSet.setVisibility(View.GONE);
                    mChangeTimeTv.setText("填写考试时间");
                    mChangTimeRlTs.setText("有目标才有动力");
                } else {
                    mChangTimeNotSet.setVisibility(View.GONE);
                    mChangTimeSet.setVisibility(View.VISIBLE);
                    mChangTimeRlTs.setText(su.getString(su.getInt("userid", 0) + "score", ""));
                }
                // The exam-plan and check-in requests refresh the stored values in the background
                // and update the views through the handler; until then, the check-in text set just
                // below shows the cached total.
                getExamPlanHttpClientPost();
                mClockMain.setText("累计打卡" + su.getInt(su.getInt("userid", 0) + "userSign_total_count") + "天");
                mClockMain.setVisibility(View.VISIBLE);
                syncDataFromServer();
                Utils.showHttpImage(su.getString("Pic_url", ""),mMainHead);
            } else {
                mChangTimeNotSet.setVisibility(View.VISIBLE);
                mChangTimeSet.setVisibility(View.GONE);
                mClockMain.setVisibility(View.GONE);
                // Clearing username is what later makes a tap on mUserSet open the login screen.
                su.saveString("username", "");
                mUserName.setText("示例应用");
            }


        }
    }

    /**
     * Repeats the header refresh on every resume, so values changed on the exam-plan or account
     * screens show up on return. super.onResume is called after the views are updated.
     */
    @Override
    public void onResume() {
        if (su.getInt("userid", 0) != 0) {
            mUserName.setText(su.getString("username", "示例应用"));
            if (su.getString(su.getInt("userid", 0) + "score", "").equals("")) {
                mChangTimeNotSet.setVisibility(View.VISIBLE);
                mChangTimeSet.setVisibility(View.GONE);
                mChangeTimeTv.setText("填写考试时间");
                mChangTimeRlTs.setText("有目标才有动力");
            } else {
                mChangTimeNotSet.setVisibility(View.GONE);
                mChangTimeSet.setVisibility(View.VISIBLE);
                mChangTimeRlTs.setText(su.getString(su.getInt("userid", 0) + "score", ""));
            }
            getExamPlanHttpClientPost();
            mClockMain.setText("累计打卡" + su.getInt(su.getInt("userid", 0) + "userSign_total_count") + "天");
            mClockMain.setVisibility(View.VISIBLE);
            syncDataFromServer();
        } else {
            mChangTimeNotSet.setVisibility(View.VISIBLE);
            mChangTimeSet.setVisibility(View.GONE);
            mClockMain.setVisibility(View.GONE);
            su.saveString("username", "");
            mUserName.setText("示例应用");
        }
        super.onResume();
    }

    /**
     * mReceiver is unregistered only when it has been assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Inline ad cards filled by the two ad requests. They are made visible only when a response
     * carries at least one content item.
     */
    private View advert_card1;
    private ImageView advert_iv1;
    private LinearLayout main_layout5;
    private ImageView main_layout5_iv;

    /**
     * Binds every widget and attaches the single shared clickListener, which tells entries apart
     * by comparing the clicked view with these fields. Then it schedules the pop-up ad.
     */
    private void initView() {
        advert_card1 = view.findViewById(R.id.advert_card1);
        advert_iv1 = (ImageView) view.findViewById(R.id.advert_iv1);
        main_layout5 = (LinearLayout) view.findViewById(R.id.main_layout5);
        main_layout5_iv = (ImageView) view.findViewById(R.id.main_layout5_iv);

        mUserName = (TextView) view.findViewById(R.id.main_user_name);
        mMainHead = (CircleImageView) view.findViewById(R.id.iv_main_head_portrait);
        mUserSet = (RelativeLayout) view.findViewById(R.id.main_user_set);


        mClockMain = (TextView) view.findViewById(R.id.clock_main);
        mChangTimeNotSet = (RelativeLayout) view.findViewById(R.id.chang_time_not_set);
        mChangTimeSet = (RelativeLayout) view.findViewById(R.id.chang_time_set);
        mChangTimeRlTs = (TextView) view.findViewById(R.id.chang_time_rl_ts);
        mChangeTimeTv = (TextView) view.findViewById(R.id.change_time_tv);
        mListeningTpo = (RelativeLayout) view.findViewById(R.id.listening_tpo);
        mListeningSpeak = (RelativeLayout) view.findViewById(R.id.listening_speak);
        mListeningPartc = (RelativeLayout) view.findViewById(R.id.listening_partc);
        mListeningScience = (RelativeLayout) view.findViewById(R.id.listening_science);
        mReadingTpoRead = (RelativeLayout) view.findViewById(R.id.reading_tpo_read);
        mReadingOg = (RelativeLayout) view.findViewById(R.id.reading_og);
        mReadingTpoDo = (RelativeLayout) view.findViewById(R.id.reading_tpo_do);
        mSpeakingTpo = (RelativeLayout) view.findViewById(R.id.speaking_tpo);
        mSpeakingJijing = (RelativeLayout) view.findViewById(R.id.speaking_jijing);
        mWritingTranslate = (RelativeLayout) view.findViewById(R.id.writing_translate);
        mWritingListen = (RelativeLayout) view.findViewById(R.id.writing_listen);
        mUserSet.setOnClickListener(clickListener);
        mChangTimeNotSet.setOnClickListener(clickListener);
        mChangTimeSet.setOnClickListener(clickListener);
        mListeningTpo.setOnClickListener(clickListener);
        mListeningSpeak.setOnClickListener(clickListener);
        mListeningPartc.setOnClickListener(clickListener);
        mListeningScience.setOnClickListener(clickListener);
        mSpeakingTpo.setOnClickListener(clickListener);
        mSpeakingJijing.setOnClickListener(clickListener);
        mReadingTpoRead.setOnClickListener(clickListener);
        mReadingOg.setOnClickListener(clickListener);
        mReadingTpoDo.setOnClickListener(clickListener);
        mWritingTranslate.setOnClickListener(clickListener);
        mWritingListen.setOnClickListener(clickListener);

        // Posted on handler, so loadAdvertising runs on its looper thread one second after the
        // views are bound.
        handler.postDelayed(adverRunnable, 1000);
    }

    //加载广告
    private final int ADVERTISING = 100;
    /**
     * Wraps the pop-up ad request so that it can be posted with a delay.
     */
    Runnable adverRunnable = new Runnable() {
        @Override
        public void run() {
            loadAdvertising();
        }
    };
    /**
     * Created on first use in showAdverWindow and reused after that.
     */
    private IndexAdverWindow adverWindow;// 首页广告弹出窗

    /**
     * Asks the ad service for the pop-up slot through Controler. The request is tagged with
     * ADVERTISING so that onCallback can recognise the answer, and this fragment is passed as the
     * callback. A fresh ShareUtils is built from context here rather than using su.
     */
    private void loadAdvertising() {
        RequestParams params = new RequestParams();
        params.put("as", "toeflandroid_index_index_tanchuang");
        params.put("pd", "" + new ShareUtils(context).getInt("passport_id", 0));
        new Controler(getActivity(), params, "http://ad.toefl-app.example/da/do", Configs.POST_NET, null, ADVERTISING, this);
    }

    /**
     * Handles only the ADVERTISING request. The body is parsed with fastjson into BaseResult, and
     * its result field is itself a JSON string. That string is opened with org.json to read the
     * slot entry, which fastjson then parses into AdvertEntity. Only the first content item's s
     * value and the entry's linkUrl reach the pop-up, which is anchored at mUserSet.
     */
    @Override
    public void onCallback(int requestId, View view, int position, String result) {
        if (requestId == ADVERTISING) {
            BaseResult resultBean = null;
            // A body that fastjson cannot parse leaves resultBean null, which the status check
            // below treats like a failed request.
            try {
                resultBean = JSON.parseObject(result, BaseResult.class);
            } catch (Exception e) {
            }
            if (resultBean != null && resultBean.getStatus() == 1) {
                try {
                    JSONObject resultObj = new JSONObject(resultBean.getResult());
                    String toeflandroid_index_index_tanchuang = resultObj.getString("toeflandroid_index_index_tanchuang");
                    AdvertEntity entity = JSON.parseObject(toeflandroid_index_index_tanchuang, AdvertEntity.class);
                    // No pop-up is shown when the entry or its content list is missing or empty.
                    if (entity != null && entity.getContent_arr() != null && entity.getContent_arr().size() > 0) {
                        showAdverWindow(mUserSet, entity.getContent_arr().get(0).getS(), entity.getLinkUrl());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failures of the pop-up request are ignored, so the screen simply shows no pop-up.
     */
    @Override
    public void onFailCallback(int requestId, View view, int position, String result) {


    }

    /**
     * 广告弹出窗
     *
     * @param v
     * @param picPath
     * @param linkUrl
     */
    private void showAdverWindow(View v, String picPath, String linkUrl) {
        // The window is built and initialised once; later calls reuse it with new content.
        if (adverWindow == null) {
            adverWindow = new IndexAdverWindow(getActivity());
            adverWindow.init();
        }
        adverWindow.showMoreWindow(v, picPath, linkUrl);
    }

    // 最近点击的入口，解压完成后由handler据此跳转
    int clickPostion;
    /**
     * Entries that need the bundled databases first record their clickPostion, then either start
     * an unpack or post message 2 directly. The handler opens the screen from that position once
     * the files are ready. The exam-plan, account and mSpeakingJijing entries open their screens
     * right away.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // unpackDatabases checks both database files itself and posts message 2 when they
            // already exist.
            if (v == mListeningTpo) {
                clickPostion = 1;
                unpackDatabases();
            }
            if (v == mListeningPartc) {
                clickPostion = 3;
                unpackDatabases();
            }
            // Handled apart from the other entries: it needs only ssslist.sqlite, leaves
            // clickPostion unchanged and is answered by message 1.
            if (v == mListeningScience) {//点击科普讲座时，解压听力章节列表数据库
                File file = new File(Configs.local_path + "/ssslist.sqlite");
                if (!file.exists()) {
                    // While another unpack is running the tap is dropped, so repeated taps cannot
                    // start two workers writing the same files.
                    if (unzipping) {
                        return;
                    }
                    unzipping = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Unpacking runs off the main thread because it reads and writes
                                // files. The handler is handed to UnzipAssets, and case 1 of the
                                // handler opens the lecture screen and clears unzipping.
                                UnzipAssets.unZip(getActivity(),
                                        "ssslist.zip", Configs.local_path, handler);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The flag is cleared here so the user can retry. The toast is
                                // posted to handler because this code runs on the worker thread
                                // and needs a looper thread to show it.
                                unzipping = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "解压失败，请检查存储空间", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    // The file is already in place, so this goes straight to the lecture screen
                    // through the same message the unpack path uses.
                    handler.sendEmptyMessage(1);
                }
            }
            // The reading, speaking and both writing entries share this pattern: record the
            // position, then unpack if either database file is missing, or post message 2 if both
            // exist.
            if (v == mReadingTpoRead) {
                clickPostion = 4;
                File app_file = new File(Configs.local_path + "/toeflapp.sqlite");
                File question_file = new File(Configs.local_path + "/toeflquestion.sqlite");
                if (!app_file.exists() || !question_file.exists()) {
                    unpackDatabases();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
            if (v == mReadingOg) {
            }

            if (v == mReadingTpoDo) {
            }
            if (v == mSpeakingTpo) {
                clickPostion = 5;
                File app_file = new File(Configs.local_path + "/toeflapp.sqlite");
                File question_file = new File(Configs.local_path + "/toeflquestion.sqlite");
                if (!app_file.exists() || !question_file.exists()) {
                    unpackDatabases();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
            // Opens the speaking list directly with the id and modify time from getJijingTask;
            // jjId is still empty if the task has not returned.
            if (v == mSpeakingJijing) {
                Intent in = new Intent(getActivity(), SpeakJJActivity.class);
                in.putExtra("jjId", jjId);
                // Until getJijingTask delivers, the modify time saved by an earlier run is used.
                if (TextUtils.isEmpty(jj_last_modify_time)) {
                    jj_last_modify_time = su.getString("jj_last_modify_time", "");
                }
                in.putExtra("father_title", "2016年1月23、24日");
                in.putExtra("jj_last_modify_time", jj_last_modify_time);
                in.putExtra("threepage_type", "3");
                startActivity(in);
            }
            if (v == mWritingTranslate) {
                clickPostion = 10;
                File app_file = new File(Configs.local_path + "/toeflapp.sqlite");
                File question_file = new File(Configs.local_path + "/toeflquestion.sqlite");
                if (!app_file.exists() || !question_file.exists()) {
                    unpackDatabases();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
            if (v == mWritingListen) {
                clickPostion = 11;
                File app_file = new File(Configs.local_path + "/toeflapp.sqlite");
                File question_file = new File(Configs.local_path + "/toeflquestion.sqlite");
                if (!app_file.exists() || !question_file.exists()) {
                    unpackDatabases();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            // Both countdown layouts lead to the same exam-plan screen.
            if (v == mChangTimeSet || v == mChangTimeNotSet) {
                Intent intent = new Intent(getActivity(), ExamPlanActivity.class);
                startActivity(intent);
            }

            if (v == mUserSet) {
                // The default is non-empty, so a username key that was never written opens the
                // account screen. Only the empty string saved on the logged-out path leads to
                // login.
                if (su.getString("username", "示例应用").equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent);
                }
            }
        }

    };

    /**
     * gethttpclient 更新考试计划
     */
    public void getExamPlanHttpClientPost() {
        // Uploads the locally stored exam plan for the current userid and stores what the server
        // sends back. On success the target scores, the exam date and the days left are saved
        // under per-user keys. On either outcome the handler gets 100 when a days-left value is
        // stored and 101 otherwise.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://api.toefl-app.example/iphone/asynexamtimeandscore";
        RequestParams params = new RequestParams();
        params.put("uid", su.getInt("userid", 0));
        // Each plan field falls back to "0" when nothing is stored for this user.
        params.put("read_score", su.getString(su.getInt("userid", 0) + "examPlan_read_score", "0"));
        params.put("listen_score", su.getString(su.getInt("userid", 0) + "examPlan_listen_score", "0"));
        params.put("speak_score", su.getString(su.getInt("userid", 0) + "examPlan_speak_score", "0"));
        params.put("write_score", su.getString(su.getInt("userid", 0) + "examPlan_write_score", "0"));
        params.put("exam_time", su.getString(su.getInt("userid", 0) + "examPlan_exam_time", "0"));
        params.put("sourcePort", "android");
        params.put("total_score", su.getString(su.getInt("userid", 0) + "examPlan_total_score", "0"));
        params.put("syncTime", su.getString(su.getInt("userid", 0) + "examPlan_syncTime", "0"));
        params.put("modifyTime", su.getString(su.getInt("userid", 0) + "examPlan_modifyTime", "0"));
        client.post(url, params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Only a 200 reply with status 1 and a non-empty result is read. A JSONException
                // on the way skips the rest of the parsing but not the handler message below.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObjResult = new JSONObject(new String(responseBody));
                        if (jsonObjResult.getInt("status") == 1) {
                            String s = jsonObjResult.optString("result");
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonObj = new JSONObject(s);
                                // getJSONObject throws when targetExam is missing, so the else
                                // branch is reached only for an empty object. A missing key goes
                                // to the catch below and also skips saving syncTime.
                                if (jsonObj.getJSONObject("targetExam") != null && jsonObj.getJSONObject("targetExam").length() > 0) {
                                    JSONObject targetExam = jsonObj.getJSONObject("targetExam");
                                    // The server's first to fourth scores map to reading,
                                    // listening, speaking and writing, in that order.
                                    su.saveString(su.getInt("userid", 0) + "examPlan_total_score", targetExam.getString("total_score"));
                                    su.saveString(su.getInt("userid", 0) + "examPlan_read_score", targetExam.getString("first_score"));
                                    su.saveString(su.getInt("userid", 0) + "examPlan_listen_score", targetExam.getString("second_score"));
                                    su.saveString(su.getInt("userid", 0) + "examPlan_speak_score", targetExam.getString("third_score"));
                                    su.saveString(su.getInt("userid", 0) + "examPlan_write_score", targetExam.getString("fourth_score"));
                                    su.saveString(su.getInt("userid", 0) + "year", targetExam.getString("exam_time_year"));
                                    su.saveString(su.getInt("userid", 0) + "month", targetExam.getString("exam_time_month"));
                                    su.saveString(su.getInt("userid", 0) + "day", targetExam.getString("exam_time_day"));
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                    // exam_time is read in seconds and multiplied by 1000 for
                                    // Date. It is stored as yyyyMMdd, the same form that is sent
                                    // back as exam_time on the next request.
                                    String d = format.format(new Date(Long.parseLong(targetExam.getString("exam_time")) * 1000));
                                    su.saveString(su.getInt("userid", 0) + "examPlan_exam_time", d);
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    // Days left are worked out only when year, month and day are
                                    // all stored non-empty.
                                    if (!"".equals(su.getString(su.getInt("userid", 0) + "year", "")) && !"".equals(su.getString(su.getInt("userid", 0) + "month", "")) && !"".equals(su.getString(su.getInt("userid", 0) + "day", ""))) {
                                        try {
                                            Date date1 = df.parse(su.getString(su.getInt("userid", 0) + "year", "") + "-" + su.getString(su.getInt("userid", 0) + "month", "") + "-" + su.getString(su.getInt("userid", 0) + "day", ""));
                                            Date dd = new Date();
                                            Date date2 = df.parse(df.format(dd));
                                            // Both dates are parsed at midnight, so the difference
                                            // is in whole days. For example, an exam three days
                                            // after today gives 259,200,000 ms, and dividing by
                                            // 1000, 60, 60 and 24 gives 3.
                                            long quot = ((date1.getTime() - date2.getTime()) / 1000) / 60 / 60 / 24;
                                            // Today or a past date gives 0 or less and clears the
                                            // score, which makes the handler show the unset
                                            // layout.
                                            if (quot > 0) {
                                                su.saveString(su.getInt("userid", 0) + "score", quot + "");
                                            } else {
                                                su.saveString(su.getInt("userid", 0) + "score", "");
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // With an empty target the unset layout is shown now. The
                                    // check after the try then sends a second message based on
                                    // whatever score is stored.
                                    handler.sendEmptyMessage(101);
                                }
                                // syncTime is saved whenever parsing reaches this point, including
                                // the empty-target case, and is sent back on the next request.
                                su.saveString(su.getInt("userid", 0) + "examPlan_syncTime", jsonObj.getString("syncTime"));
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent for every success callback, even a non-200 code or a parse error, so the
                // countdown always ends in a state that matches the stored score.
                if (su.getString(su.getInt("userid", 0) + "score", "").equals("")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(100);
                }
            }

            // On a network failure the stored score decides the layout, so the last known
            // countdown stays visible offline.
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                if (su.getString(su.getInt("userid", 0) + "score", "").equals("")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(100);
                }
            }
        });
    }

    /**
     * Creates the three working folders under Configs.local_path when they are missing; mkdirs
     * also creates any missing parent. Errors are ignored, so a folder that cannot be made does
     * not stop the screen from loading.
     */
    private void makeFolder() {
        File f_file = new File(Configs.local_path + "/topictrain");
        if (!f_file.exists()) {
            try {
                f_file.mkdirs();
            } catch (Exception e) {
            }
        }
        File f_file_2 = new File(Configs.local_path + "/dictation");
        if (!f_file_2.exists()) {
            try {
                f_file_2.mkdirs();
            } catch (Exception e) {
            }
        }
        File f_file_1 = new File(Configs.local_path + "/shuoshuo");
        if (!f_file_1.exists()) {
            try {
                f_file_1.mkdirs();
            } catch (Exception e) {
            }
        }

    }

    BroadcastReceiver mReceiver;

    /**
     * Declared volatile because it is set on the main thread and also cleared on unpack worker
     * threads when unpacking throws; otherwise the handler clears it when message 1 or 2 is
     * handled.
     */
    private volatile boolean unzipping;

    /**
     * Makes sure the app and question sqlite files both exist under Configs.local_path, unpacking
     * only the missing ones from their zip assets on a worker thread. It then relies on the
     * handler to open the screen chosen by clickPostion. The flag is set before checking, so a
     * second call while busy returns at once.
     */
    private void unpackDatabases() {
        if (unzipping) {
            return;
        }
        unzipping = true;
        File app_file = new File(Configs.local_path + "/toeflapp.sqlite");
        File question_file = new File(Configs.local_path + "/toeflquestion.sqlite");
        // There are four cases. When both files are missing, both archives are unpacked in one
        // worker; when only one is missing, only that archive is unpacked; when both are present,
        // no worker starts.
        if (!app_file.exists()) {
            if (!question_file.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The two archives are unpacked in sequence on one thread, so the
                            // second starts only after the first returns; an IOException from
                            // either stops the sequence.
                            UnzipAssets.UnpackZip(getActivity(),
                                    "toeflapp.zip", Configs.local_path, handler, -1);
                            UnzipAssets.UnpackZip(getActivity(),
                                    "toeflquestion.zip", Configs.local_path, handler, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only the flag is reset on failure. No message is sent, so no screen
                            // opens, and a later tap can try again.
                            unzipping = false;
                        }
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnzipAssets.UnpackZip(getActivity(),
                                    "toeflapp.zip", Configs.local_path, handler, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            unzipping = false;
                        }
                    }
                }).start();
            }
        } else if (!question_file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnzipAssets.UnpackZip(getActivity(),
                                "toeflquestion.zip", Configs.local_path, handler, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        unzipping = false;
                    }
                }
            }).start();
        } else {
            // Both files are present: the handler clears unzipping and opens the screen right
            // away.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 获取广告
     *
     * @param as
     * @param passport_id
     */
    public void getAdvertEntityHttpClientPost(String as,
                                              String passport_id) {
        // Fetches the inline ad slot named by as and shows it in main_layout5. The same key picks
        // the entry out of result, so the request and the lookup always use one name. Nothing is
        // shown when the request fails, when status is not 1 or when resultSize is 0.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://ad.toefl-app.example/da/do";
        RequestParams params = new RequestParams();
        params.put("as", as);
        params.put("pd", passport_id);
        params.put("sourcePort", "android");
        params.put("product_line", "toefl-tingting");
        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode,
                                  Header[] headers, byte[] responseBody) {
                AdvertEntity advertEntity = new AdvertEntity();
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(
                                responseBody));
                        if (jsonObj.getInt("status") == 1) {
                            advertEntity.resultSize = jsonObj
                                    .getInt("resultSize");
                            // A resultSize of 0 leaves the card as it was laid out.
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj
                                        .getJSONObject("result");
                                // getJSONObject throws when the slot key is absent from result,
                                // which ends in the catch that hides the card.
                                JSONObject jsonObj1 = jsonObj3
                                        .getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString(
                                        "link_method");
                                advertEntity.closable = jsonObj1.getString(
                                        "closable");
                                advertEntity.linkUrl = jsonObj1.getString(
                                        "linkUrl");
                                JSONArray jsonArray = jsonObj1
                                        .getJSONArray("content_arr");
                                // Each content item makes the card visible and sets a new click
                                // listener. Every listener opens WebVedioActivity with the same
                                // linkUrl, so the last one set behaves like the others. The image
                                // is loaded only for items whose t equals "1"; with several such
                                // items, the last one's image remains.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertItemEntity aie = new AdvertItemEntity();
                                    JSONObject jsonObj2 = (JSONObject) jsonArray
                                            .get(i);
                                    aie.t = jsonObj2.getString("t");
                                    aie.w = jsonObj2.getString("w");
                                    aie.h = jsonObj2.getString("h");
                                    aie.s = jsonObj2.getString("s");
                                    advertEntity.aieList.add(aie);
                                    main_layout5.setVisibility(View.VISIBLE);
                                    if (aie.t.equals("1")) {
                                        Utils.showHttpImage(
                                                aie.s, main_layout5_iv);
                                    }
                                    main_layout5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), WebVedioActivity.class);
                                            intent.putExtra("vedioUrl", advertEntity.linkUrl);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Any parse error hides the card, even one raised after an earlier item
                        // made it visible.
                        main_layout5.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(int statusCode,
                                  Header[] headers, byte[] responseBody,
                                  Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取口语部分广告
     */
    public void getAdvertEntityHttpClientPost1(String as,
                                               String passport_id) {
        // Same request and parsing as getAdvertEntityHttpClientPost, for the speaking-section
        // slot, but the result is shown in advert_card1 and advert_iv1.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://ad.toefl-app.example/da/do";
        RequestParams params = new RequestParams();
        params.put("as", as);
        params.put("pd", passport_id);
        params.put("sourcePort", "android");
        params.put("product_line", "toefl-tingting");
        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode,
                                  Header[] headers, byte[] responseBody) {
                AdvertEntity advertEntity = new AdvertEntity();
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(
                                responseBody));
                        if (jsonObj.getInt("status") == 1) {
                            advertEntity.resultSize = jsonObj
                                    .getInt("resultSize");
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj
                                        .getJSONObject("result");
                                JSONObject jsonObj1 = jsonObj3
                                        .getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString(
                                        "link_method");
                                advertEntity.closable = jsonObj1.getString(
                                        "closable");
                                advertEntity.linkUrl = jsonObj1.getString(
                                        "linkUrl");
                                JSONArray jsonArray = jsonObj1
                                        .getJSONArray("content_arr");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertItemEntity aie = new AdvertItemEntity();
                                    JSONObject jsonObj2 = (JSONObject) jsonArray
                                            .get(i);
                                    aie.t = jsonObj2.getString("t");
                                    aie.w = jsonObj2.getString("w");
                                    aie.h = jsonObj2.getString("h");
                                    aie.s = jsonObj2.getString("s");
                                    advertEntity.aieList.add(aie);
                                    advert_card1.setVisibility(View.VISIBLE);
                                    if (aie.t.equals("1")) {//类型为图片链接时
                                        Utils.showHttpImage(
                                                aie.s, advert_iv1);
                                    }
                                    advert_card1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), WebVedioActivity.class);
                                            intent.putExtra("vedioUrl", advertEntity.linkUrl);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // As in the other ad request, a parse error hides the card.
                        advert_card1.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            public void onFailure(int statusCode,
                                  Header[] headers, byte[] responseBody,
                                  Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * 从服务器同步打卡信息
     */
    public void syncDataFromServer() {
        // Fetches the check-in counts for the current userid and stores total_count and
        // continue_count under per-user keys. Message 102 then redraws the total. Failures and
        // non-200 replies leave the stored counts and the text unchanged.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://api.toefl-app.example/iphone/appgetuserclockinfo";
        RequestParams params = new RequestParams();
        params.put("uid", su.getInt("userid", 0));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    String json = new String(bytes);
                    try {
                        JSONObject object = new JSONObject(json);
                        ResultStatus resultStatus = new ResultStatus();
                        resultStatus.setStatus(object.getInt("status"));
                        if (resultStatus.getStatus() == 1) {
                            JSONObject result = object.optJSONObject("result");
                            if (result != null) {
                                // optInt stores 0 when a count is missing from the result.
                                su.saveInt(su.getInt("userid", 0) + "userSign_total_count", result.optInt("total_count"));
                                su.saveInt(su.getInt("userid", 0) + "userSign_continue_count", result.optInt("continue_count"));
                                handler.sendEmptyMessage(102);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Loads the entry from UserBusiness.getJijingResult off the main thread. When one comes back,
     * its id and last modify time are kept for the mSpeakingJijing tap and the time is persisted;
     * a null result changes nothing.
     */
    class getJijingTask extends AsyncTask<String, String, JijTitleEntity> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JijTitleEntity doInBackground(
                String... params) {
            UserBusiness getJijing = new UserBusiness(getActivity());
            JijTitleEntity se = getJijing.getJijingResult();
            if (se == null) {
                se = null;
            }
            return se;
        }

        @Override
        protected void onPostExecute(JijTitleEntity jj) {
            super.onPostExecute(jj);
            // su is assigned in onActivityCreated, so this step relies on that having run before
            // the task finishes.
            if (jj != null) {
                jj_last_modify_time = jj.getLast_modify_time();
                jjId = jj.getId();
                su.saveString("jj_last_modify_time", jj_last_modify_time);
                handler.sendEmptyMessage(0);
            }
        }
    }

}
