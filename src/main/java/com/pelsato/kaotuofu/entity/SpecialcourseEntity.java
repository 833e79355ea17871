/*
 * Stores one special course's id, name, banner, teacher, task start and end times, and its
 * introduction as a list of CourseDetailsValueEntity entries.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * A special course (specialcourse entry) with its introduction.
 */
public class SpecialcourseEntity {
	private int id;
	private String name;
	private String banner;
	private String teacher_name;
	private int task_starttime;
	private int task_endtime;
	/**
	 * Starts as an empty list rather than null, so getValueList can be iterated before anything is
	 * set. setValueList replaces the list itself, and passing null there makes later reads null.
	 */
	private ArrayList<CourseDetailsValueEntity> valueList = new ArrayList<CourseDetailsValueEntity>();

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public void setTask_starttime(int task_starttime) {
		this.task_starttime = task_starttime;
	}

	public void setTask_endtime(int task_endtime) {
		this.task_endtime = task_endtime;
	}

	public ArrayList<CourseDetailsValueEntity> getValueList() {
		return valueList;
	}

	public void setValueList(ArrayList<CourseDetailsValueEntity> valueList) {
		this.valueList = valueList;
	}
}
