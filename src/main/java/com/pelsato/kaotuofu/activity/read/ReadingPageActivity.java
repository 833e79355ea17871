/*
 * Shows one passage, loaded by id from DBManager, with a running elapsed-time display, then hands
 * off to ReadingDoActivity. onCreate reads the extras and loads the ReadBean before initData,
 * which dereferences it. MyTimer posts messages to mhandler, and each message 1 adds one second to
 * time_tag and refreshes the clock. The start button passes the elapsed seconds and the passage
 * text to ReadingDoActivity and closes this page.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.utils.MyTimer;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.List;

/**
 * 点击中间的跳转
 *
 */
public class ReadingPageActivity extends BaseActivityTwo {
    private RelativeLayout mReadBack;
    private TextView mReadTitleTop;
    private TextView mReadTimeBegin;
    private TextView mReadTime;
    private TextView mReadTitle;
    private TextView mReadContent;
    private RelativeLayout mReadDoBegin;

    private DBManager mDBManager;//数据库工具实例
    private MyDBManager mdb;
    private String content;
    private String content_first;
    private ShareUtils shareUtils;
    /**
     * Taken from the incoming "order_index" extra and passed on unchanged; the header instead uses
     * order_index from the loaded ReadBean.
     */
    private String  order_index_pass;//tpo列表页面titile,用来传入下个页面使用

    private String order_index;
    private String section;
    private String title;

    private String source;

    private String lookId;
    private ReadBean readBean;
    private List<ReadBean> list_item;

    private MyTimer myTimer;
    /**
     * Elapsed seconds since the timer started; also sent to ReadingDoActivity as "time_tag".
     */
    int time_tag = 0;
    int every_time = 0;

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    time_tag = time_tag + 1;
                    // Seconds are converted to milliseconds for formatting, e.g. 75 becomes 75000
                    // and shows as 01:15.
                    CharSequence t = DateFormat.format("mm:ss", time_tag * 1000);
                    mReadTime.setText(t);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_page);
        shareUtils = new ShareUtils(this);
        mdb = new MyDBManager(this);
        mDBManager = DBManager.getInstance(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            order_index_pass = bundle.getString("order_index");
                lookId = bundle.getString("id");
                section = bundle.getString("section");
                // Must be loaded before initData, which reads its order index, title and content.
                readBean = mDBManager.getReadBean(this, lookId);

        }
        initViews();
        initData();
        // Started after initViews, because each tick writes to mReadTime.
        myTimer = new MyTimer(mhandler);
        myTimer.startTimer();
    }

    @Override
    public void initViews() {
        mReadBack = (RelativeLayout) findViewById(R.id.read_back);
        mReadTitleTop = (TextView) findViewById(R.id.read_title_top);
        mReadTimeBegin = (TextView) findViewById(R.id.read_time_begin);
        mReadTime = (TextView) findViewById(R.id.read_time);
        mReadTitle = (TextView) findViewById(R.id.read_title);
        mReadContent = (TextView) findViewById(R.id.read_content);
        mReadDoBegin = (RelativeLayout) findViewById(R.id.read_do_begin);

        mReadBack.setOnClickListener(this);
        mReadDoBegin.setOnClickListener(this);
    }

    @Override
    public void initData() {

        order_index = readBean.getOrder_index();
        title = readBean.getTitle();
        content_first = readBean.getContent();
        // [br/] markers become blank lines before the bracket-stripping step; otherwise that step
        // would delete them. The non-greedy pattern then removes each bracketed tag on its own,
        // e.g. "a[1]b[2]c" becomes "abc", while a greedy pattern would also remove the "b" between
        // the tags.
        content = content_first.replace("[br/]", "\n\n");
        //去除方括号标记的内容
        content = content.replaceAll("\\[.*?]","");

        mReadTitleTop.setText("TPO " + order_index + " " + section);
        mReadTitle.setText(title);
        mReadContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_back:
                finish();
                break;
            case R.id.read_do_begin://作题
                Intent in = new Intent(this, ReadingDoActivity.class);
                in.putExtra("order_index_pass", order_index_pass);//tpo模块的那个tpo头部
                in.putExtra("section", section);
                // Both the raw content_first and the cleaned content are passed on; finish() then
                // removes this page, so going back from ReadingDoActivity skips it.
                in.putExtra("time_tag", time_tag);
                in.putExtra("content_first", content_first);
                in.putExtra("title", title);
                in.putExtra("content", content);
                in.putExtra("id", lookId);
                startActivity(in);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more tick messages reach mhandler after this page is destroyed.
        myTimer.stopTimer();
    }
}
