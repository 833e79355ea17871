/*
 * Lists the items passed in the "secondClassificationList" intent extra, swapping in the
 * application-wide file map's entry wherever one carries the same file name, so rows show shared
 * download state. A tap opens dictation or intensive listening when the unpacked content exists
 * under "kaotuofu", otherwise starts a DownFileTask. A Timer sends message 1 every 2000 ms to a
 * main-thread Handler that refreshes the adapter. onDestroy stops the timer and clears pending
 * refreshes.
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

public class PBTClass8Activity extends BaseActivity {

	/**
	 * Obtained from MyApplication in initData and shared with the adapter and each DownFileTask.
	 */
	private Map<String, SecondClassification> fileMap;

	private FileItemAdapter fileAdapter;

	private List<SecondClassification> mSecondClassificationList;

	private ListView list01;

	/**
	 * Its task runs on a background thread, not the main thread.
	 */
	private Timer timer = new Timer();

	private TimerTask task;

	DownFileTask downFileTask;

	private SecondClassification mSecondClassification;

	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);

		mIntent = getIntent();
		mSecondClassification = (SecondClassification) mIntent
				.getSerializableExtra("mSecondClassification");

		list01 = (ListView) findViewById(R.id.tpo_listview);

		// Order matters: initUI reads the list and map that initData fills.
		initData();
		initUI();

		task = new TimerTask() {
			@Override
			public void run() {
				// Views cannot be touched from the timer thread, so the refresh is posted to the
				// handler instead.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};

		// 每隔2000ms执行
		timer.schedule(task, 2000, 2000);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws after coming back from a listening screen, so a newly set is_read flag is shown.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new messages; removeMessages discards queued ones so none
		// refresh a destroyed activity.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter = new FileItemAdapter(PBTClass8Activity.this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);

		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Checks the name with ".zip" stripped, e.g. "tpo2.zip" becomes "kaotuofu/tpo2".
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName()
								.replace(".zip", ""))) {

					mSecondClassificationList.get(position).setIs_read("1");
					// "1" selects dictation; every other value selects intensive listening.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(PBTClass8Activity.this)
								.gotoDictationListenActivity("PBT-1-听写",
										mSecondClassificationList.get(position));
					} else {
						ActivityJumpControl.getInstance(PBTClass8Activity.this)
								.IntensiveListenActivity("PBT-1-精听",
										mSecondClassificationList.get(position));
					}

				} else {
					// Downloads into the SD card's "kaotuofu" folder; running on the thread pool
					// lets downloads proceed in parallel rather than one at a time.
					downFileTask = new DownFileTask(PBTClass8Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position));
					downFileTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { mSecondClassificationList
											.get(position).getDownLoadAddress() });

				}

			}

		});
	}

	/**
	 * Built during activity construction on the main thread, so messages are handled on the main
	 * looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (null != fileAdapter) {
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

		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");

		for (int i = 0; i < secondClassificationList.size(); i++) {
			// Walks all keys for every item without breaking out, so with duplicate file names the
			// last key iterated wins.
			Iterator keyIter = fileMap.keySet().iterator();
			SecondClassification newSecondClassification = secondClassificationList
					.get(i);

			// prefer the shared file map's entry for the same file name
			while (keyIter.hasNext()) {
				String key = (String) keyIter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(secondClassificationList.get(i).getFileName())) {
					newSecondClassification = fileMap.get(key);
				}
			}

			// Keeps the intent's copy when the map has no matching name.
			mSecondClassificationList.add(newSecondClassification);
		}

		// initUI afterwards replaces this with a new adapter over the same list and map.
		fileAdapter = new FileItemAdapter(PBTClass8Activity.this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
	}

}
