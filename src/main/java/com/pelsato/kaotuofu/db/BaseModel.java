/*
 * Gathers device and date helpers behind a lazily created single instance. They check whether a
 * day number fits a month, allowing for leap years, and test connectivity after possibly asking
 * the system for a high-priority mobile route. They also release a mobile network feature and read
 * the app's version name and the telephony device ID. Each helper works only from its arguments
 * and the Context it is passed, not from the instance fields.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 
 * @desc:一些公用函数
 */
public class BaseModel {
	public static BaseModel _BaseModel = null;
	public Context context;

	// 定义数据库
	public static float offlineVersion = 1.0f;// 「离线版」数据库

	public SQLiteDatabase dbOfflineConn = null; // 离线版数据库连接 （遗弃，待完全抛弃）
	public SQLiteDatabase dbLocalConn = null; // 本地题库数据库连接 （遗弃，待完全抛弃）

	// 单例模式
	private BaseModel() {
	}
	

	/**
	 * The instance is created on the first call, and later calls return that same object.
	 */
	public static BaseModel getInstance() {
		if (_BaseModel == null) {
			_BaseModel = new BaseModel();
		}
		return _BaseModel;
	}
	/**
	 * 
	 * @desc: 判断日期在该月内是否有效（考虑闰年）
	 * @return boolean 
	 *
	 */
	public boolean yearJudgment(int year, int month, int days) {
		
		int flag = 0;// 

		// This applies the Gregorian leap rule: a value divisible by 400 is leap, and so is one
		// divisible by 4 but not by 100. For example, 400 and 8 are leap, but 100 is not.
		if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0)) {// 是闰年
			flag = 1;// 是闰年

		} else {
			flag = 0;// 否闰年

		}

		// Only upper bounds are checked. February allows 29 days here and 28 in the other branch,
		// and April, June, September and November allow 30. Every other month returns true for any
		// day, so (leap, 2, 29) passes but (non-leap, 2, 29) fails.
		if (flag == 1) {// 是闰年
			if (month == 2) {// 判断2月
				if (days <= 29) {// 日期小于等于29，返回true
					return true;
				} else {
					return false;
				}
			} else if (month == 4 || month == 6 || month == 9 || month == 11) {
				if (days <= 30) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			if (month == 2) {// 判断2月
				if (days <= 28) {// 日期小于等于28，返回true
					return true;
				} else {
					return false;
				}
			} else if (month == 4 || month == 6 || month == 9 || month == 11) {
				if (days <= 30) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * 
	 * @desc: 判断当前网络连接状况
	 * @return boolean
	 */
	public boolean isonnectInternet(Context ctx) {
		boolean connected = false;
		ConnectivityManager conManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conManager.getActiveNetworkInfo();

		// When no network is connected, the code asks for the mobile high-priority feature before
		// reading the network state again.
		if (info == null || !info.isConnected()) {
			conManager.startUsingNetworkFeature(
					ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
		}

		ConnectivityManager conManager1 = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is read again so that the result reflects the state after that
		// request.
		info = conManager1.getActiveNetworkInfo();

		TelephonyManager mTelephony = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Counts as connected only when background data is allowed, and the network is WiFi or
		// non-roaming mobile of any subtype.
		if (info != null && conManager1.getBackgroundDataSetting()) {
			int netType = info.getType();

			// A roaming mobile connection falls through both branches, so the method returns false
			// even when the connection is up.
			if (netType == ConnectivityManager.TYPE_MOBILE
					&& !mTelephony.isNetworkRoaming()) {
				connected = info.isConnected();
			} else if (netType == ConnectivityManager.TYPE_WIFI) {
				connected = info.isConnected();
			}
		}

		return connected;
	}

	/**
	 * 
	 * @desc: 断开连接网络
	 * @return boolean
	 */
	public boolean closeConnectInternet(Context ctx) {
		ConnectivityManager conManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean succeeded = false;
		NetworkInfo info = conManager.getActiveNetworkInfo();

		// With no connected network, the method returns false without calling
		// stopUsingNetworkFeature.
		if (info != null && info.isConnected()) {
			NetworkInfo _NetworkInfo = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			String feature = "ctnet";

			// An extra-info value of "ctwap" selects that feature. Anything else, including a
			// missing mobile network, keeps "ctnet".
			if (_NetworkInfo == null || "ctnet".equals(_NetworkInfo.getExtraInfo())) {
				feature = "ctnet";
			} else if ("ctwap".equals(_NetworkInfo.getExtraInfo())) {
				feature = "ctwap";
			}

			int result = conManager.stopUsingNetworkFeature(
					ConnectivityManager.TYPE_MOBILE, feature);

			// Only a return of exactly 1 counts as success; any other value leaves the result
			// false.
			if (result == 1) {
				succeeded = true;
			}
		}

		return succeeded;
	}

	/**
	 * 
	 * @desc: 得到当前程序的版本号
	 * @return String
	 */
	public String getCurrentVersion(Context conx) {
		// An empty string is returned when the package lookup throws.
		String version = "";

		try {
			PackageInfo packageInfo = conx
					.getPackageManager()
					.getPackageInfo(
							conx.getPackageName(),
							0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 
	 * @desc: 得到设备ID
	 * @return String
	 */
	public String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// If the app lacks permission to read the ID, the SecurityException is caught and null is
		// returned.
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
