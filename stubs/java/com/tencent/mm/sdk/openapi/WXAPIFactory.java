// Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI that reports WeChat as not installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				return false;
			}

			public boolean sendReq(SendAuth.Req req) {
				return false;
			}
		};
	}
}
