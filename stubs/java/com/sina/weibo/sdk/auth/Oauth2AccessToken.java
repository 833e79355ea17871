// Stand-in for the Weibo SDK's Oauth2AccessToken: a token read from the values of a completed authorization.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private final String uid;
	private final String token;

	private Oauth2AccessToken(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"));
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}

	public String getUid() {
		return uid;
	}
}
