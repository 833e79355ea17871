// Stand-in for the Gensee live SDK's IChatCallBack: the room's chat events.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
	void onChatMode(int chatMode);

	void onChatJoinConfirm(boolean isOk);

	void onChatWithPersion(UserInfo sender, String msg, String rich);

	void onChatWithPublic(UserInfo sender, String msg, String rich);

	void onChatToPersion(long receiveUserId, String msg, String rich);

	void onChatEnable(boolean isEnable);
}
