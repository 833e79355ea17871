/*
 * Shows the second-level classifications passed in the intent, swapping each for the shared
 * file-map entry with the same file name, and refreshes the list every two seconds. onCreate reads
 * the intent, runs initData, then initUI, and starts a Timer whose ticks reach the main-thread
 * handler as message 1. Clicking a row opens dictation or intensive listening when its unpacked
 * folder exists; otherwise it starts a DownFileTask on the thread pool. The intent must carry the
 * "secondClassificationList" and "is_dication" extras. onDestroy stops the timer and clears queued
 * ticks.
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
import com.pelsato.kaotuofu.adapter.FileItemAdapter;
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

public class PBTClass1Activity extends BaseActivity {
	private ListView list01;
	private FileItemAdapter fileAdapter;
	private Map<String, SecondClassification> fileMap;
	private TimerTask task;
	private Timer timer = new Timer();
	/**
	 * Holds only the most recently started download; each row click that needs a download replaces
	 * it.
	 */
	DownFileTask downFileTask;
	private List<SecondClassification> mSecondClassificationList;
	/**
	 * Kept so the click listener can read the is_dication extra long after onCreate.
	 */
	private Intent mIntent = null;

	private SecondClassification mSecondClassification;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 更新列表
			case 1:
				if (fileAdapter != null) {
					fileAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();

		mSecondClassification = (SecondClassification) mIntent.getSerializableExtra("mSecondClassification");
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData must come first because initUI's adapter is built over the list and map it
		// fills.
		initData();
		initUI();

		// 开启定时器定时刷新列表
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Ticks start after 2000 ms and repeat every 2000 ms until onDestroy.
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on return, so a row marked read before opening a practice screen shows that
		// state.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Stops new ticks, then drops queued ones, so no refresh reaches the adapter after
		// destroy.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		// 初始化适配器，listview设值
		fileAdapter = new FileItemAdapter(PBTClass1Activity.this, "00", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);

		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 已解压则进入练习，否则下载
				if (FileUtils.isFileExist("kaotuofu/" + mSecondClassificationList.get(position).getFileName().replace(".zip", ""))) {
					// Marked read before leaving so the onResume refresh shows it.
					mSecondClassificationList.get(position).setIs_read("1");
					// An is_dication value of "1" opens dictation, and any other value opens
					// intensive listening.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(PBTClass1Activity.this).gotoDictationListenActivity("PBT-1-听写", mSecondClassificationList.get(position));
					} else {
						ActivityJumpControl.getInstance(PBTClass1Activity.this).IntensiveListenActivity("PBT-1-精听", mSecondClassificationList.get(position));
					}
				} else {
					// The task gets the kaotuofu folder under the SD path, the row's file name,
					// the shared map and the row itself.
					downFileTask = new DownFileTask(PBTClass1Activity.this, SdcardUtil.getSDPath() + "/" + "kaotuofu", mSecondClassificationList.get(position).getFileName(), fileMap, mSecondClassificationList.get(position));
					// 调用线程池工具
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSecondClassificationList.get(position).getDownLoadAddress());
				}
			}
		});
	}

	public void initData() {

		MyApplication application = (MyApplication) getApplication();
		fileMap = application.getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();

		// 获取次数要下载的二级分类
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
		// Each passed entry is replaced by the map entry with the same file name, so rows share
		// objects with the application map; unmatched entries stay as passed.
		for (int i = 0; i < secondClassificationList.size(); i++) {

			Iterator<String> iter = fileMap.keySet().iterator();
			SecondClassification secondClassification = secondClassificationList.get(i);
			while (iter.hasNext()) {
				String key = iter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}

			// Rows follow the intent's order, one per passed entry, e.g. three passed entries give
			// three rows.
			mSecondClassificationList.add(secondClassification);
		}

		fileAdapter = new FileItemAdapter(PBTClass1Activity.this, "00", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);

	}

}
