/*
 * Presents the TPO-19 listening items and lets a tap either open an item already unpacked on
 * storage or download it. Data flows from the launching intent's list through initData, which
 * prefers the application's shared entries with matching file names, into the FileAdapter that
 * initUI sets along with the click listener. A Timer sends a message every two seconds, and the
 * main-thread Handler refreshes the adapter; onResume triggers one more refresh, and onDestroy
 * shuts the timer and pending messages down. Items taken from the shared map are the same objects,
 * so state set on them here is seen elsewhere.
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

public class TPO19Activity extends BaseActivity {

	/**
	 * Drives the refresh task from a background thread; cancelled in onDestroy and unusable
	 * afterwards.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	private ListView list01;
	private Intent mIntent = null;
	private List<SecondClassification> mSecondClassificationList;
    private FileAdapter fileAdapter;
	/**
	 * Application-owned file map, shared with the adapter and with each DownFileTask.
	 */
	private Map<String, SecondClassification> fileMap;
	DownFileTask downFileTask;
	 /**
	  * Created on the activity's thread while it is built, so handleMessage can safely call into
	  * the adapter; only code 1 is handled.
	  */
	 Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (null != fileAdapter) {
						fileAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) this.findViewById(R.id.tpo_listview);
		// initData must precede initUI, since initUI's adapter and click handler rely on the list
		// and map it sets.
		initData();
		initUI();

		// Refresh the list every two seconds
		task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; it leaves view work to the handler by sending code 1.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Starts after 2000 ms and repeats every 2000 ms.
		timer.schedule(task, 2000, 2000);
		
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // Refreshes rows after coming back from a player screen, so a read mark set on tap is
	    // shown.
	    fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancel the timer, then purge queued code-1 messages, so no refresh runs against a
		// destroyed activity.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}
	
	 public void initUI() {
		// Supersedes the adapter created in initData; "19" is passed alongside the merged list and
		// map.
		fileAdapter = new FileAdapter(this,"19",mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);

		
	 list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Row position chooses the label: 0 Conversation 1, 1 Lecture 1, 2 Lecture 2, 3
				// Conversation 2, 4 Lecture 3, 5 Lecture 4, so position 5 gives "TPO-19_Lecture
				// 4". Positions above 5 keep "TPO-19_Lecture 1".
				String tpoNumber="TPO-19";
				String tpo_item = tpoNumber+"_"+"Lecture" +" 1";
				switch (position) {
				case 0:
					tpo_item = tpoNumber+"_"+"Conversation" +" 1";
					break;
				case 1:
					tpo_item = tpoNumber+"_"+"Lecture" +" 1";
					break;
				case 2:
					tpo_item = tpoNumber+"_"+"Lecture" +" 2";
					break;
				case 3:
					tpo_item = tpoNumber+"_"+"Conversation" +" 2";
					break;
				case 4:
					tpo_item = tpoNumber+"_"+"Lecture" +" 3";
					break;
				case 5:
					tpo_item = tpoNumber+"_"+"Lecture" +" 4";
					break;
				default:
					break;
				}
				// Open the item if its unpacked folder exists, otherwise download it
				if(FileUtils.isFileExist("kaotuofu/"+mSecondClassificationList.get(position).getFileName().replace(".zip", ""))){
					// A value of "1" for "is_dication" opens the tone-sound screen; anything else
					// marks the item read and opens intensive listening.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(TPO19Activity.this).gotoToneSoundActivity(tpo_item,mSecondClassificationList.get(position));
					}else{
						// Sets the flag on the shared object when the item came from fileMap.
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO19Activity.this).IntensiveListenActivity(tpo_item,mSecondClassificationList.get(position));
					}
					
				}else{
					// Downloads into kaotuofu under the SD card path on the thread-pool executor,
					// so several taps can run at once.
					downFileTask = new DownFileTask(TPO19Activity.this,SdcardUtil.getSDPath()+"/kaotuofu",
							mSecondClassificationList.get(position).getFileName(), fileMap, mSecondClassificationList.get(position));
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSecondClassificationList.get(position).getDownLoadAddress());
				}
			}
		});
	 }
	
	 public void initData() {
		  	fileMap = ((MyApplication) getApplication()).getFileMap();
			mSecondClassificationList = new ArrayList<SecondClassification>();
			mSecondClassificationList.clear();
			// Row positions follow the order of this intent list.
			ArrayList<SecondClassification> secondClassificationList =(ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList"); 
			
			// Use the application's entry for a file of the same name where one exists
			for(int i=0;i<secondClassificationList.size();i++){
				// Compares each item with all map entries; the last match in iteration order wins,
				// and no match keeps the intent's own object.
				Iterator<String> iter = fileMap.keySet().iterator();
				SecondClassification secondClassification = secondClassificationList.get(i);
	            while (iter.hasNext()) {
	            	String key = iter.next();
	                Log.i("filename",fileMap.get(key).getFileName());
	                if(fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())){
	                	secondClassification=fileMap.get(key);
	                }
	            }
	            mSecondClassificationList.add(secondClassification);
			}
			// Overwritten by the adapter that initUI builds right after.
			fileAdapter = new FileAdapter(this, "19", mSecondClassificationList, fileMap);
			list01.setAdapter(fileAdapter);

		 
			
	 }
	
	
}
