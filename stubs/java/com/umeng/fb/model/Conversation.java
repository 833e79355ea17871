// Stand-in for the umeng feedback SDK's conversation: keeps the user's replies in memory (there is no feedback server).
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<String> replies = new ArrayList<String>();

	public void addUserReply(String content) {
		replies.add(content);
	}
}
