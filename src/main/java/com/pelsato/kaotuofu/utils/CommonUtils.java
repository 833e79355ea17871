/*
 * Asks the system connectivity service, on each call, whether an active network exists and is
 * connected.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no default network, so this returns false.
		return info != null && info.isConnected();
	}
}
