package com.pelsato.kaotuofu.https;

import android.content.Context;

import org.apache.http.NameValuePair;

/**
 * Same POST as HttpUtils, for callers that catch no IO errors: a failed request gives "".
 */
public class HttpUtils_2 {

	public static String postByHttpClient(Context context, String url, NameValuePair... pairs) {
		try {
			return HttpUtils.postByHttpClient(context, url, pairs);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
