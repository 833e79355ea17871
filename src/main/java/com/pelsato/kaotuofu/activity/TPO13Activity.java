/*
 * Presents one practice set as a list, substituting the application-wide file map's entry for each
 * incoming item with the same file name so download state is shared. onCreate builds the list with
 * initData and initUI, then a Timer sends a message every two seconds that the main-thread Handler
 * turns into an adapter refresh. Tapping a row opens an already unpacked item in one of two
 * screens, chosen by an intent extra, or starts a DownFileTask to fetch it. onDestroy stops the
 * timer and removes queued refresh messages.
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

public class TPO13Activity extends BaseActivity {

	private List<SecondClassification> mSecondClassificationList;
	private ListView list01;
	/**
	 * The timer thread is not the UI thread, so its task only posts a message for the handler to
	 * act on.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	private Map<String, SecondClassification> fileMap;
	private FileAdapter fileAdapter;
	private Intent mIntent = null;
	DownFileTask downFileTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();
		// Periodically refresh the list so download progress shows up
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

	/**
	 * Initialised on the main thread together with the activity, so the refresh runs on the UI
	 * thread; only what == 1 triggers it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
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
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before queued messages are removed, so none is left to refresh
		// the list after destruction.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter = new FileAdapter(TPO13Activity.this, "13",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String tpoNumber = "TPO-13";
				String tpo_item = tpoNumber + "_" + "Lecture 1";
				// Position 5 gives "TPO-13_Lecture 4"; any position above 5 keeps the initial
				// "Lecture 1".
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

				default:
					break;
				}
				// The ".zip" suffix is dropped, so "c.zip" is checked as the folder "kaotuofu/c";
				// an unpacked item is opened instead of downloaded.
				if (FileUtils
						.isFileExist("kaotuofu/"
								+ mSecondClassificationList.get(position)
										.getFileName()
										.replace(".zip", ""))) {
					// Expects is_dication in the launching intent; "1" opens the tone sound
					// screen, other values mark the item read first.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(TPO13Activity.this)
								.gotoToneSoundActivity(tpo_item,
										mSecondClassificationList.get(position));
					} else {
						mSecondClassificationList.get(position)
								.setIs_read("1");
						ActivityJumpControl.getInstance(TPO13Activity.this)
								.IntensiveListenActivity(tpo_item,
										mSecondClassificationList.get(position));
					}
				} else {
					downFileTask = new DownFileTask(TPO13Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// The thread pool executor allows several downloads to run together instead of
					// waiting on AsyncTask's serial executor.
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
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
		// The caller must put this list in the intent; its order sets the label for each row.
		ArrayList<SecondClassification> mmSecondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int c = 0; c < mmSecondClassificationList.size(); c++) {
			// If several entries share the file name, the last in iteration order wins; with none,
			// the intent's copy is kept.
			Iterator<String> it = fileMap.keySet().iterator();
			SecondClassification secondClassification = mmSecondClassificationList
					.get(c);
			// Prefer the shared entry for the same file, so download state is kept
			while (it.hasNext()) {
				String key = it.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(mmSecondClassificationList.get(c).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(secondClassification);
		}
		fileAdapter = new FileAdapter(TPO13Activity.this, "13",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
	}

}
