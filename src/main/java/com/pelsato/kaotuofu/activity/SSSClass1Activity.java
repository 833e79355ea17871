/*
 * Lists one group of items passed in through the intent, shows their download progress and opens
 * an item when it is tapped. initData builds the list and swaps in the matching entry from the
 * application's shared file map, matched by file name, so the rows show the same objects that
 * downloads update. A tap on a downloaded item opens the dictation or intensive-listening screen,
 * chosen by the is_dication extra; a tap on any other item starts a DownFileTask. A timer posts a
 * message every two seconds, and the handler answers it by refreshing the adapter on the UI
 * thread; onDestroy stops both.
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
import com.pelsato.kaotuofu.adapter.FileSSSItemAdapter;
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

public class SSSClass1Activity extends BaseActivity {
	
	private ListView list01;
	private List<SecondClassification> mSecondClassificationList;
	private Intent mIntent = null;
	private SecondClassification mSecondClassification;
	private String is_dication;
	/**
	 * Shared application-wide map that is also handed to each DownFileTask, so the list rows and
	 * the downloads work on the same entries.
	 */
	private Map<String, SecondClassification> fileMap;
	private FileSSSItemAdapter fileAdapter;
	/**
	 * TimerTask runs on the timer's own thread, so it cannot touch views and only posts message 1
	 * to the handler.
	 */
	private Timer timer = new Timer();
	private TimerTask task;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent(); 
        mSecondClassification = (SecondClassification) mIntent.getSerializableExtra("mSecondClassification");
        is_dication=mIntent.getStringExtra("is_dication");
		list01 = (ListView) this.findViewById(R.id.tpo_listview);
		long time = System.currentTimeMillis();
		initData();
		long time2 = System.currentTimeMillis();
		Log.i("elan", "data " + (time2 - time));
		initUI();
		long time3 = System.currentTimeMillis();
		Log.i("elan", "ui " + (time3 - time2));
		// periodically refresh the list to show download progress
		task = new TimerTask() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		// First refresh after two seconds, then every two seconds until onDestroy cancels the
		// timer.
		timer.schedule(task, 2000, 2000);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on return, for example to show the is_read flag that was set on the
		// tapped item before the jump.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no new message is posted, and then any message still
		// queued is removed.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter=new FileSSSItemAdapter(SSSClass1Activity.this,"00",mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Strips ".zip" to get the folder name; for example, "a.zip" is checked as
				// "kaotuofu/a", and whether that folder exists decides between opening the item
				// and downloading it.
				String fileName = mSecondClassificationList.get(position).getFileName().replace(".zip", "");
				boolean isFileExist = FileUtils.isFileExist("kaotuofu/" + fileName);
				if (isFileExist) {
					mSecondClassificationList.get(position).setIs_read("1");
					// "1" selects the dictation screen; any other value selects the
					// intensive-listening screen.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(SSSClass1Activity.this).gotoDictationListenActivity("SSS-1-听写", mSecondClassificationList.get(position));
					} else {
						ActivityJumpControl.getInstance(SSSClass1Activity.this).IntensiveListenActivity("SSS-1-精听", mSecondClassificationList.get(position));
					}
				} else {
					// Each tap on an item that is not downloaded creates a new task and replaces
					// the field; the task receives the shared map and the tapped item itself.
					downFileTask = new DownFileTask(SSSClass1Activity.this, SdcardUtil.getSDPath() + "/kaotuofu", mSecondClassificationList.get(position).getFileName(), fileMap, mSecondClassificationList.get(position));
					 // 指定线程池
					 downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mSecondClassificationList.get(position).getDownLoadAddress());
				}
			}
		});
		
	}
	
	DownFileTask downFileTask;
	 
	 /**
	  * Requires the secondClassificationList extra. For each item it scans the whole file map; if
	  * several map entries share the file name, the last one iterated wins, and with no match the
	  * intent's own copy is kept.
	  */
	 public void initData() {
		fileMap = ((MyApplication)getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		
		// use the entry from the file map when one has the same file name
		for (int i = 0; i < secondClassificationList.size(); i++) {
			Iterator<String> iterator = fileMap.keySet().iterator();
			SecondClassification tempSecondClassification = secondClassificationList.get(i);
			while (iterator.hasNext()) {
				String key = iterator.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
					tempSecondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(tempSecondClassification);
		}
	}

	 /**
	  * Created as a field while the activity is constructed on the main thread, so handleMessage
	  * runs on that thread and can refresh the list.
	  */
	 Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(fileAdapter != null)
					fileAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
}
