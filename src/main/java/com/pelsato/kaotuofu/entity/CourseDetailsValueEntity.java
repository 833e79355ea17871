package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * A named text block of a course (introduction and the like).
 */
public class CourseDetailsValueEntity implements Serializable {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
