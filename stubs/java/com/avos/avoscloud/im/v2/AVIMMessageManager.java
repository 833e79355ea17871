// Stand-in for the LeanCloud IM client's AVIMMessageManager: the process-wide list of message handlers that conversations deliver to.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;

public class AVIMMessageManager {
	private static final List<Class<? extends AVIMMessage>> classes = new ArrayList<Class<? extends AVIMMessage>>();
	private static final List<AVIMTypedMessageHandler<?>> handlers = new ArrayList<AVIMTypedMessageHandler<?>>();

	public static void registerMessageHandler(Class<? extends AVIMMessage> clazz,
			AVIMTypedMessageHandler<?> handler) {
		classes.add(clazz);
		handlers.add(handler);
	}

	public static void unregisterMessageHandler(Class<? extends AVIMMessage> clazz,
			AVIMTypedMessageHandler<?> handler) {
		for (int i = handlers.size() - 1; i >= 0; i--) {
			if (classes.get(i) == clazz && handlers.get(i) == handler) {
				classes.remove(i);
				handlers.remove(i);
			}
		}
	}

	/** Hands the message to every handler registered for its class, for the receiving client. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void deliver(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
		for (int i = 0; i < handlers.size(); i++) {
			if (classes.get(i).isInstance(message)) {
				((AVIMTypedMessageHandler) handlers.get(i)).onMessage(message, conversation, client);
			}
		}
	}
}
