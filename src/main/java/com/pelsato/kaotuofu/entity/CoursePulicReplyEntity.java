/*
 * Holds one replay's text fields and its teachers so the whole object can be passed between
 * screens through Java serialization. Every value, counts and durations included, is a String. The
 * teacher list starts empty and is replaced whole by setTeacherList.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recorded public class (publiccoursereplay entry). Serializable because it travels in an
 * Intent.
 */
public class CoursePulicReplyEntity implements Serializable {
	/**
	 * No serialVersionUID is declared, so the serialization id is computed from the class layout.
	 * Adding, removing or retyping a field changes that id.
	 */
	private String course_name;
	private String teacher_num;
	private String js_code;
	private String html_code;
	private String polyv_code;
	private String video_time;
	private String view_count;
	private String video_id;
	private String desc;
	/**
	 * Starts empty, so getTeacherList returns null only after null is set. Serializing this object
	 * also serializes each TeacherEntity in the list, so that class must itself be Serializable or
	 * writing fails.
	 */
	private ArrayList<TeacherEntity> teacherList = new ArrayList<TeacherEntity>();

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	/**
	 * The teacher count is stored as text and is not derived from teacherList, so the two can
	 * disagree.
	 */
	public String getTeacher_num() {
		return teacher_num;
	}

	public void setTeacher_num(String teacher_num) {
		this.teacher_num = teacher_num;
	}

	public void setJs_code(String js_code) {
		this.js_code = js_code;
	}

	public void setHtml_code(String html_code) {
		this.html_code = html_code;
	}

	public String getPolyv_code() {
		return polyv_code;
	}

	public void setPolyv_code(String polyv_code) {
		this.polyv_code = polyv_code;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}

	public String getView_count() {
		return view_count;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<TeacherEntity> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(ArrayList<TeacherEntity> teacherList) {
		this.teacherList = teacherList;
	}
}
