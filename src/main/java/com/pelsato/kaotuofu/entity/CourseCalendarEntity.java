package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One day of a course calendar (day in epoch seconds). Serializable because lists of it travel
 * in Intents.
 */
public class CourseCalendarEntity implements Serializable {
	private String day;

	public String getDay() {
		return day;
	}
}
