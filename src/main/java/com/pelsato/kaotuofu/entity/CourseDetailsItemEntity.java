/*
 * Plain Serializable holder for one class of a course. Counts are ints that default to 0, the
 * flags are text, and teacherList starts as an empty ArrayList. Getters and setters hand over the
 * list object itself, not a copy.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One class (item) of a course that can be bought. access "1" means bought.
 */
public class CourseDetailsItemEntity implements Serializable {
	private String id;
	private String name;
	private String alias;
	private int buyed_count;
	private int limit_count;
	private String task_starttime;
	private String task_endtime;
	/**
	 * Compared as text: "1" means bought, and null or any other value means not bought.
	 */
	private String access;
	/**
	 * Kept as text like access. Its values are not interpreted in this class.
	 */
	private String is_can_buy;
	/**
	 * Stays non-null unless setTeacherList is passed null.
	 */
	private ArrayList<TeacherEntity> teacherList = new ArrayList<TeacherEntity>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getBuyed_count() {
		return buyed_count;
	}

	public void setBuyed_count(int buyed_count) {
		this.buyed_count = buyed_count;
	}

	public int getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(int limit_count) {
		this.limit_count = limit_count;
	}

	public String getTask_starttime() {
		return task_starttime;
	}

	public void setTask_starttime(String task_starttime) {
		this.task_starttime = task_starttime;
	}

	public String getTask_endtime() {
		return task_endtime;
	}

	public void setTask_endtime(String task_endtime) {
		this.task_endtime = task_endtime;
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public String getIs_can_buy() {
		return is_can_buy;
	}

	public void setIs_can_buy(String is_can_buy) {
		this.is_can_buy = is_can_buy;
	}

	public ArrayList<TeacherEntity> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(ArrayList<TeacherEntity> teacherList) {
		this.teacherList = teacherList;
	}
}
