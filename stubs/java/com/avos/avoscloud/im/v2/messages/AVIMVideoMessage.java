// Stand-in for the LeanCloud IM client's AVIMVideoMessage: a video message (the app only tells it apart by type).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMVideoMessage extends AVIMTypedMessage {
	public AVIMVideoMessage() {
		super(-4);
	}
}
