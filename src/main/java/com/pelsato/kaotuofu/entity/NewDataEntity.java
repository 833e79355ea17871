package com.pelsato.kaotuofu.entity;

/**
 * One changed item reported by the server (type, id and last change time).
 */
public class NewDataEntity {
	private String data_id;
	private String type;
	private String lastmodifyTime;

	public String getData_id() {
		return data_id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}
}
