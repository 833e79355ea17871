// Stand-in for the WeChat SDK's IWXAPI: the WeChat app is never installed here, so the sign-in request is not sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean sendReq(SendAuth.Req req);
}
