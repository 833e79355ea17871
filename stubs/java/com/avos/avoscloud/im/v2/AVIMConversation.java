// Stand-in for the LeanCloud IM client's AVIMConversation: an in-memory conversation that keeps its members and messages and delivers each sent message to the other members.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMConversation {
	// Shared by every client's view of a conversation, keyed by conversation id.
	private static final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	private static final Map<String, List<AVIMMessage>> histories = new HashMap<String, List<AVIMMessage>>();

	private final AVIMClient client;
	private final String conversationId;

	AVIMConversation(AVIMClient client, String conversationId) {
		this.client = client;
		this.conversationId = conversationId;
	}

	public String getConversationId() {
		return conversationId;
	}

	private static synchronized Set<String> membersOf(String id) {
		Set<String> set = members.get(id);
		if (set == null) {
			set = new LinkedHashSet<String>();
			members.put(id, set);
		}
		return set;
	}

	private static synchronized List<AVIMMessage> historyOf(String id) {
		List<AVIMMessage> list = histories.get(id);
		if (list == null) {
			list = new ArrayList<AVIMMessage>();
			histories.put(id, list);
		}
		return list;
	}

	public void join(final AVIMConversationCallback callback) {
		membersOf(conversationId).add(client.clientId);
		post(callback);
	}

	public void quit(final AVIMConversationCallback callback) {
		membersOf(conversationId).remove(client.clientId);
		post(callback);
	}

	/**
	 * The message is stamped with the sender and marked sending at once; then it is stored, marked
	 * sent, handed to the handlers of every other member, and the callback runs. The sender gets
	 * no copy of its own message.
	 */
	public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
		message.from = client.clientId;
		message.timestamp = System.currentTimeMillis();
		message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
		AVIMClient.mainHandler.post(new Runnable() {
			public void run() {
				historyOf(conversationId).add(message);
				message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
				if (message instanceof AVIMTypedMessage) {
					for (String memberId : new ArrayList<String>(membersOf(conversationId))) {
						AVIMClient member = AVIMClient.find(memberId);
						if (member != null && member != client) {
							AVIMMessageManager.deliver((AVIMTypedMessage) message,
									member.getConversation(conversationId), member);
						}
					}
				}
				callback.done(null);
			}
		});
	}

	/** The latest limit messages, oldest first. */
	public void queryMessages(final int limit, final AVIMMessagesQueryCallback callback) {
		AVIMClient.mainHandler.post(new Runnable() {
			public void run() {
				List<AVIMMessage> all = historyOf(conversationId);
				callback.done(new ArrayList<AVIMMessage>(all.subList(Math.max(0, all.size() - limit), all.size())), null);
			}
		});
	}

	private void post(final AVIMConversationCallback callback) {
		AVIMClient.mainHandler.post(new Runnable() {
			public void run() {
				callback.done(null);
			}
		});
	}
}
