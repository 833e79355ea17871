// Stand-in for the LeanCloud IM client's AVIMClient: one in-memory client per client id, sharing conversations with the others in this process.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {
	private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final String clientId;
	private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	public static synchronized AVIMClient getInstance(String clientId) {
		AVIMClient client = clients.get(clientId);
		if (client == null) {
			client = new AVIMClient(clientId);
			clients.put(clientId, client);
		}
		return client;
	}

	static synchronized AVIMClient find(String clientId) {
		return clients.get(clientId);
	}

	public void open(final AVIMClientCallback callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.done(AVIMClient.this, null);
			}
		});
	}

	/** This client's view of the conversation with that id. */
	public synchronized AVIMConversation getConversation(String conversationId) {
		AVIMConversation conversation = conversations.get(conversationId);
		if (conversation == null) {
			conversation = new AVIMConversation(this, conversationId);
			conversations.put(conversationId, conversation);
		}
		return conversation;
	}
}
