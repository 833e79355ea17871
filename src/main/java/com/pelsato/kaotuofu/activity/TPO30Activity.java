/*
 * Lists the TPO 30 listening items from the launching intent, using the matching application-wide
 * file map entry in place of each one. Tapping an item opens dictation or intensive listening when
 * its unzipped folder exists, and otherwise downloads it into the kaotuofu folder on the SD card.
 * A timer asks the handler every two seconds to redraw the list on the main thread, so changes to
 * the shared entries become visible.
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

public class TPO30Activity extends BaseActivity {

	private ListView list01;
	/**
	 * Taken from the application object and handed to the adapter and to every download task.
	 */
	private Map<String, SecondClassification> fileMap;
	private List<SecondClassification> mSecondClassificationList;
	private FileAdapter fileAdapter;
	private Timer timer = new Timer();
	private TimerTask task;
	private Intent mIntent = null;
	DownFileTask downFileTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData needs mIntent and list01 already set, and initUI needs the list that initData
		// builds.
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
		// The first tick comes after two seconds, then one every two seconds until onDestroy
		// cancels the timer. Ticks run on the timer's thread, so they only send a message and
		// never touch the adapter directly.
		timer.schedule(task, 2000, 2000);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws rows when returning from another screen, for example after a click has set an
		// item's read flag to "1".
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// Drops any refresh message already queued, so none reaches the adapter after destruction.
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {

		fileAdapter = new FileAdapter(this, "30", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				String tpoNumber="TPO-30";
				String tpo_item = tpoNumber + "_" + "Lecture 1";
				// Turns the row into a label. For example, position 3 gives "TPO-30_Conversation
				// 2", and any position past 5 keeps "TPO-30_Lecture 1".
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
				//文件已解压则跳转到听写或精听界面，否则下载
				if (FileUtils.isFileExist("kaotuofu/" + mSecondClassificationList.get(position).getFileName().replace(".zip", ""))) {
					// The folder checked is the file name with ".zip" removed, under "kaotuofu/",
					// so "a.zip" checks "kaotuofu/a". An is_dication extra of "1" picks dictation.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(TPO30Activity.this).gotoToneSoundActivity(tpo_item, mSecondClassificationList.get(position));
					} else {
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO30Activity.this).IntensiveListenActivity(tpo_item, mSecondClassificationList.get(position));
					}
				} else {
					downFileTask = new DownFileTask(TPO30Activity.this, SdcardUtil.getSDPath() + "/kaotuofu", mSecondClassificationList.get(position).getFileName(), fileMap, mSecondClassificationList.get(position));
					// The thread pool executor lets several downloads run at the same time instead
					// of one after another.
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSecondClassificationList.get(position).getDownLoadAddress());

				}

			}
		});
	}

	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < secondClassificationList.size(); i++) {
			Iterator<String> it = fileMap.keySet().iterator();
			SecondClassification secondClassification = secondClassificationList.get(i);

			while (it.hasNext()) {
				String key = it.next();
				Log.i("filename", fileMap.get(key).getFileName());
				// There is no break, so if several map entries share the file name, the last one
				// iterated wins. When nothing matches, the intent's own item is kept.
				if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(secondClassification);
		}
		fileAdapter = new FileAdapter(this, "30", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
	}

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
}
