package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One item of the speaking "机经" list. Serializable because a User holds a list of them.
 */
public class JijListEntity implements Serializable {
	private String id;
	private String title_zh;
	private String seq;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle_zh() {
		return title_zh;
	}

	public void setTitle_zh(String title_zh) {
		this.title_zh = title_zh;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
}
