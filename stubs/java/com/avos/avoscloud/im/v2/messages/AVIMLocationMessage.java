// Stand-in for the LeanCloud IM client's AVIMLocationMessage: a location message (the app only tells it apart by type).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMLocationMessage extends AVIMTypedMessage {
	public AVIMLocationMessage() {
		super(-5);
	}
}
