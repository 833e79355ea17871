// Stand-in for the Gensee live SDK's RTRoom: holds the id of the user in the joined room.
package com.gensee.room;

public class RTRoom {
	private static final RTRoom ins = new RTRoom();
	private long userId;

	public static RTRoom getIns() {
		return ins;
	}

	public long getUserId() {
		return userId;
	}

	void setUserId(long userId) {
		this.userId = userId;
	}
}
