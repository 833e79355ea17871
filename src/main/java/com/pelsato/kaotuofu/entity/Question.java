/*
 * Carries one listening question's fields, all as text, with English and Chinese versions of both
 * content and title; implementing Serializable lets a whole list of them be put into an Intent
 * extra.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One question row of a listening item (type 101/211/216/251). Serializable because lists of it
 * travel in Intents.
 */
public class Question implements Serializable {
	private String id;
	private String type;
	private String content;
	private String content_zh;
	private String backup_file;
	private String title;
	/**
	 * title_zh pairs with title the way content_zh pairs with content: the same item given in
	 * Chinese.
	 */
	private String title_zh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_zh(String content_zh) {
		this.content_zh = content_zh;
	}

	public void setBackup_file(String backup_file) {
		this.backup_file = backup_file;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_zh() {
		return title_zh;
	}

	public void setTitle_zh(String title_zh) {
		this.title_zh = title_zh;
	}
}
