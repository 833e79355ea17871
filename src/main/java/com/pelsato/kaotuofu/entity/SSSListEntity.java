/*
 * Describes one SSS list item by question id, title, order and category, and also carries per-item
 * state: whether its download finished, whether it has been listened to, and whether a download is
 * running.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One Scientific American (SSS) item of ssslist.sqlite, plus the list's download and listened
 * state. Serializable because lists of it travel in Intents.
 */
public class SSSListEntity implements Serializable {
	private String question_id;
	private String title;
	/**
	 * order_index is text, so sorting on it directly is lexical: "10" comes before "2".
	 */
	private String order_index;
	private String category;
	/**
	 * downingComplete is a boolean, while isDowning and islisten are ints; a new object starts
	 * with false and 0.
	 */
	private boolean downingComplete;
	private int islisten;
	private int isDowning;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrder_index() {
		return order_index;
	}

	public void setOrder_index(String order_index) {
		this.order_index = order_index;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isDowningComplete() {
		return downingComplete;
	}

	public void setDowningComplete(boolean downingComplete) {
		this.downingComplete = downingComplete;
	}

	public int getIslisten() {
		return islisten;
	}

	public void setIslisten(int islisten) {
		this.islisten = islisten;
	}

	public int getIsDowning() {
		return isDowning;
	}

	public void setIsDowning(int isDowning) {
		this.isDowning = isDowning;
	}
}
