/*
 * Lists the items from the launching intent, replacing each with the matching entry from the
 * application-wide file map. initData fills the list before initUI builds the adapter over it and
 * the shared map, so that order must hold. A click opens dictation or intensive listening for an
 * item whose unpacked folder exists, and otherwise starts its download. A timer posts to the
 * handler every two seconds to redraw the list until onDestroy stops it.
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

public class SSSClass5Activity extends BaseActivity {

	private Intent mIntent = null;
	private SecondClassification mSecondClassification;
	private ListView list01;
	private Map<String, SecondClassification> fileMap;
	private FileSSSItemAdapter fileAdapter;
	private List<SecondClassification> mSecondClassificationList;
	DownFileTask downFileTask;
	private String is_dication;
	private Timer timer = new Timer();
	private TimerTask task;

	/**
	 * The handler is created on the main thread with the activity, so handleMessage may touch
	 * views; codes other than 1 fall through unused.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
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
		};
	};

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

		// The Timer thread cannot touch the adapter, so the task posts what == 1 for the handler
		// to handle on the main thread.
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;

				handler.sendMessage(message);
			}
		};

		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so nothing new is posted; passing null to
		// removeCallbacksAndMessages then clears every queued message and callback, not only code
		// 1.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void initUI() {
		// The adapter keeps the same list and map, so changes to them appear at the next notify.
		fileAdapter = new FileSSSItemAdapter(this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);

		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// 判断下载是否完成
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName()
								.replace(".zip", ""))) {
					mSecondClassificationList.get(position).setIs_read("1");

					// The extra is read again instead of using the is_dication field; it must be
					// present or equals throws, and only "1" opens dictation.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						// 跳转到听写
						ActivityJumpControl.getInstance(
								SSSClass5Activity.this)
								.gotoDictationListenActivity("SSS-1-听写",
										mSecondClassificationList
												.get(position));
					} else {
						// 跳转到精听
						ActivityJumpControl
								.getInstance(SSSClass5Activity.this)
								.IntensiveListenActivity("SSS-1-精听",
										mSecondClassificationList
												.get(position));
					}

				} else {

					downFileTask = new DownFileTask(SSSClass5Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position));

					// On the thread pool, several item downloads run side by side instead of in
					// sequence; the download address is passed as the only parameter.
					downFileTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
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

		@SuppressWarnings("unchecked")
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");

		for (int i = 0; i < secondClassificationList.size(); i++) {
			// The full map is scanned for each incoming item; the last entry with an equal file
			// name replaces it.
			Iterator<String> iter = fileMap.keySet().iterator();
			SecondClassification patch = secondClassificationList.get(i);
			while (iter.hasNext()) {
				String key = iter.next();

				Log.i("filename", fileMap.get(key).getFileName());

				if (fileMap.get(key).getFileName()
						.equals(secondClassificationList.get(i).getFileName())) {
					patch = fileMap.get(key);
				}
			}

			// An unmatched item is added as it arrived, so the list follows the intent's order and
			// size.
			mSecondClassificationList.add(patch);
		}
	}

}
