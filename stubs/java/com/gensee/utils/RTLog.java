// Stand-in for the Gensee live SDK's RTLog: writes to android.util.Log.
package com.gensee.utils;

import android.util.Log;

public class RTLog {
	private static final String TAG = "RTLog";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
