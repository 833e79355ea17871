// Stand-in for the umeng feedback SDK's FeedbackAgent: keeps the user info and the default conversation in memory for the process; sync sends nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo userInfo;
	private static final Conversation defaultConversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public Conversation getDefaultConversation() {
		return defaultConversation;
	}

	public void sync() {
	}
}
