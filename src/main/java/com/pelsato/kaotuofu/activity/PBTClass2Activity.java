/*
 * Lists the second-level classifications from the intent's "secondClassificationList" extra, using
 * the shared file-map entry wherever the file name matches, and refreshes them every two seconds.
 * onCreate stores the intent, calls initData and initUI, then schedules a Timer whose ticks the
 * main-thread handler turns into notifyDataSetChanged. A row click opens dictation or intensive
 * listening if the unpacked folder exists, or else downloads the file with a DownFileTask on the
 * thread pool. The "is_dication" extra picks which practice screen opens. onDestroy stops the
 * timer and clears pending ticks.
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

public class PBTClass2Activity extends BaseActivity{
	private ListView list01;
	private FileItemAdapter fileAdapter;
	private Map<String, SecondClassification> fileMap;
	private TimerTask task; 
	private Timer timer = new Timer();
	/**
	 * Only the latest download is referenced; each click that triggers a download overwrites it.
	 */
	DownFileTask downFileTask;

	/**
	 * Stored so the row click listener can still read the is_dication extra.
	 */
	private Intent mIntent=null;

	private SecondClassification mSecondClassification;
	
	private List<SecondClassification> mSecondClassificationList;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			//更新列表
			case 1:
				if(fileAdapter!=null){					
					fileAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		mSecondClassification=(SecondClassification) mIntent.getSerializableExtra("mSecondClassification");
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData runs before initUI, whose adapter wraps the list and map that initData fills.
		initData();	
		initUI();

		
		// 开启定时器定时刷新列表
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The first refresh comes 2000 ms after creation and then every 2000 ms.
		timer.schedule(task, 2000, 2000);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on return shows rows marked read just before a practice screen opened.
		fileAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// 停止定时器并清除待处理的刷新消息
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}

	public void initUI(){
		//初始化适配器，listview设值
		fileAdapter = new FileItemAdapter(PBTClass2Activity.this,"00",mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		
		 list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					//已解压则进入练习，否则下载
					if(FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", "")))
					{
						// Set before the jump so the onResume refresh shows the row as read.
						mSecondClassificationList.get(position).setIs_read("1");
						// The value "1" leads to dictation, and every other value leads to
						// intensive listening; both screens get the "PBT-1" titles.
						if(mIntent.getStringExtra("is_dication").equals("1")){
							ActivityJumpControl.getInstance(PBTClass2Activity.this).gotoDictationListenActivity("PBT-1-听写", mSecondClassificationList.get(position));
						}else {
							ActivityJumpControl.getInstance(PBTClass2Activity.this).IntensiveListenActivity("PBT-1-精听", mSecondClassificationList.get(position));
						}
					}else {
						// The task receives the kaotuofu folder under the SD path, the file name,
						// the shared map and the clicked row.
						downFileTask = new DownFileTask(PBTClass2Activity.this, SdcardUtil.getSDPath() + "/" + "kaotuofu",mSecondClassificationList.get(position).getFileName(),fileMap,mSecondClassificationList.get(position));
						// 调用线程池工具
						downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mSecondClassificationList.get(position).getDownLoadAddress());
					}		
				}
			});
	}
	
	public void initData() {

		MyApplication application = (MyApplication) getApplication();
		fileMap = application.getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		
		
		//获取次数要下载的二级分类
        ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
			// Each passed entry is swapped for the map entry with an equal file name, so rows
			// reuse the application's objects; entries with no match are kept as passed.
			for(int i=0;i<secondClassificationList.size();i++){
				
				Iterator<String> iter = fileMap.keySet().iterator();
				SecondClassification secondClassification =  secondClassificationList.get(i);
				while (iter.hasNext()) {
					String key = iter.next();
					Log.i("filename", fileMap.get(key).getFileName());
					if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
						 secondClassification = fileMap.get(key);						
					}
				}
			
				// One row per passed entry, in the intent's order, e.g. two passed entries yield
				// two rows.
				mSecondClassificationList.add(secondClassification);
			}

		fileAdapter = new FileItemAdapter(PBTClass2Activity.this,"00", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		
	}
	
}
