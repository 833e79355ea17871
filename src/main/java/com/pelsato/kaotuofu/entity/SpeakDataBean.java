/*
 * Represents one speaking question. It groups listing fields (title, Chinese title, source, order,
 * section, category sort and type, seq) with content fields (name, type, content, backup_file). A
 * field that was never set stays null or 0, so readers should check for that. Serializable lets
 * the object be placed in an Intent.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One speaking question (speakquestion row, or the question of a speaking package).
 * Serializable because it travels in an Intent.
 */
public class SpeakDataBean implements Serializable {
	private String id;
	private String title;
	private String title_cn;
	private String source;
	/**
	 * order_index and seq are ints here, unlike the text order_index of SearchBean and
	 * SSSListEntity, so the values must already be numeric when set.
	 */
	private int order_index;
	private String section;
	private String cate_sort;
	private String cate_type;
	private int seq;
	private String name;
	/**
	 * type is an int here, while Question keeps its type as text.
	 */
	private int type;
	private String content;
	private String backup_file;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_cn() {
		return title_cn;
	}

	public void setTitle_cn(String title_cn) {
		this.title_cn = title_cn;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getOrder_index() {
		return order_index;
	}

	public void setOrder_index(int order_index) {
		this.order_index = order_index;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getCate_sort() {
		return cate_sort;
	}

	public void setCate_sort(String cate_sort) {
		this.cate_sort = cate_sort;
	}

	public String getCate_type() {
		return cate_type;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBackup_file() {
		return backup_file;
	}

	public void setBackup_file(String backup_file) {
		this.backup_file = backup_file;
	}
}
