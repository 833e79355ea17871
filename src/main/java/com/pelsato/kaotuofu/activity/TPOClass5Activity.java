/*
 * Lists the items from the "secondClassificationList" extra, replacing each with the application
 * file-map entry of the same file name so download state is shared. Every 2 seconds a timer posts
 * message 1, and the main-thread handler refreshes the list to show progress. A tap turns the
 * item's order index and question type into a title. Then it either opens the tone-sound or
 * intensive-listen screen when the extracted content exists, or starts a DownFileTask. onCreate
 * calls initData before initUI because initUI uses the list and map built there.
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
import com.pelsato.kaotuofu.adapter.FileClassAdapter;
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

public class TPOClass5Activity extends BaseActivity {
	private FileClassAdapter fileAdapter;
	private Intent mIntent = null;
	private List<SecondClassification> mSecondClassificationList;
	private ListView list01;
	/**
	 * Map owned by MyApplication and shared with the adapter and each DownFileTask started here.
	 */
	private Map<String, SecondClassification> fileMap;
	private Timer timer = new Timer();
	private TimerTask task;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();
		// periodically refresh the list to show download progress
		task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread, so it posts to the handler instead of calling the
				// adapter directly.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Fires after 2000 ms and then every 2000 ms until the timer is cancelled.
		timer.schedule(task, 2000, 2000);
	}

	/**
	 * Bound to the thread that constructs the activity, so adapter refreshes run where views may
	 * be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (fileAdapter != null) {
					fileAdapter.notifyDataSetChanged();
				}
				break;
			}

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes rows on return, picking up flags such as is_read set before leaving.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancelling before removing messages stops further ticks from being queued afterwards.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	DownFileTask downFileTask;
	public void initUI() {
		// Overwrites the adapter set in initData, built on the same list and map.
		fileAdapter = new FileClassAdapter(this, "00", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Used when order_index is null or empty.
				String num = "01";
				if (mSecondClassificationList.get(arg2).getOrder_index() != null
						&& !"".equals(mSecondClassificationList.get(arg2).getOrder_index())) {
					num = mSecondClassificationList.get(arg2).getOrder_index();
				}
				// Kept only if question_type is not 1 to 6, and only this form carries "TPO_"; for
				// example, order_index "05" with type 1 yields "05_Conversation 1".
				String str = "TPO_" + num + "_" + "Lecture 1";
				switch (Integer.parseInt(mSecondClassificationList.get(arg2)
						.getQuestion_type())) {
				case 1:
					str = num+"_"+"Conversation 1";
					break;
				case 2:
					str = num+"_"+"Lecture 1";
					break;
				case 3:
					str = num+"_"+"Lecture 2";
					break;
				case 4:
					str = num+"_"+"Conversation 2";
					break;
				case 5:
					str = num+"_"+"Lecture 3";
					break;
				case 6:
					str = num+"_"+"Lecture 4";
					break;
				default:
					break;
				}
				// The file name minus ".zip" is looked up under "kaotuofu/"; for example,
				// "TPO05.zip" checks "kaotuofu/TPO05".
				if(FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(arg2).getFileName().replace(".zip", "") ) ){
					// "is_dication" equal to "1" means the tone-sound screen; otherwise intensive
					// listening opens.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(TPOClass5Activity.this).gotoToneSoundActivity(str,mSecondClassificationList.get(arg2));
					}else{
						// Set on the listed object, which may be the one stored in fileMap.
						mSecondClassificationList.get(arg2).setIs_read("1");
						ActivityJumpControl.getInstance(TPOClass5Activity.this).IntensiveListenActivity(str,mSecondClassificationList.get(arg2));
					}
				}else{
				
				// Saves into the SD path plus "/kaotuofu"; the map and item let the task report
				// progress that the timer redraws.
				downFileTask = new DownFileTask(TPOClass5Activity.this, SdcardUtil
						.getSDPath() + "/kaotuofu", mSecondClassificationList.get(arg2).getFileName(),
						fileMap, mSecondClassificationList.get(arg2));
				downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						mSecondClassificationList.get(arg2).getDownLoadAddress() // 下载地址
				);
				}
			}
		});

	}

	public void initData() {
		fileMap = ((MyApplication) getApplication())
				.getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> slist = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < slist.size(); i++) {
			// For each intent item, all map entries are scanned, and the last matching file name
			// wins.
			Iterator it = fileMap.keySet().iterator();
			String key;
			SecondClassification ss = slist.get(i);
			// prefer the entry from the shared file map when the file names match
			while (it.hasNext()) {
				key = (String) it.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(slist.get(i).getFileName())) {
					ss = fileMap.get(key);
				}
			}
			// One entry is added per intent item, in the same order, matched or not.
			mSecondClassificationList.add(ss);
		}
		fileAdapter = new FileClassAdapter(this, "00", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
	}

}
