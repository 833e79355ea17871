/*
 * Lists the parts of TPO 2 and, when a row is tapped, either opens a study page for a part whose
 * folder already exists or downloads it in the background. onCreate first runs initData, which
 * builds the row list from the launching intent and replaces entries with matching objects from
 * the application-wide file map. It then runs initUI, which attaches the adapter and the click
 * listener. A Timer posts a message every two seconds that the main-thread handler turns into an
 * adapter refresh, and onDestroy stops both.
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

public class TPO2Activity extends BaseActivity {
	private ListView list01;// 条目列表
	private FileAdapter fileAdapter;// 条目列表适配器
	private List<SecondClassification> mSecondClassificationList;
	private Map<String, SecondClassification> fileMap;// 文件集合
	/**
	 * Its thread cannot update views, so each tick only sends message 1 to the handler.
	 */
	private Timer timer = new Timer();// 定时器
	private TimerTask task;// 任务
	DownFileTask downFileTask;// 文件异步下载
	private Intent mIntent = null;// 意图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		// Held for initData, which reads "secondClassificationList", and for the click handler,
		// which reads "is_dication".
		mIntent = getIntent();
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
		// First tick after 2000 ms, then one every 2000 ms until onDestroy cancels it.
		timer.schedule(task, 2000, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on return from a study page so the read flag set on a shared item shows
		// straight away.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer before removing messages leaves no source of new what=1 messages,
		// so none can trigger a refresh after destruction.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	/*** TPO2条目界面UI的初始化 */
	public void initUI() {
		// Replaces the adapter already built in initData; note the number string is "02" while the
		// labels use "TPO-2".
		fileAdapter = new FileAdapter(this, "02", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String tpoNumber = "TPO-2";
				String tpo_item=tpoNumber+"_"+"Lecture 1";
				// Position picks the label handed to the next page, e.g. position 0 gives
				// "TPO-2_Conversation 1"; positions above 5 keep the "TPO-2_Lecture 1" default.
				switch (position) {
				case 0:
					tpo_item=tpoNumber+"_"+"Conversation 1";
					break;
				case 1:
					tpo_item=tpoNumber+"_"+"Lecture 1";
					break;
				case 2:
					tpo_item=tpoNumber+"_"+"Lecture 2";
					break;
				case 3:
					tpo_item=tpoNumber+"_"+"Conversation 2";
					break;
				case 4:
					tpo_item=tpoNumber+"_"+"Lecture 3";
					break;
				case 5:
					tpo_item=tpoNumber+"_"+"Lecture 4";
					break;
				default:
					break;
				}
				// The folder checked is the file name with ".zip" stripped, so "z.zip" is looked
				// for as "kaotuofu/z".
				if (FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList
						.get(position).getFileName().replace(".zip", ""))) {
					Log.i("ssss", "mSecondClassificationList.get(position)getFileName():"+mSecondClassificationList.get(position).getFileName());
					// "1" opens dictation and any other value opens follow-reading; equals is
					// called on the extra, so the intent must supply it.
					if (mIntent.getStringExtra("is_dication").equals("1")) {
						ActivityJumpControl.getInstance(TPO2Activity.this)
								.gotoToneSoundActivity(tpo_item,
										mSecondClassificationList.get(position));
					} else {
						// Marks the shared item read before the follow-reading page opens.
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO2Activity.this)
								.IntensiveListenActivity(tpo_item,
										mSecondClassificationList.get(position));
					}

				} else {
					// 文件未下载，开始异步下载
					downFileTask = new DownFileTask(TPO2Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",mSecondClassificationList.get(position).getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// Using the thread pool rather than the default serial executor lets several
					// downloads run at once; the task stores into kaotuofu under the SD card path
					// and gets the item's download address as its sole parameter.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							mSecondClassificationList.get(position).getDownLoadAddress());
				}

			}
		});
	}

	/** 数据加载 */
	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		List<SecondClassification> mlist = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < mlist.size(); i++) {
			SecondClassification mSecondClassification = mlist.get(i);
			// Compares each file-map entry by file name; a match substitutes the map's object for
			// the intent's copy, the last match wins when several fit, and items without a match
			// are kept as received.
			Iterator it = fileMap.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				  Log.i("filename", fileMap.get(key).getFileName());
				  
				if (fileMap.get(key).getFileName().equals(mlist.get(i).getFileName())) {
					mSecondClassification = fileMap.get(key);
				}
			}
			// Appending in the intent's order keeps row positions aligned with the switch in the
			// click handler.
			mSecondClassificationList.add(mSecondClassification);

		}
		fileAdapter = new FileAdapter(this, "02", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);
	}

	// 定时器调用的handler
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (fileAdapter != null)
					fileAdapter.notifyDataSetChanged();// 通知视图改变
				break;
			default:
				break;
			}
		}
	};

}
