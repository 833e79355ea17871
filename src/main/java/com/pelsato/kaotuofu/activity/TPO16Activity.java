/*
 * Presents test set "16" from the list in the launching intent, opening an item that is already on
 * disk or starting its download when tapped. initData replaces incoming items with matching
 * objects from the application's file map, and initUI attaches the adapter and click handler.
 * onCreate then starts a Timer that, through handler, refreshes the list on the main thread every
 * two seconds. onDestroy cancels the timer and clears everything still queued on handler.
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

public class TPO16Activity extends BaseActivity {
	private List<SecondClassification> mSecondClassificationList;
	private FileAdapter fileAdapter;
	/**
	 * The application-wide map, shared with the adapter and each DownFileTask created here.
	 */
	private Map<String, SecondClassification> fileMap;
	/**
	 * Only the latest download is referenced; starting another does not stop the previous one.
	 */
	DownFileTask downFileTask;
	private Timer timer = new Timer();
	private TimerTask task;
	private ListView list01;
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tpo_item);
		mIntent = getIntent();
		list01 = (ListView) findViewById(R.id.tpo_listview);
		// initData depends on list01 being set because it attaches an adapter; initUI then creates
		// the adapter that remains attached.
		initData();
		initUI();
		// Refresh the list every two seconds
		task = new TimerTask() {

			public void run() {

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

			}
		};
		// Ticks begin after 2000 ms and repeat every 2000 ms on a background thread, hence the
		// hand-off through handler.
		timer.schedule(task, 2000L, 2000L);
	}

	/**
	 * Bound to the main looper because it is created during construction on the main thread, so
	 * notifyDataSetChanged is called on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if(fileAdapter != null){
						fileAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on return so item flags changed while this screen was hidden are visible at
		// once.
		fileAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// Passing null removes every pending message and callback on this handler, not just
		// message 1, after the timer has been stopped.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void initUI() {
		fileAdapter = new FileAdapter(TPO16Activity.this,"16", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
		list01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {

				String tpoNumber = "TPO-16";
				String  tpo_item = tpoNumber+"_"+"Lecture 1";
				// Positions 0 to 5 follow Conversation 1, Lecture 1, Lecture 2, Conversation 2,
				// Lecture 3, Lecture 4; position 5 yields "TPO-16_Lecture 4", and any unlisted
				// position falls back to "TPO-16_Lecture 1".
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
					default:
						break;
				}
				// An item is treated as present when "kaotuofu/" plus its name without ".zip"
				// exists, for example "c.zip" becomes "kaotuofu/c".
				if (FileUtils.isFileExist("kaotuofu/"
						+ mSecondClassificationList.get(position).getFileName()
						.replace(".zip", ""))) {
					// The is_dication extra must be present; "1" goes to the tone sound screen,
					// and otherwise the item is marked read, then intensive listening opens.
					if(mIntent.getStringExtra("is_dication").equals("1")){
						ActivityJumpControl.getInstance(TPO16Activity.this).gotoToneSoundActivity(tpo_item,mSecondClassificationList.get(position));
					}else{
						mSecondClassificationList.get(position).setIs_read("1");
						ActivityJumpControl.getInstance(TPO16Activity.this).IntensiveListenActivity(tpo_item,mSecondClassificationList.get(position));
					}
				} else {
					downFileTask = new DownFileTask(TPO16Activity.this, SdcardUtil.getSDPath()
							+ "/kaotuofu", mSecondClassificationList
							.get(position).getFileName(), fileMap,
							mSecondClassificationList.get(position));
					// The thread pool executor allows taps on several items to download at the
					// same time.
					downFileTask
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { mSecondClassificationList
											.get(position).getDownLoadAddress() });
				}
			}
		});
	}

	public void initData() {
		fileMap = ((MyApplication) getApplication()).getFileMap();
		mSecondClassificationList = new ArrayList<SecondClassification>();
		mSecondClassificationList.clear();
		ArrayList<SecondClassification> secondClassificationList = (ArrayList<SecondClassification>) mIntent
				.getSerializableExtra("secondClassificationList");
		// Prefer the application's file map entry with the same file name
		for (int i = 0; i < secondClassificationList.size(); i++) {
			// The whole map is scanned for each item, so the last entry with an equal file name
			// wins, and unmatched items stay as the intent supplied them.
			Iterator<String> it = fileMap.keySet().iterator();
			SecondClassification secondClassification = secondClassificationList
					.get(i);
			while (it.hasNext()) {
				String key = it.next();
				Log.i("filename", fileMap.get(key).getFileName());
				if (fileMap.get(key).getFileName()
						.equals(secondClassificationList.get(i).getFileName())) {
					secondClassification = fileMap.get(key);
				}
			}
			mSecondClassificationList.add(secondClassification);
		}
		fileAdapter = new FileAdapter(TPO16Activity.this,"16", mSecondClassificationList,fileMap);
		list01.setAdapter(fileAdapter);
	}
}
