/*
 * Holds one progress record as six text fields filled through setters; type, finish and lasttime
 * are kept as strings, so any numeric meaning is left to the code that sets them.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One user_progress row (type 3 = download record).
 */
public class ProgressEntity {
	private String id;
	private String qid;
	private String type;
	private String lasttime;
	private String finish;
	private String uid;

	public void setId(String id) {
		this.id = id;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
