package com.pelsato.kaotuofu.entity;

/**
 * Server reply parsed by fastjson: status 1 means success, and result keeps the reply's
 * "result" value as JSON text.
 */
public class BaseResult {
	private int status;
	private String result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
