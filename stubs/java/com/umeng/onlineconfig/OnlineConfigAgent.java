// Stand-in for the umeng online-config SDK's OnlineConfigAgent: no config server here, so every parameter reads as unset ("").
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return "";
	}
}
