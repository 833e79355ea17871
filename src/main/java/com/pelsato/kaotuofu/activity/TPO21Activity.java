/*
 * Shows one test set's items in a list; tapping a row opens an item already on disk or downloads a
 * missing one. onCreate runs initData to build the rows from the intent, then initUI to attach the
 * adapter and click handling. A two-second timer feeds messages to handler, which redraws the list
 * on the main thread. The rows are the file map's own objects when a name matches, so progress or
 * flags written to them elsewhere reach the screen on the next redraw. onDestroy ends the timer
 * and empties the handler queue.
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

public class TPO21Activity extends BaseActivity
{
    private ListView        list01;
    // 定时器
    private Timer           timer = new Timer();
    private TimerTask       task;
    private Intent          mIntent = null;
    /**
     * Overwritten on each download tap, so only the latest task is reachable from here.
     */
    DownFileTask            downFileTask;
    private FileAdapter     fileAdapter;
    /**
     * The application's map, read in initData and shared with the adapter and every DownFileTask.
     */
    private Map<String, SecondClassification> fileMap;
    private List<SecondClassification> mSecondClassificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tpo_item);
        mIntent = this.getIntent();
        list01 = (ListView) findViewById(R.id.tpo_listview);
        // Has to precede initUI, which builds the adapter from the list and map set here.
        initData();
        initUI();
        // 这里开启定时器 实现界面根据状态改变实时刷新
        task = new TimerTask()
        {
            @Override
            public void run()
            {
                // Posting from the timer thread defers the actual notifyDataSetChanged to handler.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Redraw ticks start after 2000 ms and repeat every 2000 ms.
        timer.schedule(task, 2000, 2000);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws immediately on return instead of waiting up to two seconds for the timer.
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy()
    {
        timer.cancel();
        // Passing null clears all queued messages and callbacks, so a tick posted just before
        // cancel is never handled.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 初始化UI 相关代码 方便管理 */
    public void initUI()
    {
        // This adapter takes the place of the one from initData and carries the "21" string.
        fileAdapter = new FileAdapter(this, "21", mSecondClassificationList, fileMap);
        list01.setAdapter(fileAdapter);
        list01.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
            {
                String tpoNumber = "TPO-21";
                String tpo_item = tpoNumber + "_" + "Lecture 1";
                // Example: pos 2 maps to "TPO-21_Lecture 2" and pos 4 to "TPO-21_Lecture 3";
                // positions past 5 stay "TPO-21_Lecture 1".
                switch (pos) {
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
                default:
                    break;
                }
                // The path checked drops ".zip", e.g. "z.zip" is looked up as "kaotuofu/z".
                if (FileUtils.isFileExist("kaotuofu/" + mSecondClassificationList.get(pos).getFileName().replace(".zip", ""))) {
                    // "is_dication" must be present because equals runs on it directly; "1" goes
                    // to the tone-sound screen, and anything else goes to intensive listening.
                    if(mIntent.getStringExtra("is_dication").equals("1"))
                    {
                        ActivityJumpControl.getInstance(TPO21Activity.this)
                                .gotoToneSoundActivity(tpo_item, mSecondClassificationList.get(pos));
                    }
                    else
                    {
                        // The read flag lands on the shared row object before the screen changes.
                        mSecondClassificationList.get(pos).setIs_read("1");
                        ActivityJumpControl.getInstance(TPO21Activity.this)
                                .IntensiveListenActivity(tpo_item, mSecondClassificationList.get(pos));
                    }
                   
                } else {
                    // Saves under the SD card's "kaotuofu" folder, the same place the existence
                    // check above looks.
                    downFileTask = new DownFileTask(TPO21Activity.this, SdcardUtil.getSDPath()
                            + "/kaotuofu", mSecondClassificationList.get(pos).getFileName(),fileMap,mSecondClassificationList.get(pos));
                    // The thread pool lets this download run alongside others instead of queuing
                    // behind them.
                    downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            mSecondClassificationList.get(pos).getDownLoadAddress());
                }
            }
        });
    }

    /**
     * A field initializer runs on the main thread during construction, binding handleMessage
     * there.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
            }
        }
    };
    
    public void initData() {
        fileMap = ((MyApplication) getApplication()).getFileMap(); 
        mSecondClassificationList = new ArrayList<SecondClassification>();
        mSecondClassificationList.clear();
        // A missing extra or a list of another type fails here, since there is no null check or
        // type check.
        ArrayList<SecondClassification> temp = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
        for(int i=0;i<temp.size();i++ ){
            Iterator it = fileMap.keySet().iterator();
            SecondClassification secondClassification = temp.get(i);
            // Each intent item is compared against all map values by file name, and the last equal
            // one is used.
            while (it.hasNext()) {
                String key = (String) it.next();
                Log.i("filename", fileMap.get(key).getFileName());
                if(fileMap.get(key).getFileName().equals(temp.get(i).getFileName())){
                    secondClassification = fileMap.get(key);
                }
            }
            // The list mirrors the intent's order and length, e.g. six intent items give six rows.
            mSecondClassificationList.add(secondClassification);
        }
        fileAdapter = new FileAdapter(this, "21", mSecondClassificationList, fileMap);
        list01.setAdapter(fileAdapter);
    }
}
