/*
 * A screen with one button that syncs the signed-in user's records with the server. It reads the
 * user id from ShareUtils and runs RecordSyncTask with the id as text, disabling and relabelling
 * the button while the task runs. On success it broadcasts "refresh_record" so receivers can
 * reload, and after every reply the button is restored.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;

public class CloudActivity extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	private Button button_start;
	ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_main);
		su = new ShareUtils(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);
		button_start = (Button) findViewById(R.id.button_start);
		back_button.setOnClickListener(clickListener);
		button_start.setOnClickListener(clickListener);
		textview_title.setText("云端同步");
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == button_start) {
				MobclickAgent.onEvent(CloudActivity.this, "dataCloud");
				// A userid of 0, which is also the default when none is stored, is treated as not
				// signed in.
				if (su.getInt("userid", 0) == 0) {
					Toast.makeText(CloudActivity.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
				} else {
					button_start.setText("正在同步");
					// Disabling the button blocks a second sync until onPostExecute re-enables it.
					button_start.setClickable(false);
					RecordSyncTask task = new RecordSyncTask();
					task.execute(su.getInt("userid", 0) + "");
				}
			}
		}
	};

	// 同步记录
	public class RecordSyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			UserBusiness login = new UserBusiness(CloudActivity.this);
			try {
				result = login.getSyncInfo(params[0]);
				// Empty replies and any exception both become "false", so onPostExecute shows the
				// failure toast.
				if (result.equals("")) {
					result = "false";
				}
			} catch (Exception e) {
				result = "false";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only "false", "busy" and "success" get a toast; any other reply shows nothing but
			// still restores the button.
			if (!result.equals("")) {
				if (result.equals("false")) {
					Toast.makeText(CloudActivity.this, "同步失败",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("busy")) {
					Toast.makeText(CloudActivity.this, "服务器繁忙，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("success")) {
					// The broadcast action "refresh_record" tells receivers that the records
					// changed.
					Intent in = new Intent("refresh_record");
					sendBroadcast(in);
					Toast.makeText(CloudActivity.this, "同步完成！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(CloudActivity.this, "同步失败", Toast.LENGTH_SHORT)
						.show();
			}
			button_start.setText("开始同步");
			button_start.setClickable(true);
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
