// Stand-in for the LeanCloud IM client's AVIMTypedMessage: a message of a known kind (text, image, audio...).
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage extends AVIMMessage {
	private final int messageType;

	protected AVIMTypedMessage(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageType() {
		return messageType;
	}
}
