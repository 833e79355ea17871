/*
 * Stores one recommended course: a numeric id, name, banner, teacher name, and a task start and
 * end time held as int.
 */
package com.pelsato.kaotuofu.entity;

/**
 * A recommended course (recommendcourse entry).
 */
public class RecommendcourseEntity {
	private int id;
	private String name;
	private String banner;
	private String teacher_name;
	/**
	 * Start and end are plain ints; this class applies no unit or conversion to them.
	 */
	private int task_starttime;
	private int task_endtime;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBanner(String banner) {
		this.banner = banner;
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
}
