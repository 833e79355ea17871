/*
 * Holds one attended class as the server sends it. Every value, ids and times included, is kept as
 * a String with no parsing or validation. Most fields can only be written; the join time, minutes
 * and title are the ones with getters.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One public class the user attended (pcviewlog list entry).
 */
public class CoursePublicStatisItemEntity {
	/**
	 * Ids are strings, so comparing two entries needs equals rather than ==, and a value never set
	 * stays null.
	 */
	private String id;
	private String passport_id;
	private String exam_unique;
	private String cid;
	private String join_time;
	private String duration;
	private String source;
	private String channel;
	private String duration_min;
	private String site;
	private String subject;
	private String subject_type;
	private String title;

	public void setId(String id) {
		this.id = id;
	}

	public void setPassport_id(String passport_id) {
		this.passport_id = passport_id;
	}

	public void setExam_unique(String exam_unique) {
		this.exam_unique = exam_unique;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * Returns the join time in whatever text form it was set; no date parsing happens here.
	 */
	public String getJoin_time() {
		return join_time;
	}

	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Minutes are text and are stored apart from duration, and nothing here keeps the two
	 * consistent.
	 */
	public String getDuration_min() {
		return duration_min;
	}

	public void setDuration_min(String duration_min) {
		this.duration_min = duration_min;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubject_type(String subject_type) {
		this.subject_type = subject_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
