/*
 * Maps one message row to an int id and text fields, with the read state kept as a string.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One message of the message centre (noticemessage row); is_check "1" means read.
 */
public class NoticeMessage {
	private int id;
	private String url;
	/**
	 * type and url are passed through as text; this class gives them no meaning.
	 */
	private String type;
	private String date;
	private String content;
	/**
	 * The read state is text. Only "1" equals "1", so null or any other value counts as unread in
	 * that comparison.
	 */
	private String is_check;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_check() {
		return is_check;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}
}
