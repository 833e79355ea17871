/*
 * Shows the speaking questions for one TPO number or one category, loaded from SpeakDataBase on a
 * worker thread and sorted by numeric id. onCreate reads the intent extras before initData,
 * because getListData picks its query key from orderOrClass: 0 uses the order_index string and 1
 * uses the "id" extra. The worker fills list_qid, qidList_size and total, then sends message 301
 * so the main-thread handler shows the counts and creates or refreshes SpeakTpoTwoAdapter.
 * onResume asks the adapter to redraw, so download and recording state is read again when the user
 * comes back.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.SpeakDataBase;
import com.pelsato.kaotuofu.entity.SpeakAudioRecordBean;
import com.pelsato.kaotuofu.entity.SpeakDataBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TPO下题目UI，题目按id升序排列
 */
public class SpeakTpoTwoActivity extends BaseActivityTwo {
    // 所有组件
    // 返回箭头
    private ImageView mIvBack;
    // 标题
    private MyTextView mTvTitle;
    // 已练习：
    private TextView mCompleteCount;
    // 总共：
    private TextView mAllCount;
    // ListView
    private ListView mSpeakTpoTwoList;
    // 定义变量
    private int qidList_size;
    private List<SpeakDataBean> list_qid;
    private String title;
    private int orderOrClass;
    private String order_index, cate_id;
    private ShareUtils su;
    MyDBManager mDB;
    private List<String> qidList = null;
    private SpeakTpoTwoAdapter adapter;
    SpeakDataBase mDateBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_tpo_two);
        su = new ShareUtils(context);
        mDB = new MyDBManager(this);
        mDateBase = new SpeakDataBase(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // Bundle.getInt returns 0 when the extra is absent, so a missing value is treated as
            // the TPO-number mode.
            orderOrClass = bundle.getInt("orderOrClass");
            if (orderOrClass == 0) {
                order_index = bundle.getString("order_index");
            } else {
                // 按分类进入时传入的是id
                cate_id = bundle.getString("id");
            }
        }

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        // The adapter is still null until the first load has finished, so the first resume skips
        // the refresh.
        if (adapter != null) {
            adapter.setData();
        }
        super.onResume();
    }

    @Override
    public void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mCompleteCount = (TextView) findViewById(R.id.complete_count);
        mAllCount = (TextView) findViewById(R.id.all_count);
        mSpeakTpoTwoList = (ListView) findViewById(R.id.tpo_date);

        mIvBack.setOnClickListener(SpeakTpoTwoActivity.this);
    }

    @Override
    public void initData() {
        // 设置title标题
        mTvTitle.setText(title);
        // 读取数据库数据
        showLoadDataDialog();
        // Database reads run off the main thread; the loading dialog stays up until message 301
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getListData();
                // Sent only after getListData has filled list_qid, qidList_size and total, so the
                // handler can read them.
                handler.sendEmptyMessage(301);
            }
        }).start();

    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the main thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 301:
                    dismissLoadDataDialog();
                    mCompleteCount.setText("已练习：" + total + "篇");
                    mAllCount.setText("总共：" + qidList_size + "题");
                    if (adapter == null) {
                        // The adapter also gets this handler and the ListView; it passes the
                        // handler to its download tasks.
                        adapter = new SpeakTpoTwoAdapter(context, list_qid, orderOrClass, handler, mSpeakTpoTwoList);
                        mSpeakTpoTwoList.setAdapter(adapter);
                    } else {
                        // Later loads swap in the new list instead of building another adapter.
                        adapter.updatae(list_qid);
                    }

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 加载数据
     */
    private void getListData() {
        // 每次调用清空数据
        if (list_qid != null) {
            list_qid.clear();
        } else {
            list_qid = new ArrayList<SpeakDataBean>();
        }

        if (orderOrClass == 0) {
            // Replaces list_qid with the list the database returns, so the cleared list above is
            // not the one that gets filled.
            list_qid = mDateBase.getSpeakListDatas(this, orderOrClass, order_index);
        } else if (orderOrClass == 1) {
            list_qid = mDateBase.getSpeakListDatas(this, orderOrClass, cate_id);
        }
        // Taken from the loaded list; sorting does not change the count.
        qidList_size = list_qid.size();
        ascSort(list_qid);
        // Must run after the list is loaded, because it counts over list_qid.
        getTotal();

    }

    @Override
    public void onClick(View v) {
        // 返回箭头
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    /**
     * 通过录音记录统计已练习的题数
     */
    int total = 0;

    /**
     * Adds one to total for each question that has at least one audio_record row for the current
     * user (the "userid" preference, 0 when unset). For example, with 4 questions of which 2 have
     * recordings, total grows by 2.
     */
    private void getTotal() {
        for (int i = 0; i < list_qid.size(); i++) {
            String id = list_qid.get(i).getId();
            List<SpeakAudioRecordBean> recordBeanlist_qid = mDB.query_speakAudioRecord("select * from audio_record where uid="
                    + su.getInt("userid", 0) + " and qid=" + id);
            if (recordBeanlist_qid != null && recordBeanlist_qid.size() > 0) {
                total++;
            }
        }
    }

    /**
     * Bubble sort on ids parsed as integers, so "3" sorts before "12". For example, ids 12, 3, 7:
     * the first pass swaps 3 to the front giving 3, 12, 7, and the second pass swaps 7 and 12
     * giving 3, 7, 12.
     */
    public static void ascSort(List<SpeakDataBean> list) {

        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                // Integer.parseInt throws NumberFormatException for any id that is not a plain
                // integer.
                Integer pre_id = Integer.parseInt(list.get(j).getId());
                Integer past_id = Integer.parseInt(list.get(j - 1).getId());
                if (pre_id.compareTo(past_id) < 0) {// 第j个小于第（j-1）个时交换
                    SpeakDataBean temp = list.get(j);
                    list.set(j, list.get(j - 1));
                    list.set(j - 1, temp);
                }
            }
        }
    }

}
