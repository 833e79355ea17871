package com.pelsato.kaotuofu.entity;

/**
 * One chat message of a live class: plain text, rich text, sender name and time (ms).
 */
public class AbsChatMessage {
	private String msg;
	private String rich;
	private String mSendName;
	private long time;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRich() {
		return rich;
	}

	public void setRich(String rich) {
		this.rich = rich;
	}

	public String getmSendName() {
		return mSendName;
	}

	public void setmSendName(String mSendName) {
		this.mSendName = mSendName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
