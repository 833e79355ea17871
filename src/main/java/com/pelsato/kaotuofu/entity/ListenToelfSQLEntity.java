/*
 * Maps one database row to fields. Only id is an int; the rest are text.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One listenquestion row of toeflapp.sqlite.
 */
public class ListenToelfSQLEntity {
	private int id;
	private String title;
	private String title_cn;
	private String source;
	/**
	 * order and section are strings, so sorting them as text puts "10" before "9".
	 */
	private String order;
	private String section;

	/**
	 * id can be set but has no getter here.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}
}
