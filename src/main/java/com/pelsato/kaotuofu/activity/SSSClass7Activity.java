/*
 * Shows the entries from the launching Intent, each swapped for the shared application file-map
 * entry with an equal file name, and on a tap opens dictation or intensive listening if the
 * unpacked folder exists, else starts a download. initData has to run before initUI since the
 * adapter wraps the list and map it builds. A background Timer sends message 1 to a main-thread
 * Handler every 2 seconds to redraw the list, and onDestroy stops both.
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

public class SSSClass7Activity extends BaseActivity {

	private ListView list01;
	private FileSSSItemAdapter fileAdapter;
	DownFileTask downFileTask;
	private String is_dication;

	private Map<String, SecondClassification> fileMap;
	private List<SecondClassification> mSecondClassificationList;
	/**
	 * Timer tasks run on a separate thread, so the task below just posts to the handler.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	private SecondClassification mSecondClassification;
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		mSecondClassification = (SecondClassification) mIntent
				.getSerializableExtra("mSecondClassification");
		is_dication = mIntent.getStringExtra("is_dication");
		list01 = (ListView) findViewById(R.id.tpo_listview);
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
		// 2000 ms delay before the first tick and 2000 ms between ticks.
		timer.schedule(task, 2000, 2000);
	}

	/**
	 * Bound to the creating thread's Looper, the main thread, so notifyDataSetChanged runs where
	 * views may be changed.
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
			default:
				break;
			}

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes right away after another screen closes, e.g. to show an entry whose is_read
		// became "1".
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks and clears a queued message 1 so no redraw runs once the activity is
		// gone.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter = new FileSSSItemAdapter(this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Strips ".zip" and checks the folder under "kaotuofu/"; "b.zip" checks
				// "kaotuofu/b". If present, the shared entry is marked read and opened.
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName().replace(".zip", ""))) {
					mSecondClassificationList.get(position).setIs_read("1");
					// Only "1" chooses dictation; other values go to intensive listening.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(
								SSSClass7Activity.this)
								.gotoDictationListenActivity("SSS-1-听写",
										mSecondClassificationList
												.get(position));
					} else {
						ActivityJumpControl.getInstance(
								SSSClass7Activity.this).IntensiveListenActivity(
								"SSS-1-精听", mSecondClassificationList.get(position));
					}
				} else {
					// The download goes to the SD path plus "/kaotuofu", with the shared map and
					// entry passed in; the thread-pool executor runs it alongside other downloads.
					downFileTask = new DownFileTask(SSSClass7Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position));
					downFileTask
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									mSecondClassificationList.get(position)
											.getDownLoadAddress());
				}
			}
		});
	}

	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		// These extras are deserialized copies, so matching entries are replaced by the map's own
		// objects below.
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		// Each input entry scans every map value by file name; a match (the last one if several)
		// replaces it, otherwise the Intent copy stays, so length and order match the input.
		for (int i = 0; i < secondClassificationList.size(); i++) {
			Iterator<String> it = fileMap.keySet().iterator();
			SecondClassification secondClassification = secondClassificationList
					.get(i);
			while (it.hasNext()) {
				String key = it.next();
				Log.i("filename", fileMap.get(key).getFileName());

				if (fileMap.get(key).getFileName()
						.equals(secondClassificationList.get(i).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(secondClassification);
		}
	}
}
