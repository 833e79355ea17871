/*
 * Shows one TPO set's audio items and, on a tap, opens the item or downloads it. initData builds
 * the list from the intent, swapping in matching entries from the application-wide fileMap, and
 * initUI binds the list to a FileAdapter and handles taps. Items whose unpacked folder exists open
 * through ActivityJumpControl, and others start a DownFileTask. A Timer asks the main-thread
 * handler to redraw the list every 2 seconds.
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

public class TPO33Activity extends BaseActivity {

	private ListView list01;
	private FileAdapter fileAdapter;
	private List<SecondClassification> mSecondClassificationList;
	private Map<String, SecondClassification> fileMap;
	private Timer timer = new Timer();
	private TimerTask task;
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		setContentView(R.layout.ui_tpo_item);
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData needs mIntent and list01 already set, and must come before initUI, which uses
		// the list and map it fills.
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
		// The first redraw comes after 2000 ms, then one every 2000 ms until onDestroy.
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancel stops new ticks, and removeMessages then drops redraws already queued.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter = new FileAdapter(this, "33", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);

		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String tpoNumber = "TPO-33";
				String tpo_item = tpoNumber + "_" + "Lecture 1";
				// Positions 0 to 5 pick a label, e.g. position 3 gives "TPO-33_Conversation 2";
				// other positions keep "Lecture 1".
				switch (arg2) {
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
				/* 先检查本地是否已有解压后的目录 */
				String unpackedDir = "kaotuofu/"
						+ mSecondClassificationList.get(arg2).getFileName()
								.replace(".zip", "");
				// A file name of "abc.zip" maps to "kaotuofu/abc", the folder checked here.
				boolean fileExists = FileUtils.isFileExist(unpackedDir);
				if (fileExists) {
					// The intent must carry "is_dication"; "1" opens the tone-sound screen, and
					// anything else opens intensive listening.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(TPO33Activity.this).gotoToneSoundActivity
						   (tpo_item,mSecondClassificationList.get(arg2));
					}else{
						// When the entry came from fileMap, this also marks the shared object.
						mSecondClassificationList.get(arg2).setIs_read("1");
						ActivityJumpControl.getInstance(TPO33Activity.this).IntensiveListenActivity
								        (tpo_item,mSecondClassificationList.get(arg2));
					}

				} else {
					// Downloads into the SD-card "kaotuofu" folder, and the thread pool lets
					// several downloads run at once.
					downFileTask = new DownFileTask(
							TPO33Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(arg2).getFileName(),
							fileMap,mSecondClassificationList.get(arg2));
					downFileTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									mSecondClassificationList.get(arg2)
											.getDownLoadAddress());
				}

			}
		});
	}

	DownFileTask downFileTask;

	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		List<SecondClassification> typeList = (ArrayList) mIntent
				.getSerializableExtra("secondClassificationList");
		// Each intent entry is replaced by a fileMap value with the same file name, and the last
		// match wins; with no match the intent's own entry stays.
		for (int j = 0; j < typeList.size(); j++) {
			Iterator iter = fileMap.keySet().iterator();
			SecondClassification value = typeList.get(j);
			while (iter.hasNext()) {
				Object key = iter.next();
				SecondClassification secondClassification = fileMap.get(key);
				// Every fileMap value needs a non-null file name, since it is used without a
				// check.
				Log.i("filename", secondClassification.getFileName());
				if (fileMap.get(key).getFileName()
						.equals(typeList.get(j).getFileName())) {
					value = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(value);
		}
		fileAdapter = new FileAdapter(this, "32", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);

	}

	/**
	 * Built on the main thread, so it redraws there; the Timer runs on its own thread and cannot
	 * touch the list.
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
}
