/*
 * Shows the current user's study statistics: the practice count, the drilling count and the
 * accurate time in hours. onCreate chooses between the cached statistInfo file and a server fetch
 * through getStatistTask. Both paths end with message 1 on the handler. That handler fills the
 * three text views and writes sentity back to the cache. sentity and progress are shared by
 * onCreate, the task and the handler. Before each fetch onCreate sets sentity to a new entity, and
 * on success the task copies the fields it received into it.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.StatistEntity;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.math.BigDecimal;

public class NullActivity extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	StatistEntity sentity;
	private TextView tv_questionNum;
	private TextView tv_dataNum;
	private TextView tv_timeLong;
	ShareUtils su;
	/**
	 * Built with no looper argument, so it is tied to the thread that creates the activity.
	 * handleMessage therefore updates the views on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					progress.dismissProgress();
					tv_questionNum.setText(sentity.getToefl_listen_practice_counts());
					tv_dataNum.setText(sentity.getToefl_listen_drilling_counts());
					// Seconds to hours, one decimal place
					double time = Double.parseDouble(sentity.getAccurate_times())/(double)3600;
					BigDecimal bd = new BigDecimal(time).setScale(1, BigDecimal.ROUND_HALF_UP);
					tv_timeLong.setText(bd+"h");
					try {
						// Saving here stamps the cache with the lasttime and uid that the next
						// onCreate checks.
						Utils.writeObject(sentity, "statistInfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Swapped for a new dialog in onPreExecute. When the cache is reused, message 1 dismisses this
	 * first instance.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.null_main);
		su = new ShareUtils(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("学习统计");
		
		tv_questionNum = (TextView) findViewById(R.id.tv_questionNum);
		tv_dataNum = (TextView) findViewById(R.id.tv_dataNum);
		tv_timeLong = (TextView) findViewById(R.id.tv_timeLong);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Cached statistics are reused unless they are older than a day or belong to another user
		if(FileUtils.isFileExist("pelsato/kaotuofu2.0/statistInfo")){
			try {
				sentity = Utils.readStatistObject(new File(Configs.local_path+"/statistInfo"));
				// An empty lasttime counts as stale, so the cache is ignored and the data is
				// fetched again.
				if(sentity.getLasttime().equals("")){
					sentity= new StatistEntity();
    				new getStatistTask().execute();
				}else{
					// The cache is reused only if its uid matches the saved userid, which defaults
					// to 0 when none is stored.
					if(sentity.getUid() == su.getInt("userid", 0)){
						int day = Utils.daysBetween(sentity.getLasttime(), Utils.getCurrentTime("yyyy-MM-dd"));
						// A cache stamped on an earlier day gives a difference of 1 or more and is
						// fetched again. A cache from the same day gives 0 and is shown at once.
						if(day >= 1){
    	    				sentity = new StatistEntity();
    	    				new getStatistTask().execute();
						}else{
							handler.sendEmptyMessage(1);
						}
					}else{
						sentity = new StatistEntity();
	    				new getStatistTask().execute();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				sentity = new StatistEntity();
				new getStatistTask().execute();
			}
		}else{
			sentity = new StatistEntity();
			sentity.setLasttime(Utils.getCurrentTime("yyyy-MM-dd"));
			new getStatistTask().execute();
		}
	}
	public class getStatistTask extends AsyncTask<String, String, StatistEntity>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new AlertProgressDialog(NullActivity.this);
			progress.showProgress();
		}
		@Override
		protected StatistEntity doInBackground(String... params) {
			// Runs off the main thread, so the network call does not block the views.
			UserBusiness userBusiness = new UserBusiness(NullActivity.this);
			StatistEntity se = userBusiness.getStatistResult(su.getInt("userid", 0));
			if(se == null){
				se = null;
			}
			return se;
		}

		@Override
		protected void onPostExecute(StatistEntity se) {
			super.onPostExecute(se);
			// Success needs a non-null result whose error field equals "success". Any other result
			// counts as a failure.
			if((se==null)||(se.getError()==null )||(!se.getError().equals("success"))){
				// Fall back to the cached statistics when the request fails
    			if(FileUtils.isFileExist("pelsato/kaotuofu2.0/statistInfo")){
    				try {
    					sentity = Utils.readStatistObject(new File(Configs.local_path+"/statistInfo"));
    					handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}else{
    				progress.dismissProgress();
    			}
    		}else{
    			sentity.setAccurate_times(se.getAccurate_times());
				sentity.setLasttime(Utils.getCurrentTime("yyyy-MM-dd"));
    			sentity.setToefl_listen_drilling_counts(se.getToefl_listen_drilling_counts());
    			sentity.setToefl_listen_practice_counts(se.getToefl_listen_practice_counts());
    			// The uid comes from the current userid, not from the response, so the next cache
    			// check compares against the user who was logged in during the fetch.
    			sentity.setUid(su.getInt("userid", 0));
    			handler.sendEmptyMessage(1);
    		}
		}
	}
}
