/*
 * Holds one dated lesson. It has getters and no setters, so its fields are filled by something
 * other than this class's own methods.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One dated lesson of a course schedule.
 */
public class CourseDetailsTimeEntity {
	private String name;
	private String day;
	private String hour_ntervals;
	private String url;

	public String getName() {
		return name;
	}

	public String getDay() {
		return day;
	}

	public String getHour_ntervals() {
		return hour_ntervals;
	}

	public String getUrl() {
		return url;
	}
}
