// Stand-in for the LeanCloud IM client's AVIMTypedMessageHandler: receives the typed messages that other clients send to a conversation.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {
	public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
	}

	public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
	}
}
