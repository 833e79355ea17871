package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One option (answer row) of a listening question, read from the item's sqlite answer table.
 * Serializable because lists of it travel in Intents between the question screens.
 */
public class Answer implements Serializable {
	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
