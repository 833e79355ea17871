package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One entry of a course day: its type (0 live ... 7 mock test), name and page address.
 */
public class CourseMyDetailsItemClassItemEntity implements Serializable {
	private String type;
	private String name;
	private String url;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
