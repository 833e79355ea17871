/*
 * A serializable bag of live-room join values, all text, passed whole between screens. Number,
 * domain, uid and name can be read back.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * The live-room (gensee) parameters of a public class. Serializable because it travels in
 * Intents.
 */
public class MutiVidoEntity implements Serializable {
	/**
	 * Join token and service have setters only, so nothing in this class exposes them.
	 */
	private String joinToken;
	private String number;
	private String service;
	private String domain;
	/**
	 * port is kept as text, so turning it into a number needs parsing, which fails on non-numeric
	 * input.
	 */
	private String port;
	private String uid;
	private String name;

	public void setJoinToken(String joinToken) {
		this.joinToken = joinToken;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
