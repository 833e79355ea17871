/*
 * Lists the sections of test 27 and opens or downloads the one tapped. onCreate builds the list
 * from the intent extra "secondClassificationList", swapping in matching entries from the
 * application's file map, then wires the adapter and click handler and starts a timer. Every two
 * seconds the timer thread sends message 1 to the main-thread handler, which redraws the list;
 * onDestroy stops both.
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

public class TPO27Activity extends BaseActivity {
	private ListView list01;
	/** 非同步载入类 */
	DownFileTask downFileTask;
	/** Map维护文件章节列表 */
	private Map<String, SecondClassification> fileMap;
	/** Adapter文件章节列表 */
	private FileAdapter fileAdapter;
	private List<SecondClassification> mSecondClassificationList;

	private Timer timer = new Timer();
	private TimerTask task;

	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = this.getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);

		// initData must run first, since initUI hands the list and map it fills to the adapter.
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
		// First tick after 2000 ms, then every 2000 ms, until onDestroy cancels the timer.
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows at once a read mark set by the last tap, without waiting for the next timer tick.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no new refresh is posted, then refreshes already queued
		// are dropped.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * Built on the main thread along with the activity, so handleMessage runs where list redraws
	 * are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {// 此方法在ui线程运行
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

	public void initUI() {
		fileAdapter = new FileAdapter(TPO27Activity.this, "27",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String tpoNumber = "TPO-27";
				String tpo_item = tpoNumber + "_" + "Lecture 1";
				// Maps the row to a section label: rows 0 to 5 have a case, and any other row
				// keeps the Lecture 1 default; for example, position 0 gives "TPO-27_Conversation
				// 1".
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
				// 文件存在
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName()
								.replace(".zip", ""))) {
					// Reached when the entry's folder exists, namely its file name without ".zip"
					// under kaotuofu/. An is_dication extra of "1" opens the tone sound screen,
					// and any other value opens intensive listening.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(TPO27Activity.this)
								.gotoToneSoundActivity(
										tpo_item,
										mSecondClassificationList.get(position));
					} else {
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl
								.getInstance(TPO27Activity.this)
								.IntensiveListenActivity(
										tpo_item,
										mSecondClassificationList.get(position));
					}
				} else {
					// Folder missing: the archive is downloaded into kaotuofu on the SD card, and
					// the task gets the shared map and entry.
					downFileTask = new DownFileTask(TPO27Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// The thread pool executor lets several downloads run at once rather than one
					// after another.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							mSecondClassificationList.get(position)
									.getDownLoadAddress());
				}
			}
		});
	}

	public void initData() {
		// 初始化一次
		fileMap = ((MyApplication) getApplication()).getFileMap();

		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		// For each intent entry, the whole map is scanned and the map's entry with the same file
		// name is kept. With several matches the last one scanned wins, and with none the intent's
		// copy stays. Holding the map's instance lets changes made to it elsewhere show on redraw.
		for (int i = 0; i < secondClassificationList.size(); i++) {
			Iterator ter = fileMap.keySet().iterator();
			SecondClassification secondClassification = secondClassificationList
					.get(i);
			while (ter.hasNext()) {
				String key = (String) ter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(secondClassificationList.get(i).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(secondClassification);
		}
		fileAdapter = new FileAdapter(TPO27Activity.this, "27",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
	}
}
