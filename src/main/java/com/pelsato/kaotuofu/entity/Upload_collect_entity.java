/*
 * Describes one favourite change: the user uid, jid, item type, q_source, qid, the is_favorite
 * flag and lastmodifyTime, all as strings.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One favourite change sent to ajaxfavoritelogv3; the JSON keys are the property names.
 */
public class Upload_collect_entity {
	private String uid;
	private String jid;
	private String type;
	private String q_source;
	/**
	 * is_favorite is text, not boolean, so it goes out as a JSON string rather than a JSON
	 * boolean.
	 */
	private String is_favorite;
	/**
	 * lastmodifyTime is passed through unchanged; the caller decides the time format.
	 */
	private String lastmodifyTime;
	private String qid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQ_source() {
		return q_source;
	}

	public void setQ_source(String q_source) {
		this.q_source = q_source;
	}

	public String getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(String is_favorite) {
		this.is_favorite = is_favorite;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}
}
