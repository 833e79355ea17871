// Stand-in for the LeanCloud IM client's AVIMMessage: a message with its sender, send time and delivery status.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
	public enum AVIMMessageStatus {
		AVIMMessageStatusNone(0), AVIMMessageStatusSending(1), AVIMMessageStatusSent(2);

		private final int statusCode;

		AVIMMessageStatus(int statusCode) {
			this.statusCode = statusCode;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}

	String from;
	long timestamp;
	AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

	/** The id of the client that sent it; set by AVIMConversation.sendMessage. */
	public String getFrom() {
		return from;
	}

	/** When it was sent, in ms since the epoch. */
	public long getTimestamp() {
		return timestamp;
	}

	public AVIMMessageStatus getMessageStatus() {
		return status;
	}
}
