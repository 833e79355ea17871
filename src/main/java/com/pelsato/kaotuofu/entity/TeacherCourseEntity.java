/*
 * Carries one course offered by a teacher: its ids, name, bought and limit counts, site, subject
 * and ref_type, all as text.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One course of a teacher (coursebyteacherid list entry); counts are kept as text.
 */
public class TeacherCourseEntity {
	private String id;
	private String parent;
	private String name;
	/**
	 * To compare or subtract the counts, parse them first: Integer.parseInt("30") -
	 * Integer.parseInt("25") gives 5, and parseInt throws on null or non-numeric text.
	 */
	private String buyed_count;
	private String limit_count;
	private String site;
	private String subject;
	private String ref_type;

	public void setId(String id) {
		this.id = id;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuyed_count() {
		return buyed_count;
	}

	public void setBuyed_count(String buyed_count) {
		this.buyed_count = buyed_count;
	}

	public String getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(String limit_count) {
		this.limit_count = limit_count;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setRef_type(String ref_type) {
		this.ref_type = ref_type;
	}
}
