/*
 * Shows the TPO-7 item list and either opens an item that is already unpacked or starts
 * downloading it. onCreate saves the launching intent, initData merges the intent's list with the
 * application-wide file map, and initUI binds a FileAdapter and the click handler. A Timer posts
 * message 1 every two seconds to the main-thread Handler, which redraws the list from the shared
 * entries. onDestroy stops both the timer and the pending messages.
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

public class TPO7Activity extends BaseActivity {

	private FileAdapter fileAdapter;
	private List<SecondClassification> mSecondClassificationList;
	private Map<String, SecondClassification> fileMap;
	private ListView list07;
	DownFileTask downFileTask;
	/**
	 * The timer runs its task on its own background thread, so each refresh is passed through
	 * handler instead of touching the adapter directly.
	 */
	private Timer timer = new Timer();
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		// Must be set before initData, which reads the secondClassificationList extra from it; the
		// field is declared further down but is assigned here.
		this.mIntent = this.getIntent();
		this.list07 = (ListView) this.findViewById(R.id.tpo_listview);
		this.initData();
		this.initUI();
		this.task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message); 
			}
		};
		// The first tick comes after 2000 ms, then one every 2000 ms until onDestroy cancels the
		// timer.
		timer.schedule(task, 2000, 2000); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows on return from another screen; the adapter is not null because onCreate
		// built it.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops new ticks; removing the queued what=1 messages then keeps a
		// refresh from running after destroy.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}
	/**
	 * Built during construction on the main thread, so handleMessage runs there, where notifying
	 * the adapter is allowed.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 switch (msg.what) {
             case 1:
            	if (fileAdapter == null) {
     				
     			}else{
     				fileAdapter.notifyDataSetChanged();
     			}
                 break;
             }
		}
		
	};
	public void initUI() {
		
			// Replaces the adapter built at the end of initData with a new one over the same list
			// and map.
			fileAdapter = new FileAdapter(this, "07", mSecondClassificationList,fileMap);
			list07.setAdapter(fileAdapter);
			list07.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					  String tpoNumber="TPO-7";
					  String tpo_item= tpoNumber+"_"+"Lecture 1";
					  // Positions 0 to 5 pick a label, and any other position keeps the Lecture 1
					  // default; for example, position 3 gives TPO-7_Conversation 2.
					  switch (position) {
					  case 0:
						  tpo_item= tpoNumber+"_"+"Conversation 1";
						 break;
					  case 1:
						  tpo_item= tpoNumber+"_"+"Lecture 1";
						 break;
					  case 2:
						  tpo_item= tpoNumber+"_"+"Lecture 2";
						 break;
					  case 3:
						  tpo_item= tpoNumber+"_"+"Conversation 2";
						 break;
					  case 4:
						  tpo_item= tpoNumber+"_"+"Lecture 3";
						 break;
					  case 5:
						  tpo_item= tpoNumber+"_"+"Lecture 4";
						 break;
                      }
					// The unpacked folder is the file name with .zip removed, so a.zip is looked
					// up as kaotuofu/a.
					boolean fileExists = FileUtils.isFileExist("kaotuofu/"+ mSecondClassificationList.get(position).getFileName().replace(".zip", ""));
					if (fileExists) {
						// Expects the is_dication extra to be present; only the value 1 opens the
						// tone sound screen.
						if (mIntent.getStringExtra("is_dication").equals("1")) {
							ActivityJumpControl.getInstance(TPO7Activity.this).gotoToneSoundActivity(tpo_item,mSecondClassificationList.get(position));
						}else{
							// The entry may be the object held in fileMap, so the read mark is
							// also seen by other screens sharing that map.
							mSecondClassificationList.get(position).setIs_read("1");
							ActivityJumpControl.getInstance(TPO7Activity.this).IntensiveListenActivity(tpo_item,mSecondClassificationList.get(position));
						}
					}else{
						downFileTask=new DownFileTask(TPO7Activity.this,SdcardUtil.getSDPath()+ "/kaotuofu",mSecondClassificationList.get(position).getFileName(),fileMap,mSecondClassificationList.get(position));
						// The thread pool lets several downloads run at once rather than queuing
						// on AsyncTask's serial default executor.
						downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mSecondClassificationList.get(position).getDownLoadAddress());
						}
				}
			});
		
	}
	private Intent mIntent = null;

	public void initData() {
		// The application owns this map and shares it with the other TPO screens.
		fileMap=((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent.getSerializableExtra("secondClassificationList");

		// Requires the extra list to be non-null. Each entry scans the whole map; a stored entry
		// with the same file name replaces the intent copy, and with several matches the last one
		// iterated wins.
		for (int i = 0; i < secondClassificationList.size(); i++) {
			Iterator iter = fileMap.keySet().iterator();
			SecondClassification simpleFile=secondClassificationList.get(i);
			while (iter.hasNext()) {
				String key = (String) iter.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName().equals(secondClassificationList.get(i).getFileName())) {
					simpleFile= fileMap.get(key);
				}
			}
			mSecondClassificationList.add(simpleFile);	
		}
		
			// Gives the list an adapter as soon as the data is ready; initUI later swaps in a
			// fresh one.
			fileAdapter = new FileAdapter(this, "07", mSecondClassificationList, fileMap);
			list07.setAdapter(fileAdapter);
	
	}

}
