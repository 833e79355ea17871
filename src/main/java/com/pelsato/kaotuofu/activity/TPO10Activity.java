/*
 * Lists the downloadable audio items of one practice set and either opens or downloads an item
 * when it is tapped. initData merges the list passed in the Intent with the application-wide
 * download map, so entries already tracked in that map replace the Intent's copies. initUI binds
 * the merged list to a FileAdapter and handles clicks on it. A Timer posts message 1 every two
 * seconds to the main-thread Handler, which refreshes the adapter so download state held in the
 * shared objects becomes visible. onDestroy stops the timer and drops any queued refreshes.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.FileAdapter;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.https.DownFileTask;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示TPO10试卷列表
 */
public class TPO10Activity extends BaseActivity {
    /**
     * Drives the periodic list refresh; it runs its task on its own background thread, not the UI
     * thread.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    // 文件下载map
    private Map<String, SecondClassification> fileMap;
    // 文件列表
    private ListView list01;
    // 文件下载
    DownFileTask downFileTask;
    private FileAdapter fileAdapter;
    // 二级分类list集
    private List<SecondClassification> mSecondClassificationList;

    private Intent mIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tpo_item);
        // The Intent has to be stored before initData and the click handler run, because both read
        // its extras.
        mIntent = getIntent();
        list01 = (ListView) this.findViewById(R.id.tpo_listview);
        initData();
        initUI();
        task = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
        };
        // The first run comes after 2000 ms and then it repeats every 2000 ms. The task only posts
        // a message, so the adapter itself is only touched on the main thread, inside the handler.
        timer.schedule(task, 2000, 2000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the rows when the user comes back from another screen, for example after a
        // click has set is_read on an entry.
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no new messages get posted. removeMessages(1) then
        // discards refreshes that are already queued, so the handler does not act after the
        // activity is gone.
        timer.cancel();
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * 界面更新消息
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 界面更新
                    if (fileAdapter != null) {
                        fileAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动初始化显示界面信息
     */
    public void initUI() {
        // The adapter holds the same list and map objects that the download task changes, so
        // notifyDataSetChanged is enough to show new state.
        fileAdapter = new FileAdapter(TPO10Activity.this, "10", mSecondClassificationList,
                fileMap);
        list01.setAdapter(fileAdapter);
        list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position picks a label. For example, position 0 gives "TPO-10_Conversation
                // 1" and position 3 gives "TPO-10_Conversation 2". Any position above 5 keeps the
                // default "TPO-10_Lecture 1".
                String tpoNumber = "TPO-10";
                String tpo_item = tpoNumber + "_" + "Lecture 1";
                switch (position) {
                    case 0:
                        tpo_item = tpoNumber + "_" + "Conversation 1";
                        break;
                    case 1:
                        tpo_item = tpoNumber + "_" + "Lecture 1";
                        break;
                    case 2:
                        tpo_item = tpoNumber + "_" + "Lecture 2";
                        break;
                    case 3:
                        tpo_item = tpoNumber + "_" + "Conversation 2";
                        break;
                    case 4:
                        tpo_item = tpoNumber + "_" + "Lecture 3";
                        break;
                    case 5:
                        tpo_item = tpoNumber + "_" + "Lecture 4";
                        break;
                }
                // The check looks for the unzipped folder, not the archive. For example, an entry
                // named "a.zip" is checked as "kaotuofu/a".
                boolean fileExists = FileUtils.isFileExist("kaotuofu/"
                        + mSecondClassificationList.get(position).getFileName().replace(".zip", ""));
                // 文件已存在
                if (fileExists) {
                    // When is_dication is "1", the tap opens the tone sound screen. Any other
                    // value marks the entry as read and opens the intensive listening screen.
                    if (mIntent.getStringExtra("is_dication").equals("1")) {
                        ActivityJumpControl.getInstance(TPO10Activity.this).gotoToneSoundActivity(tpo_item,
                                mSecondClassificationList.get(position));
                    } else {
                        mSecondClassificationList.get(position).setIs_read("1");
                        ActivityJumpControl.getInstance(TPO10Activity.this).IntensiveListenActivity(tpo_item,
                                mSecondClassificationList.get(position));
                    }
                    Log.i("TPO10", mSecondClassificationList.get(position).getFileName());
                }
                // 文件不存在
                else {
                    // 开始下载
                    downFileTask = new DownFileTask(TPO10Activity.this, SdcardUtil.getSDPath() + "/kaotuofu",
                            mSecondClassificationList.get(position).getFileName(), fileMap,
                            mSecondClassificationList.get(position));
                    // Using THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of
                    // waiting one after another on AsyncTask's default serial executor.
                    downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            mSecondClassificationList.get(position).getDownLoadAddress());
                }
            }
        });


    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 获取文件下载保存起来的map
        fileMap = ((MyApplication) getApplication()).getFileMap();
        mSecondClassificationList = new ArrayList<SecondClassification>();
        mSecondClassificationList.clear();
        ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
                .getSerializableExtra("secondClassificationList");
        // Every key of the shared map is scanned for each incoming entry. A stored entry with the
        // same file name replaces the incoming one, so download state survives across screens. If
        // several stored entries match, the last one in the map's iteration order wins, and an
        // entry with no match is used as it came from the Intent.
        for (int i = 0; i < secondClassificationList.size(); i++) {
            Iterator<String> it = fileMap.keySet().iterator();
            SecondClassification secondClassification = secondClassificationList.get(i);
            while (it.hasNext()) {
                String key = it.next();
                Log.i("filename", fileMap.get(key).getFileName());
                if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
                    secondClassification = fileMap.get(key);
                }
            }
            mSecondClassificationList.add(secondClassification);
        }
        fileAdapter = new FileAdapter(TPO10Activity.this, "10", mSecondClassificationList,
                fileMap);
        list01.setAdapter(fileAdapter);
    }

}
