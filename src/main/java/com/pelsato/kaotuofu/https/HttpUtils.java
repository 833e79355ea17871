package com.pelsato.kaotuofu.https;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 表单POST请求
 */
public class HttpUtils {

	private static final int TIMEOUT = 20 * 1000;

	/**
	 * POSTs the pairs as a UTF-8 form to url and returns the response body. A null value is sent
	 * as an empty one. Throws IOException when the server cannot be reached or does not answer
	 * 200.
	 */
	@SuppressWarnings("deprecation")
	public static String postByHttpClient(Context context, String url, NameValuePair... pairs) throws IOException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (NameValuePair pair : pairs) {
			String value = pair.getValue();
			params.add(new BasicNameValuePair(pair.getName(), value == null ? "" : value));
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			return body;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
