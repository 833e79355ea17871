/*
 * Lists the parts of TPO 29 and, when a row is tapped, either opens a study page for a part whose
 * folder already exists or starts downloading it. onCreate first runs initData, which builds the
 * row list from the launching intent, preferring matching objects from the application-wide file
 * map. It then runs initUI, which binds the adapter and click handling. A Timer posts a message
 * every two seconds that the main-thread handler turns into a list refresh, and onDestroy stops
 * both.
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

public class TPO29Activity extends BaseActivity{
	private ListView list01;// 条目列表
	private FileAdapter fileAdapter;//条目列表适配器
	private List<SecondClassification> mSecondClassificationList;//二级分类集合
	private Map<String, SecondClassification> fileMap;// 文件集合
	/**
	 * Runs off the main thread, so it only posts messages; the handler does the redraw.
	 */
	private Timer timer = new Timer();// 定时器
	private TimerTask task;// 任务
	DownFileTask downFileTask;//文件异步下载
	private Intent mIntent = null;//意图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		// Kept because initData reads "secondClassificationList" from it and the click handler
		// reads "is_dication".
		mIntent = getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();
		//条目获取当前信息的定时器
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Starts after a 2000 ms delay and repeats every 2000 ms until cancelled in onDestroy.
		timer.schedule(task, 2000, 2000);// 每2秒发送一次数据
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws when returning from another page, so changes such as the read flag set on a
		// shared item show immediately.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancelling before removing messages means no fresh message can arrive after the queue is
		// cleared, so no refresh runs after destruction.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	/*** TPO29条目界面UI的初始化 */
	public void initUI() {
		// Replaces the adapter that initData already set, built from the same list and file map.
		fileAdapter = new FileAdapter(this, "29", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String tpoNumber = "TPO-29";
				String tpo_item=tpoNumber+"_"+"Lecture 1";
				// Turns the row position into the label passed on, e.g. position 5 gives
				// "TPO-29_Lecture 4"; positions beyond 5 keep the "TPO-29_Lecture 1" default.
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
				// 判断文件夹是否存在
				if (FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList
						.get(position).getFileName().replace(".zip", ""))) {//如果文件存在
					// "1" leads to dictation and any other value leads to follow-reading; the
					// extra must be present because equals is called on it.
					if (mIntent.getStringExtra("is_dication").equals("1")) {//跳转移听写功能页面
						ActivityJumpControl.getInstance(TPO29Activity.this)
								.gotoToneSoundActivity(tpo_item,
										mSecondClassificationList.get(position));
					} else {//跳转跟读功能页面
						// Flags the shared item as read before the follow-reading page opens.
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO29Activity.this)
								.IntensiveListenActivity(tpo_item,
										mSecondClassificationList.get(position));
					}

				} else {//该文件还未下载，开始异步下载
					// 文件未下载，开始异步下载
					downFileTask = new DownFileTask(TPO29Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",mSecondClassificationList.get(position).getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// The thread pool executor lets downloads for several rows run in parallel;
					// the task saves under kaotuofu on the SD card path and receives the item's
					// download address as its only parameter.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							mSecondClassificationList.get(position).getDownLoadAddress());
				}

			}
		});
	}

	public void initData() {
		fileMap =  ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		List<SecondClassification> mlist = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < mlist.size(); i++) {
			SecondClassification mSecondClassification = mlist.get(i);
			// Every file-map entry is compared by file name; a match replaces the intent's copy
			// with the map's object, the last match wins when there are several, and an unmatched
			// item stays as received.
			Iterator it = fileMap.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				  Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName().equals(mlist.get(i).getFileName())) {
					mSecondClassification = fileMap.get(key);
				}
			}
			// Items are appended in the intent's order, which the position switch in the click
			// handler depends on.
			mSecondClassificationList.add(mSecondClassification);

		}
		fileAdapter = new FileAdapter(this, "29", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);
	}
	//定时器调用handler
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
