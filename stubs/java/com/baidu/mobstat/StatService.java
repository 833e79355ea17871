// Stand-in for the Baidu stats SDK's StatService: no page statistics here; onResume/onPause do nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
