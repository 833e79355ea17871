/*
 * Displays the lesson entries sent in the intent, each swapped for the same-named entry from the
 * application's file map, and a tap either opens an entry whose unpacked folder exists or begins
 * its download. onCreate obtains the intent and the list view first because initData reads the
 * extra and sets an adapter on that list; initUI follows with a new adapter and the click
 * listener. Every two seconds a Timer tick reaches a main-thread handler that refreshes the list,
 * and onDestroy shuts both down.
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

public class TPOClass3Activity extends BaseActivity {

	private List<SecondClassification> mSecondClassificationList;
	private FileClassAdapter fileAdapter;
	private Timer timer = new Timer();
	private TimerTask task;
	private ListView list01;
	private Map<String, SecondClassification> fileMap;
	private Intent mIntent = null;
	DownFileTask downFileTask;

	/**
	 * Made on the main thread with the activity, so the refresh for what == 1 runs on the thread
	 * that owns the views.
	 */
	Handler handler = new Handler() {

		@Override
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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) this.findViewById(R.id.tpo_listview);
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
		// Delay and period are both 2000 ms; the task runs on the Timer's thread, so it only sends
		// a message.
		timer.schedule(task, 2000, 2000);
	}

	protected void onResume() {
		super.onResume();
		// Refreshes after returning here, e.g. once a tap has marked an entry read.
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * Timer cancel stops further ticks and removeMessages drops refreshes already queued, so none
	 * touch the adapter after destroy.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		// Swaps out the adapter made in initData for a new one over the same list and map.
		fileAdapter = new FileClassAdapter(this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				String tpoNumber = "01";
				if (mSecondClassificationList.get(position).getOrder_index() != null
						&& !"".equals(mSecondClassificationList.get(position)
								.getOrder_index())) {
					tpoNumber = mSecondClassificationList.get(position)
							.getOrder_index();
				}

				// Stays only when question_type is outside 1 to 6; order_index "03" and type "6"
				// give "03_Lecture 4", and a null or empty order_index falls back to "01".
				String tpo_item = "TPO_" + tpoNumber + "_" + "Lecture 1";
				// Integer.parseInt throws unless question_type is a decimal integer string.
				switch (Integer.parseInt(mSecondClassificationList
						.get(position).getQuestion_type())) {
				case 1:
					tpo_item = tpoNumber + "_" + "Conversation 1";
					break;
				case 2:
					tpo_item = tpoNumber + "_" + "Lecture 1";

					break;
				case 3:
					tpo_item = tpoNumber + "_" + "Lecture 2";

					break;
				case 4:
					tpo_item = tpoNumber + "_" + "Conversation 2";

					break;
				case 5:
					tpo_item = tpoNumber + "_" + "Lecture 3";

					break;
				case 6:
					tpo_item = tpoNumber + "_" + "Lecture 4";

					break;
				default:
					break;
				}
				// Checks for "kaotuofu/" plus the file name with ".zip" stripped; "lec.zip" checks
				// "kaotuofu/lec".
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName()
								.replace(".zip", ""))) {
					// The is_dication extra must exist here; "1" opens the tone sound screen, any
					// other value sets is_read to "1" and opens intensive listening.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(
								TPOClass3Activity.this).gotoToneSoundActivity(
								tpo_item, mSecondClassificationList
										.get(position));
					}else{
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(
								TPOClass3Activity.this).IntensiveListenActivity(
								tpo_item, mSecondClassificationList
										.get(position));
					}
				} else {
					downFileTask = new DownFileTask(TPOClass3Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position)
									.getFileName(), fileMap,
							mSecondClassificationList.get(position)

					);
					// The thread pool executor allows downloads to run side by side; the field
					// holds just the newest task.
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

		SecondClassification mSecondClassification;
		@SuppressWarnings("unchecked")
		ArrayList<SecondClassification> secondClassificationLists = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < secondClassificationLists.size(); i++) {

			// The last map value sharing this entry's file name replaces it, in iteration order;
			// without a match the intent's entry stays, so matched rows are the map's own objects.
			Iterator<String> iter = fileMap.keySet().iterator();
			mSecondClassification = secondClassificationLists.get(i);
			while (iter.hasNext()) {
				String key = iter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(secondClassificationLists.get(i).getFileName())) {
					mSecondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(mSecondClassification);
		}

		fileAdapter = new FileClassAdapter(this, "00",
				mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
	}
}
