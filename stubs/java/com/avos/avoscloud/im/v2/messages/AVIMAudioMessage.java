// Stand-in for the LeanCloud IM client's AVIMAudioMessage: a voice message, known by its file URL and length in seconds (the app only receives these; none are sent here).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMAudioMessage extends AVIMTypedMessage {
	private String fileUrl;
	private double duration;

	public AVIMAudioMessage() {
		super(-3);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public double getDuration() {
		return duration;
	}
}
