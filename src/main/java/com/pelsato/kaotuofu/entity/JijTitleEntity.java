/*
 * A text-only record of one set, with counts and times kept as strings as received.
 */
package com.pelsato.kaotuofu.entity;

/**
 * The latest "机经" set: id, title, counts and last change time.
 */
public class JijTitleEntity {
	private String id;
	private String title;
	private String view_count;
	private String last_modify_time;
	/**
	 * question_count is text, so treat null as unset and parse it before doing arithmetic.
	 */
	private String question_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	/**
	 * Returns the raw text. Comparing two change times as strings orders them correctly only when
	 * both have the same format and length.
	 */
	public String getLast_modify_time() {
		return last_modify_time;
	}

	public void setLast_modify_time(String last_modify_time) {
		this.last_modify_time = last_modify_time;
	}

	public String getQuestion_count() {
		return question_count;
	}

	public void setQuestion_count(String question_count) {
		this.question_count = question_count;
	}
}
