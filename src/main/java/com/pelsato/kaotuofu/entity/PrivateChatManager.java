/*
 * A process-wide singleton that maps a user id to a message list created on first use. addMsg goes
 * through getMsgList, so the first message for an id creates that id's list.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the private chat messages of a live class, one list per other user's id.
 */
public class PrivateChatManager {
	private static PrivateChatManager privateChatManager = null;
	/**
	 * A HashMap with no locking of its own; only getIns is synchronized, so calls from several
	 * threads need outside synchronization.
	 */
	private Map<Long, List<PrivateChatMessage>> msgMap = new HashMap<Long, List<PrivateChatMessage>>();

	/**
	 * The lock is taken on every call, so only one instance is ever created.
	 */
	public static PrivateChatManager getIns() {
		synchronized (PrivateChatManager.class) {
			if (privateChatManager == null) {
				privateChatManager = new PrivateChatManager();
			}
		}
		return privateChatManager;
	}

	/**
	 * Never returns null: a missing id gets a new empty list that is stored. The returned list is
	 * the live one, so adds to it show up in later calls.
	 */
	public List<PrivateChatMessage> getMsgList(long userId) {
		List<PrivateChatMessage> list = msgMap.get(userId);
		if (list == null) {
			list = new ArrayList<PrivateChatMessage>();
			msgMap.put(userId, list);
		}
		return list;
	}

	public void addMsg(long userId, PrivateChatMessage msg) {
		getMsgList(userId).add(msg);
	}
}
