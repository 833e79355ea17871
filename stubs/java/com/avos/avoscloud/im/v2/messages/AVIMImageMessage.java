// Stand-in for the LeanCloud IM client's AVIMImageMessage: an image message, known by its file URL (the app only receives these; none are sent here).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMImageMessage extends AVIMTypedMessage {
	private String fileUrl;

	public AVIMImageMessage() {
		super(-2);
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
