// Stand-in for the LeanCloud IM client's AVIMFileMessage: a file message (the app only tells it apart by type).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMFileMessage extends AVIMTypedMessage {
	public AVIMFileMessage() {
		super(-6);
	}
}
