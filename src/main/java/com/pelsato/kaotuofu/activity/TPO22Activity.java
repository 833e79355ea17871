/*
 * Shows the sections of one practice set as a list, opening a section whose unzipped folder exists
 * and downloading its zip otherwise. onCreate calls initData, which builds the list from the
 * intent extra and swaps in matching entries from the application-wide file map, then initUI,
 * which binds the adapter and click listener. A timer posts message 1 every two seconds and the
 * handler refreshes the adapter on the main thread, so changes that download tasks make to the
 * shared entries show up. onDestroy cancels the timer to stop these refreshes.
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

public class TPO22Activity extends BaseActivity {

	private ListView list01;
	private FileAdapter fileAdapter;
	/**
	 * A Timer runs its tasks on its own background thread, which is why each tick goes through the
	 * handler instead of touching the list directly.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	private Intent mIntent = null;
	
	// 异步下载文件对象
	DownFileTask downFileTask;

	// 文件集合
	private Map<String, SecondClassification> fileMap;

	private List<SecondClassification> mSecondClassificationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		this.list01 = (ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();
		
		// 每两秒刷新一次列表
		task = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		// First tick after 2000 ms, then one every 2000 ms until onDestroy cancels the timer.
		timer.schedule(task, 2000, 2000);
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * update views; only what == 1 is acted on.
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
			}
		}
	};

	
	/**
	 * onCreate has already set fileAdapter, so this refresh also picks up is_read changes made
	 * just before another screen was opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 返回时也应该刷新一次界面
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	// 列表与点击事件
	public void initUI() {
		// Replaces the adapter initData set a moment earlier, built with the same arguments.
		fileAdapter = new FileAdapter(this,"22",mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The position picks the section label, e.g. position 3 gives "TPO-22_Conversation
				// 2"; positions past 5 fall back to "Lecture 1".
				String tpo_item = "TPO-22" + "_";
				switch (position) {
				case 0:
					tpo_item =tpo_item + "Conversation 1";
					break;
				case 1:
					tpo_item =tpo_item + "Lecture 1";
					break;
				case 2:
					tpo_item =tpo_item + "Lecture 2";
					break;
				case 3:
					tpo_item =tpo_item + "Conversation 2";
					break;
				case 4:
					tpo_item =tpo_item + "Lecture 3";
					break;
				case 5:
					tpo_item =tpo_item + "Lecture 4";
					break;
				default:
					tpo_item =tpo_item + "Lecture 1";
					break;
				}
				// 文件已存在，直接进入
				if (FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", ""))) {
					// 根据 is_dication 进入不同界面
					if(mIntent.getStringExtra("is_dication").equals("1"))
					{
						ActivityJumpControl.getInstance(TPO22Activity.this).gotoToneSoundActivity(tpo_item,mSecondClassificationList.get(position));
					}else{
						// Marks the shared entry as read before opening intensive listening, so
						// the next refresh sees the change.
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO22Activity.this).IntensiveListenActivity(tpo_item,mSecondClassificationList.get(position));
					}
				} else // 文件没下载
				{
					// Saves the zip under the SD card's kaotuofu folder; the existence check above
					// looks for the name with ".zip" removed, e.g. "a.zip" is checked as
					// "kaotuofu/a". The task receives the shared map and entry that the timed
					// refresh reads.
					downFileTask = new DownFileTask(TPO22Activity.this, SdcardUtil.getSDPath() + "/kaotuofu",
							mSecondClassificationList.get(position).getFileName(),
							fileMap, mSecondClassificationList.get(position));
					// THREAD_POOL_EXECUTOR lets several downloads run at once instead of queueing
					// on AsyncTask's default serial executor.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							mSecondClassificationList.get(position)
									.getDownLoadAddress());
				}
			}
			
		});
	}

	// 数据
	public void initData() {
		// The map is held by the application, so its entries outlive this screen and are the same
		// objects download tasks update.
		this.fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		
		ArrayList<SecondClassification> mList = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
		// For each item from the intent, scans every map entry and substitutes the map's object
		// when file names match; the last match wins, and unmatched items stay as passed in.
		for(int i = 0; i<mList.size(); i++)
		{
			Iterator<String> it = fileMap.keySet().iterator();
			
			// 默认不做任何更改
			SecondClassification item = mList.get(i);
			while(it.hasNext())
			{
				String fileName = it.next();
				// Logs every map entry's file name on each pass of the outer loop.
				Log.i("filename",fileMap.get(fileName).getFileName());
				if(fileMap.get(fileName).getFileName().equals(mList.get(i).getFileName()))
				{
					item = fileMap.get(fileName);
				}
			}
			mSecondClassificationList.add(item);
		}
		// initUI replaces this adapter right after initData returns.
		fileAdapter = new FileAdapter(TPO22Activity.this,"22",mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
	}
}
