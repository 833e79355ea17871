/*
 * Carries four text values for the chat: an external user id, a name, an email and a mobile
 * number, each set through its own setter.
 */
package com.pelsato.kaotuofu.entity;

/**
 * The user's extra account data for the customer-service chat.
 */
public class ZhiChiEntity {
	private String ex_uid;
	private String ex_name;
	private String ex_email;
	private String ex_mobile;

	public void setEx_uid(String ex_uid) {
		this.ex_uid = ex_uid;
	}

	public void setEx_name(String ex_name) {
		this.ex_name = ex_name;
	}

	public void setEx_email(String ex_email) {
		this.ex_email = ex_email;
	}

	public void setEx_mobile(String ex_mobile) {
		this.ex_mobile = ex_mobile;
	}
}
