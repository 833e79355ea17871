/*
 * A plain serializable holder for one scheduled task. Every field is text, so the object can be
 * passed whole between screens by Java serialization. Date, day, name and url can be read back,
 * while the remaining fields are only written.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One task of a course schedule (practice or video) on a given date.
 */
public class CourseVideoOperationEntity implements Serializable {
	/**
	 * No serialVersionUID is declared, so the serialized form's id follows the class layout and
	 * changes when fields change. Date and day are separate strings, and nothing here checks that
	 * they agree.
	 */
	private String date;
	private String day;
	private String id;
	private String createtime;
	private String type;
	private String name;
	private String target_id;
	private String url;
	private String class_id;
	private String tasktiem;
	private String opentime;
	private String comment_1;
	private String comment_2;
	private String mark;
	/**
	 * Status and mark are stored verbatim; any meaning of their values is decided outside this
	 * class.
	 */
	private String status;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	/**
	 * Returns the url text as set, which may be null; no validation is done.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setTasktiem(String tasktiem) {
		this.tasktiem = tasktiem;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public void setComment_1(String comment_1) {
		this.comment_1 = comment_1;
	}

	public void setComment_2(String comment_2) {
		this.comment_2 = comment_2;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
