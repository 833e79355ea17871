package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages of one chat in arrival order.
 */
public class ChatManager {
	private List<AbsChatMessage> msgList = new ArrayList<AbsChatMessage>();

	public List<AbsChatMessage> getMsgList() {
		return msgList;
	}

	public void addMsg(AbsChatMessage msg) {
		msgList.add(msg);
	}
}
