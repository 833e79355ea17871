/*
 * Lists four fixed download entries, matched by file name against the application's shared file
 * map, and refreshes the list every two seconds. onCreate runs initData to build the entries, then
 * initUI to attach a FileAdapter over them and the map. A Timer then posts message 1 to the
 * main-thread handler, which calls notifyDataSetChanged. onDestroy cancels the timer and drops
 * queued messages. Item clicks are accepted but do nothing.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.FileAdapter;
import com.pelsato.kaotuofu.entity.SecondClassification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PBT1Activity extends Activity {
	private ListView list01;
	private FileAdapter fileAdapter;
	/**
	 * The map object returned by MyApplication.getFileMap(), handed to the adapter alongside
	 * downloadFiles.
	 */
	private Map<String, SecondClassification> fileMap;
	/**
	 * After initData this holds exactly four entries in the fixed order winrar, QQ, ADT12, xunlei.
	 */
	private List<SecondClassification> downloadFiles;
	private TimerTask task;
	/**
	 * Timer tasks run on a background thread, so the task only posts a message and the handler
	 * touches the views.
	 */
	private Timer timer = new Timer();

	/**
	 * Built while the activity is constructed on the main thread, so it uses that thread's looper;
	 * message 1 refreshes the adapter, and other codes are ignored.
	 */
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
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData must run first because initUI builds its adapter over the downloadFiles and
		// fileMap that initData fills.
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
		// First tick after 2000 ms, then one every 2000 ms until onDestroy cancels the timer.
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops new ticks; removing message 1 drops ticks already queued, so none
		// reaches the adapter after destroy.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		// 初始化适配器，listview设值
		fileAdapter = new FileAdapter(PBT1Activity.this, "", downloadFiles, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			}
		});
	}

	public void initData() {

		SecondClassification file01 = null, file02 = null, file03 = null, file04 = null;
		MyApplication application = (MyApplication) getApplication();
		fileMap = application.getFileMap();
		downloadFiles = new ArrayList<SecondClassification>();
		// Names are matched only when the map has entries; otherwise a toast reports no download
		// tasks and all four entries are created fresh below.
		if (fileMap.size() != 0 && fileMap != null) {
			Iterator<String> iter = fileMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				// Matching is exact and case-sensitive; if two map entries share a name, the one
				// iterated last wins.
				if (fileMap.get(key).getFileName().equals("winrar.ZIP")) {
					file01 = fileMap.get(key);
				} else if (fileMap.get(key).getFileName().equals("QQ.ZIP")) {
					file02 = fileMap.get(key);
				} else if (fileMap.get(key).getFileName().equals("ADT12.ZIP")) {
					file03 = fileMap.get(key);
				} else if (fileMap.get(key).getFileName().equals("xunlei.ZIP")) {
					file04 = fileMap.get(key);
				}
			}
			fileAdapter = new FileAdapter(PBT1Activity.this, "", downloadFiles, fileMap);
			list01.setAdapter(fileAdapter);
		} else {
			Toast.makeText(getApplicationContext(), "暂无下载任务", Toast.LENGTH_SHORT).show();
		}

		// Each name not found in the map gets a new entry with only a name and a download address,
		// e.g. an empty map yields four new entries.
		if (file01 == null) {
			file01 = new SecondClassification();
			file01.setFileName("winrar.ZIP");
			file01.setDownLoadAddress("http://dl.google.com/android/ADT-12.0.0.ZIP");
		}

		if (file02 == null) {
			file02 = new SecondClassification();
			file02.setFileName("QQ.ZIP");
			file02.setDownLoadAddress("http://dl.google.com/android/ADT-11.0.0.ZIP");
		}

		if (file03 == null) {
			file03 = new SecondClassification();
			file03.setFileName("ADT12.ZIP");
			file03.setDownLoadAddress("http://dl.google.com/android/ADT-11.0.0.ZIP");
		}

		if (file04 == null) {
			file04 = new SecondClassification();
			file04.setFileName("xunlei.ZIP");
			file04.setDownLoadAddress("http://dl.google.com/android/ADT-12.0.0.ZIP");
		}

		// Entries are added in fixed order regardless of the map's iteration order.
		downloadFiles.add(file01);
		downloadFiles.add(file02);
		downloadFiles.add(file03);
		downloadFiles.add(file04);
	}
}
