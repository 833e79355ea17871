// Stand-in for the LeanCloud IM client's AVIMClientCallback: the result of AVIMClient.open.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
	public abstract void done(AVIMClient client, AVIMException e);
}
