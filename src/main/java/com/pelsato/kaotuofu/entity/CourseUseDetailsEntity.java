/*
 * Keeps three per-state counts as text, plus a course list that callers fill by adding to the list
 * returned from getUseCourseList.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * The user's courses: counts per state and the courses of the state asked for.
 */
public class CourseUseDetailsEntity {
	/**
	 * Counts are strings, so arithmetic needs parsing, and a count never set stays null.
	 */
	private String nostarted_num;
	private String inclass_num;
	private String ended_num;
	/**
	 * With no setter, this list is created once here and can only be filled through its getter. It
	 * is never null.
	 */
	private ArrayList<CourseDetailsEntity> useCourseList = new ArrayList<CourseDetailsEntity>();

	public String getNostarted_num() {
		return nostarted_num;
	}

	public void setNostarted_num(String nostarted_num) {
		this.nostarted_num = nostarted_num;
	}

	public String getInclass_num() {
		return inclass_num;
	}

	public void setInclass_num(String inclass_num) {
		this.inclass_num = inclass_num;
	}

	public String getEnded_num() {
		return ended_num;
	}

	public void setEnded_num(String ended_num) {
		this.ended_num = ended_num;
	}

	public ArrayList<CourseDetailsEntity> getUseCourseList() {
		return useCourseList;
	}
}
