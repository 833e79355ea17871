/*
 * Asks the system connectivity service for the active network and reports whether it is connected.
 */
package com.pelsato.kaotuofu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查
 */
public class CheckUtil {

	/**
	 * True when a network connection is up.
	 */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as offline.
		return info != null && info.isConnected();
	}
}
