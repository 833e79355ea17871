/*
 * Presents a practice set's listening items and reacts to a tap by opening the item when its
 * unpacked folder is on storage, or otherwise by launching a download of its archive. onCreate
 * runs initData, which rebuilds the item list from the intent using the shared file map's objects
 * where file names match, then initUI, which binds the adapter and the click listener, then starts
 * a two-second timer. Timer ticks reach a main-thread handler that redraws the list to show
 * download progress. The timer and the handler's queued refreshes are stopped in onDestroy.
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

public class TPO6Activity extends BaseActivity{

	private TimerTask task;
	/**
	 * Runs on its own thread, so the task only sends a message and leaves view work to the
	 * handler.
	 */
	private Timer timer = new Timer();
	
	/** adapter */
	private FileAdapter fileAdapter;
	
	/** data */
	private List<SecondClassification> mSecondClassificationList;
	private Intent mIntent = null;
	private Map<String, SecondClassification> fileMap;
	DownFileTask downFileTask;
	
	/** view */
	private ListView list01;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView)findViewById(R.id.tpo_listview);
		initData();
		initUI();
	
		/** 定时AdapterUI更新下载进度 */
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The delay and the period are both 2000 ms, so the first redraw comes two seconds after
		// creation.
		timer.schedule(task, 2000, 2000);
	}
	
	Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
            	// The timer is scheduled only after initUI has set the adapter, so this check does
            	// not skip real ticks.
            	if(fileAdapter != null){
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
		timer.cancel();
		// Only refresh messages use what 1, so removing them clears everything this activity
		// queues on the handler.
		handler.removeMessages(1);
		super.onDestroy();
	}
	
	/**
	 * 
	 * initUI
	 */
	public void initUI(){
		
		fileAdapter = new FileAdapter(this, "06", mSecondClassificationList, fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override	
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String tpoNumber = "TPO-6";
				// Default label for positions outside 0 to 5; e.g. position 0 becomes
				// "TPO-6_Conversation 1" and position 6 stays "TPO-6_Lecture 1".
				String tpo_item = tpoNumber+"_"+"Lecture 1";
				switch (position) {
				case 0:
					tpo_item = tpoNumber+"_"+"Conversation 1";
					break;
				case 1:
					tpo_item = tpoNumber+"_"+"Lecture 1";
					break;
				case 2:
					tpo_item = tpoNumber+"_"+"Lecture 2";
					break;
				case 3:
					tpo_item = tpoNumber+"_"+"Conversation 2";
					break;
				case 4:
					tpo_item = tpoNumber+"_"+"Lecture 3";
					break;
				case 5:
					tpo_item = tpoNumber+"_"+"Lecture 4";
					break;
				}
				
				// "y.zip" is looked up as "kaotuofu/y": the download is considered usable only
				// once that folder exists.
				if(FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", ""))){
					// A missing "is_dication" extra would make this call fail; "1" chooses the
					// tone sound screen, any other value chooses intensive listening.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(TPO6Activity.this).gotoToneSoundActivity(tpo_item,mSecondClassificationList.get(position));
					}else{
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO6Activity.this).IntensiveListenActivity(tpo_item,mSecondClassificationList.get(position));
					}
				}else{
					/** 文件不存在，开始下载 */
					downFileTask = new DownFileTask(
							TPO6Activity.this, 
							SdcardUtil.getSDPath() + "/kaotuofu", 
							mSecondClassificationList.get(position).getFileName(), 
							fileMap, 
							mSecondClassificationList.get(position));
					// Each tap on a missing item starts another task on the shared thread pool
					// with that item's download address.
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mSecondClassificationList.get(position).getDownLoadAddress());
				}
			}
		});
	
	}
	
	/**
	 * 
	 * initData
	 */
	@SuppressWarnings("unchecked")
	public void initData(){
		
		// The map belongs to the application, so its objects are shared with other screens and
		// with the download task.
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		List<SecondClassification> secondClassificationList = (List<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");
		
		/** 按相同文件名从fileMap中取出对应对象 */
		for(int i=0;i<secondClassificationList.size();i++){
			// Each intent item triggers a full map scan; the map's object replaces the intent's
			// one on a file-name match, with the last match winning.
			Iterator<String> i1 = fileMap.keySet().iterator(); 
			SecondClassification sc = secondClassificationList.get(i);
			while(i1.hasNext()) { 
				String key = i1.next(); 
				Log.i("filename", fileMap.get(key).getFileName());
				if(fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())){
					sc = fileMap.get(key);
				}
			} 
			mSecondClassificationList.add(sc);
		}
		
		/** 实例化适配器 */
		fileAdapter = new FileAdapter(this, "06", mSecondClassificationList, fileMap);
		// Superseded moments later when onCreate calls initUI, which sets a new adapter over the
		// same list and map.
		list01.setAdapter(fileAdapter);
		
	}
	
}
