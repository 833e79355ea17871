/*
 * Shows the daily sign-in page in a WebView, posting the user id to it, then fetches the user's
 * total and consecutive sign-in counts from a server. Data flows from the HTTP response into
 * ShareUtils under per-user keys, and a Handler message then copies those stored values into two
 * text views on the UI thread. Loading starts only if the network is connected when the screen is
 * created.
 */
package com.pelsato.kaotuofu.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends BaseActivityTwo {
	private ImageView iv_back;
	private Button bt_sign;
	private TextView tv_1, tv_2;
	private WebView webview;
	private int userId;
	ShareUtils shareUtils;
	/**
	 * Runs on the thread that creates the activity, the main thread, so the response callback can
	 * update the views by sending message 1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 同步数据到UI
				// Keys are built as userid followed by the suffix, for example
				// "42userSign_total_count" for user 42.
				tv_1.setText("" + shareUtils.getInt(shareUtils.getInt("userid", 0) + "userSign_total_count"));
				tv_2.setText("" + shareUtils.getInt(shareUtils.getInt("userid", 0) + "userSign_continue_count"));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		initViews();
		// Without a connection, initData never runs, so shareUtils stays unset and the page is not
		// loaded.
		if (NetWorkHelper.isConnect(SignActivity.this)) {
			initData();
		} else {
			Toast.makeText(SignActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_sign = (Button) findViewById(R.id.bt_sign);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		webview = (WebView) findViewById(R.id.sign_webview);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		shareUtils = new ShareUtils(this);
		showLoadDataDialog();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportMultipleWindows(true);

		// Read without a default, unlike the other userid reads here, which pass 0.
		userId = shareUtils.getInt("userid");
		String postUrl = "http://sign.example/iphone/appclockinh5";
		String postData = "uid=" + userId + "&sourcePort=android";
		webview.postUrl(postUrl, EncodingUtils.getBytes(postData, "BASE64"));
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At full progress the button takes its "done" background, the counts are fetched,
				// and the loading dialog shown in initData is closed. This happens each time
				// progress reaches 100.
				if (newProgress == 100) {
					bt_sign.setText("");
					bt_sign.setBackgroundResource(R.drawable.sign_click_bg_over);
					syncDataFromServer();
					dismissLoadDataDialog();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 从服务器同步用户签到数据
	 */
	public void syncDataFromServer() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://sign.example/iphone/appgetuserclockinfo";
		RequestParams params = new RequestParams();
		params.put("uid", shareUtils.getInt("userid", 0));
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == HttpURLConnection.HTTP_OK) {
					String result = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(result);
						ResultStatus status = new ResultStatus();
						// getInt throws when "status" is missing, which the catch below logs.
						status.setStatus(jsonObject.getInt("status"));
						if (status.getStatus() == 1) {
							JSONObject obj = jsonObject.optJSONObject("result");
							if (obj != null) {
								// optInt stores 0 when a count is absent from the result.
								shareUtils.saveInt(shareUtils.getInt("userid", 0) + "userSign_total_count",
										obj.optInt("total_count"));
								shareUtils.saveInt(shareUtils.getInt("userid", 0) + "userSign_continue_count",
										obj.optInt("continue_count"));
								// Sent only after both saves, so the handler reads the new values.
								handler.sendEmptyMessage(1);

							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}

		});

	}

}
