package com.pelsato.kaotuofu.entity;

/**
 * One replay period of a public class (start and end, epoch seconds as text).
 */
public class CoursePulicReplyTime {
	private String rstime;
	private String retime;

	public String getRstime() {
		return rstime;
	}

	public void setRstime(String rstime) {
		this.rstime = rstime;
	}

	public String getRetime() {
		return retime;
	}

	public void setRetime(String retime) {
		this.retime = retime;
	}
}
