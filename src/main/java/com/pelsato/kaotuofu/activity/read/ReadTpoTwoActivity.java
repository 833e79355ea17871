/*
 * Loads the reading passages for one TPO number or one category on a background thread, sorts them
 * by numeric id, and looks up the current user's practice records for each passage. When the
 * worker finishes it posts message 1 to the main-thread handler, which dismisses the loading
 * dialog, shows the practiced and total counts, and hands both lists to ReadTpoTwoAdaper. The two
 * lists stay index-aligned: entry i of readListBeenList belongs to passage i of list_qid, with
 * null where no record exists. The intent extras are read in onCreate before initData starts the
 * worker, because the worker depends on orderOrClass, order_index and cate_id.
 */
package com.pelsato.kaotuofu.activity.read;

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
import com.pelsato.kaotuofu.db.ReadDBManager;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadTpoTwoActivity extends BaseActivityTwo {
    private ListView mReadTpoTwoList;
    private ImageView mIvBack;
    private TextView mCompleteCount;
    private TextView mAllCount;
    private MyTextView mTvTitle;

    private MyDBManager mDB;
    private ShareUtils su;
    private String title;
    /**
     * 0 lists passages by TPO number (order_index), 1 lists them by category (cate_id); the value
     * comes from the "orderOrClass" extra.
     */
    private int orderOrClass;
    private String order_index;//TPO号

    private String cate_id;


    private List<String> qidList = null;
    private List<ReadBean> list_qid;//list用于存放标题等
    /**
     * Parallel to list_qid after sorting: each entry is that passage's practice records, or null
     * if it has none.
     */
    private List<List<ReadDatasBean>> readListBeenList = null;

    private int qidList_size;
    private ReadTpoTwoAdaper adapter;
    private ReadDBManager mDBManager;//数据库工具实例
    private List<Integer> pList;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views after the worker posts message 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoadDataDialog();
                    mCompleteCount.setText("已练习：" + total + "篇");
                    mAllCount.setText("总共：" + qidList_size + "题");
                    //适配器显示数据
                    adapter = new ReadTpoTwoAdaper(context, list_qid, orderOrClass,handler,
                            mReadTpoTwoList,readListBeenList);
                    mReadTpoTwoList.setAdapter(adapter);

                    break;
            }
            super.handleMessage(msg);
        }


    };
    /**
     * Number of passages with at least one stored record; getListData increments it on the worker
     * thread, and the handler reads it after message 1.
     */
    int total = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_one_two);
        su = new ShareUtils(context);
        mDBManager = new ReadDBManager(this);
        mDB = new MyDBManager(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            orderOrClass = bundle.getInt("orderOrClass");
            // Only one of order_index and cate_id is set, matching the mode that getListData
            // queries.
            if(orderOrClass==0){
                order_index = bundle.getString("order_index");
            }else {
                cate_id = bundle.getString("id");
            }
        }
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mCompleteCount = (TextView) findViewById(R.id.complete_count);
        mAllCount = (TextView) findViewById(R.id.all_count);
        mReadTpoTwoList = (ListView) findViewById(R.id.tpo_date);

        mIvBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Starts empty before the worker runs; getListData appends exactly one entry per passage.
        readListBeenList = new ArrayList<>();
        mTvTitle.setText(title);
        showLoadDataDialog();
        // Database reads run off the UI thread, and message 1 is sent only after getListData
        // returns, so the handler sees fully built lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getListData();
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private void getListData() {

        // Reuses the existing list if there is one, so the adapter's reference stays valid.
        if(list_qid!=null){
            list_qid.clear();
        }else{
            list_qid = new ArrayList<>();
        }
        List<ReadBean>  readList = null;
        if(orderOrClass==0){
            readList = mDBManager.getReadListNew(this, orderOrClass, order_index);
        }else if(orderOrClass==1){
            readList = mDBManager.getReadListNew(this, orderOrClass, cate_id);
        }

        for (int i = 0; i < readList.size(); i++) {
            list_qid.add(readList.get(i));
        }

        // Sorting happens before the record lookup, so readListBeenList is built in the same
        // sorted order and index i matches passage i.
        ascSort(list_qid);//对数据id进行排序

        qidList_size = list_qid.size();
        for (int i = 0; i < list_qid.size(); i++) {
            ReadBean readBean = list_qid.get(i);
            String id = readBean.getId();
            // Fetches records for the current user (userid from ShareUtils, default 0) and this
            // passage's id.
            List<ReadDatasBean> readListBeen = mDB.query_ReadQuestionRecord("select * from userTotalReadingExerciseTabel where uid=" + su.getInt("userid", 0) + " and sheet_id=" + id);
            if (readListBeen != null && readListBeen.size() > 0) {
                readListBeenList.add(readListBeen);
                total++;
            }else{
                // A null placeholder keeps positions aligned with list_qid for passages that have
                // no record.
                readListBeenList.add(null);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 将list进行排序
     */
    public static void ascSort(List<ReadBean> list) {
        // Bubble sort ascending by id parsed as an integer, so ids "10","9","2" become
        // "2","9","10", whereas text order would put "10" first. Pass i walks from the end toward
        // i and carries the smallest remaining id down to index i. Every id must parse as an int,
        // or parseInt throws NumberFormatException.
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                Integer current = Integer.parseInt(list.get(j).getId());
                Integer previous = Integer.parseInt(list.get(j - 1).getId());
                if (current.compareTo(previous) < 0) {
                    ReadBean temp1 = list.get(j);
                    list.set(j, list.get(j - 1));
                    list.set(j - 1, temp1);
                }
            }
        }
    }
}
