/*
 * Holds one search result from any subject: its identifiers and titles, source, order and section,
 * category fields, a kind string in var with its group's id list in str_configs, and a download
 * flag that the caller sets.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One search hit: a reading, speaking, writing or listening item. var names the kind
 * ("read_tpo", "speak_tpo", "listen_sss", ...), str_configs the id list of its group.
 */
public class SearchBean {
	private String pid;
	private String title;
	private String title_cn;
	private String source;
	private String order_index;
	private String section;
	/**
	 * seq is the only numeric field; order_index, although it is an order, is text.
	 */
	private int seq;
	private String cate_sort;
	private String cate_type;
	private String cate_topic;
	private String var;
	/**
	 * The whole id list sits in one String, so callers must split it themselves.
	 */
	private String str_configs;
	/**
	 * download starts false until setDownload is called.
	 */
	private boolean download;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public String getOrder_index() {
		return order_index;
	}

	public void setOrder_index(String order_index) {
		this.order_index = order_index;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setCate_sort(String cate_sort) {
		this.cate_sort = cate_sort;
	}

	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}

	public void setCate_topic(String cate_topic) {
		this.cate_topic = cate_topic;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public String getStr_configs() {
		return str_configs;
	}

	public void setStr_configs(String str_configs) {
		this.str_configs = str_configs;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
