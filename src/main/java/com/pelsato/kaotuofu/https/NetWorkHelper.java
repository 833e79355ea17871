/*
 * Answers connectivity questions from the active network that ConnectivityManager reports: any
 * connection, Wi-Fi, or mobile data. Each call reads the current state afresh; nothing is cached.
 */
package com.pelsato.kaotuofu.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkHelper {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 是否有网络连接
	 */
	public static boolean isConnect(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// turns that case into false instead of a crash.
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否WiFi连接
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前是否移动网络连接
	 */
	public static boolean isMobile(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
