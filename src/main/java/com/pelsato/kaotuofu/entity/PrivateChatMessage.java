package com.pelsato.kaotuofu.entity;

/**
 * A private chat message of a live class: it also carries the sender's and the receiver's user ids.
 */
public class PrivateChatMessage extends AbsChatMessage {
	private long mSendID;
	private long receiveUserId;

	public long getmSendID() {
		return mSendID;
	}

	public void setmSendID(long mSendID) {
		this.mSendID = mSendID;
	}

	public long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
}
