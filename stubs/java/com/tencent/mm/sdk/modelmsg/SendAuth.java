// Stand-in for the WeChat SDK's SendAuth: the sign-in request (never sent here: WeChat is reported as not installed).
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
	public static class Req {
		public String scope;
		public String state;
	}
}
