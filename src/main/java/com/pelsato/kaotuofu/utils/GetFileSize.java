/*
 * Fetches the Content-Length of a URL on a background thread and passes it to an ActivityCallback
 * together with the request id and position. doInBackground returns 1 for success and 0 for
 * failure. onPostExecute turns that result into onCallback or onFailCallback.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class GetFileSize extends AsyncTask<String, Integer, String> {
	String urlPath = "";
	Context context;
	int position;
	double fileSize;
	int requestId;
	ActivityCallback.ICallback callback;

	public GetFileSize(Context context, int requestId, int position,
			ActivityCallback.ICallback callback) {
		this.context = context;
		this.position = position;
		this.requestId = requestId;
		this.callback = callback;

	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("1")) {
			 // fileSize is a double, so 2048 bytes is passed as 2048.0; an empty URL counts as
			 // success and passes 0.0.
			 callback.onCallback(requestId, null, position, fileSize + "");
		} else {
			callback.onFailCallback(requestId, null, position, "出错了");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		urlPath = params[0];
		if (!"".equals(urlPath)) {
			String back = "0";
			URL mUrl;
			try {
				mUrl = new URL(urlPath);
				HttpURLConnection mConnection = (HttpURLConnection) mUrl
						.openConnection();
				fileSize = mConnection.getContentLength();
				mConnection.disconnect();
				// A length of -1 means the server sent no length, and it counts as a failure.
				if (fileSize < 0) {
					return back;
				}

			} catch (Exception e) {
				return back;
			}
			back = "1";
			return back;
		} else {
			return "1";
		}

	}
}
