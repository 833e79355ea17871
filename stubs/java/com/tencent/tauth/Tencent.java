// Stand-in for the QQ SDK's Tencent: QQ sign-in is not rebuilt here; there is never a session, and login reports through onError that QQ login is not available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(new UiError("QQ登录不可用"));
			}
		});
	}

	public void logout(Context context) {
		openId = null;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAccessToken(String token, String expires) {
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
