/*
 * Shows a fixed list of four downloadable files and starts a download when a row is tapped.
 * initData builds the rows, reusing any entry with a matching file name from the application-wide
 * fileMap and creating new entries for the rest. initUI then binds a FileAdapter over those rows
 * and the same map. A Timer posts message 1 every two seconds, and the main-thread handler answers
 * it by calling notifyDataSetChanged. onDestroy stops the timer and drops any pending refresh
 * messages.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.FileAdapter;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.https.DownFileTask;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载管理类
 * 
 */
@SuppressLint("NewApi")
public class DownLoadManageActivity extends Activity{
	/**
	 * Rows shown by the list; after initData it holds exactly four entries, in the order winrar,
	 * QQ, ADT12, xunlei.
	 */
	private List<SecondClassification> downloadFiles;
	/**
	 * Map owned by MyApplication and handed to the adapter and to every DownFileTask, so entries
	 * stored in it outlive this activity.
	 */
	private Map<String, SecondClassification> fileMap;
	private ListView list01;
	private FileAdapter fileAdapter;
	/**
	 * Runs the periodic refresh on its own background thread until onDestroy cancels it.
	 */
	private Timer timer=new Timer();
	private TimerTask task;
	DownFileTask downFileTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		list01=(ListView) findViewById(R.id.tpo_listview);
		initData();
		initUI();

		// 每2秒刷新一次列表
		task=new TimerTask() {
			
			@Override
			public void run() {
				// run executes on the Timer thread, so it only posts a message; the view update
				// happens later in handler on the main thread.
				Message message=new Message();
				message.what=1;
				handler.sendMessage(message);
			}
		};
		// First run comes after 2000 ms, then repeats every 2000 ms.
		timer.schedule(task, 2000,2000);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer first means no new message 1 can be queued after removeMessages
		// clears the queue.
		timer.cancel();
		handler.removeMessages(1);
		super.onDestroy();
	}
	public void initUI() {
		
		// This adapter replaces the one initData may already have set, and it sees the four rows
		// initData added.
		fileAdapter=new FileAdapter(this ,"", downloadFiles ,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Each tap builds a new task, even for a row already downloading; the task gets
				// the SD path, the row's file name, the shared map and the row entry itself.
				downFileTask=new DownFileTask(DownLoadManageActivity.this, SdcardUtil.getSDPath(),downloadFiles.get(position).getFileName() ,fileMap, downloadFiles.get(position));
				downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadFiles.get(position).getDownLoadAddress());
				Toast.makeText(getApplicationContext(), downloadFiles.get(position).getFileName()+"开始下载", Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread, where
	 * notifyDataSetChanged is allowed.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				if(fileAdapter!=null){
					fileAdapter.notifyDataSetChanged();
				}
				break;
			}
		};
	};
	public void initData(){
		SecondClassification file01 = null;
		SecondClassification file02 = null;
		SecondClassification file03 = null;
		SecondClassification file04 = null;
		fileMap=((MyApplication)getApplication()).getFileMap();
		downloadFiles=new ArrayList<SecondClassification>();
		if(fileMap.size()==0||fileMap==null){
			Toast.makeText(getApplicationContext(), "暂无下载任务", Toast.LENGTH_SHORT).show();
		}
		else if(fileMap.size()!=0){
			Iterator<String> it=fileMap.keySet().iterator();
			String key;
			while(it.hasNext()){
				key=it.next();
				// Names are compared exactly, so a different letter case matches none of the four;
				// if two keys share a name, the later one in iteration order wins.
				Log.i("filename", fileMap.get(key).getFileName());
				if(fileMap.get(key).getFileName().equals("winrar.ZIP")){
					 file01=fileMap.get(key);
				}
				else if(fileMap.get(key).getFileName().equals("QQ.ZIP")){
					 file02=fileMap.get(key);
					
				}
				else if(fileMap.get(key).getFileName().equals("ADT12.ZIP")){
					 file03=fileMap.get(key);
				}
				else if(fileMap.get(key).getFileName().equals("xunlei.ZIP")){
					 file04=fileMap.get(key);
				}

			}
			// At this point downloadFiles is still empty; the four rows are appended below.
			fileAdapter=new FileAdapter(this, "", downloadFiles, fileMap);
			list01.setAdapter(fileAdapter);
		}
		
		// A name not found in the map gets a fresh entry with name and address only; it is not
		// added to fileMap here.
		if(file01==null){
			file01=new SecondClassification();
			file01.setFileName("winrar.ZIP");
			file01.setDownLoadAddress("http://dl.google.com/android/ADT-12.0.0.ZIP");
		}
		if(file02==null){
			file02=new SecondClassification();
			file02.setFileName("QQ.ZIP");
			file02.setDownLoadAddress("http://dl.google.com/android/ADT-11.0.0.ZIP");
		}
		if(file03==null){
			file03=new SecondClassification();
			file03.setFileName("ADT12.ZIP");
			file03.setDownLoadAddress("http://dl.google.com/android/ADT-11.0.0.ZIP");
		}
		if(file04==null){
			file04=new SecondClassification();
			file04.setFileName("xunlei.ZIP");
			file04.setDownLoadAddress("http://dl.google.com/android/ADT-12.0.0.ZIP");
		}
		downloadFiles.add(file01);
		downloadFiles.add(file02);
		downloadFiles.add(file03);
		downloadFiles.add(file04);
	}
	
}
