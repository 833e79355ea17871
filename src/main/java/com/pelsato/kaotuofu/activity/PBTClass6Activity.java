/*
 * Lets the user pick a listening exercise from a list delivered in the Intent. initData matches
 * each delivered item by file name against the application's file map and keeps the map's object
 * where one exists. initUI binds that list to a FileItemAdapter and routes each tap either to a
 * practice screen, when the unpacked folder exists, or to a background DownFileTask. A Timer and
 * Handler pair refreshes the adapter every two seconds on the main thread while the activity
 * lives.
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

public class PBTClass6Activity extends BaseActivity {
	DownFileTask downFileTask;
	private ListView list01;
	/**
	 * Positions in this list line up with ListView rows, which is why the click handler indexes it
	 * by position.
	 */
	private List<SecondClassification> mSecondClassificationList;
	private FileItemAdapter fileAdapter;
	/**
	 * Obtained from MyApplication and handed both to the adapter and to each DownFileTask.
	 */
	private Map<String, SecondClassification> fileMap;
	private SecondClassification mSecondClassification;
	 private Timer timer=new Timer();//创建Timer类对象,schedule方法属于Timer类 

	private Intent mIntent = null;
	private TimerTask task;//创建TimerTask类对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		mSecondClassification=(SecondClassification) mIntent.getSerializableExtra("mSecondClassification");
		list01 = (ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();
		//开启任务
		 task=new TimerTask(){//TimerTask是个抽象类,所以这里使用的是其匿名内部类，该类实现了Runnable接口

				@Override
				public void run() {//run方法和我们前面所熟知的Runnable中的方法一致
					Message message=new Message();
				    message.what=1;
				    handler.sendMessage(message);
					
				}
				
			};
		// Both the delay and the period are 2000 ms, so the list is redrawn roughly every two
		// seconds.
		timer.schedule(task,2000,2000);
	}
	
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if(fileAdapter!=null){
				fileAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		};
		
	};
	
	@Override
	protected void onResume(){
		super.onResume();
		fileAdapter.notifyDataSetChanged();
		
	}
	@Override
	protected void onDestroy(){
		// Cancelling stops the Timer thread's ticks; removeMessages then drops any redraw already
		// queued.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}
	public void initUI() {
		fileAdapter=new FileItemAdapter(this, "00", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//点击选择听力试题
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Existence of kaotuofu plus the name without .zip, e.g. kaotuofu/test1 for
				// test1.zip, means the item is ready to open.
				if(FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", ""))){ 
					//先判断一下本地是否存在本文件,如果存在文件直接跳转不存在执行下载
					mSecondClassificationList.get(position).setIs_read("1");//列表中保存的是对象引用，所以直接改相应引用的值
					// Dictation when is_dication is 1, intensive listening otherwise; is_read is
					// already set to 1 on the shared object before leaving.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(PBTClass6Activity.this).gotoDictationListenActivity("PBT-1-听写", mSecondClassificationList.get(position));
					}else{
						ActivityJumpControl.getInstance(PBTClass6Activity.this).IntensiveListenActivity("PBT-1-精听", mSecondClassificationList.get(position));
					}
				}else{
					downFileTask=new DownFileTask(PBTClass6Activity.this, SdcardUtil.getSDPath()+"/kaotuofu", mSecondClassificationList.get(position).getFileName(),fileMap, mSecondClassificationList.get(position));
					// The download URL is the only argument to execute; the thread-pool executor
					// lets downloads for different rows run side by side.
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSecondClassificationList.get(position).getDownLoadAddress());
				}

				
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void initData() {
		fileMap=((MyApplication)getApplication()).getFileMap();
		mSecondClassificationList=new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList=(ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
		for(int i=0;i<secondClassificationList.size();i++){
			// A fresh iterator is needed for every incoming item because the previous one is
			// exhausted after the inner while loop.
			Iterator<String> it=fileMap.keySet().iterator();
			SecondClassification mSecondClassification2=secondClassificationList.get(i);
			while(it.hasNext()){
				String key=it.next();
				Log.i("filename", fileMap.get(key).getFileName());
				// If several map entries share the name, the last one seen in key-set order ends
				// up in the list.
				if(fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())){
					mSecondClassification2=fileMap.get(key);
					
				}
			}
			mSecondClassificationList.add(mSecondClassification2);
		}
		fileAdapter=new FileItemAdapter(PBTClass6Activity.this, "00", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
	}
}
