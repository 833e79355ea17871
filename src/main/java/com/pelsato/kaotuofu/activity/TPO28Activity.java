/*
 * Lists the parts of TPO 28 and, when a row is tapped, either opens a study page for a part whose
 * folder already exists or starts downloading it. onCreate first runs initData, which builds the
 * row list from the launching intent and swaps in matching objects from the application-wide file
 * map. It then runs initUI, which binds the adapter and click handling. A Timer posts a message
 * every two seconds, which the main-thread handler turns into an adapter refresh. onDestroy stops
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

public class TPO28Activity extends BaseActivity{
	private ListView list01;// 条目列表
	private FileAdapter fileAdapter;//条目列表适配器
	private List<SecondClassification> mSecondClassificationList;//二级分类集合
	private Map<String, SecondClassification> fileMap;// 文件集合
	/**
	 * The timer thread must not touch views, so its task only posts message 1 to the handler,
	 * which redraws on the main thread.
	 */
	private Timer timer = new Timer();// 定时器
	private TimerTask task;// 任务
	DownFileTask downFileTask;// 文件异步下载
	private Intent mIntent = null;// 意图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		// Kept for initData and the click handler, which read "secondClassificationList" and
		// "is_dication" from it.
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
		// First run after 2000 ms, then every 2000 ms until onDestroy cancels the timer.
		timer.schedule(task, 2000, 2000);// 每2秒发送一次数据
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on return from another page so changes to shared items, such as the read flag
		// set before follow-reading, show at once.
		fileAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled first so that no new message is posted after the queue is
		// cleared; removing what=1 then keeps a refresh from landing after destruction.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	/*** TPO28条目界面UI的初始化 */
	public void initUI() {
		// Replaces the adapter built at the end of initData, using the same list and file map.
		fileAdapter = new FileAdapter(this, "28", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String tpoNumber = "TPO-28";
				String tpo_item=tpoNumber+"_"+"Lecture 1";
				// Maps the row position to the label passed on, e.g. position 3 gives
				// "TPO-28_Conversation 2"; positions 6 and up keep the "TPO-28_Lecture 1" default.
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
				if (FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", ""))) {//如果该文件已经下载
					// "1" opens the dictation page and any other value opens follow-reading; the
					// launching intent must carry this extra, since equals is called on it.
					if (mIntent.getStringExtra("is_dication").equals("1")) {//跳转听写功能页面
						ActivityJumpControl.getInstance(TPO28Activity.this)
								.gotoToneSoundActivity(tpo_item,
										mSecondClassificationList.get(position));
					} else {//跳转跟读功能页面
						// Marks the shared item read before the follow-reading page opens.
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO28Activity.this)
								.IntensiveListenActivity(tpo_item,
										mSecondClassificationList.get(position));
					}
				} else {//该文件还没有下载
					// 文件未下载，开始异步下载
					downFileTask = new DownFileTask(TPO28Activity.this,
							SdcardUtil.getSDPath() + "/kaotuofu",mSecondClassificationList.get(position).getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// Runs on the thread pool so several downloads can proceed at once instead of
					// one after another; the item's download address is the only parameter, and
					// the target folder is kaotuofu under the SD card path.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							mSecondClassificationList.get(position).getDownLoadAddress());
				}

			}
		});
	}
	/*** 数据的加载 */
	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		List<SecondClassification> mlist = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		for (int i = 0; i < mlist.size(); i++) {
			SecondClassification mSecondClassification = mlist.get(i);
			// Scans every entry of the shared file map; when a file name matches, the map's own
			// object replaces the one from the intent, and if several match the last one seen
			// wins. An item with no match is kept as received.
			Iterator it = fileMap.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				  Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName().equals(mlist.get(i).getFileName())) {
					mSecondClassification = fileMap.get(key);
				}
			}
			// The order of the intent's list is kept, so row positions line up with the click
			// handler's switch.
			mSecondClassificationList.add(mSecondClassification);

		}
		fileAdapter = new FileAdapter(this, "28", mSecondClassificationList,
				fileMap);
		list01.setAdapter(fileAdapter);
	}
	//定时器调用的handler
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
