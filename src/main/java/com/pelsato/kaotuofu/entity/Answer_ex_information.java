package com.pelsato.kaotuofu.entity;

/**
 * One answer_ex_information row: an extra property (label, correct flag, sort slot, row text)
 * attached to an answer.
 */
public class Answer_ex_information {
	private String id;
	private String answer_id;
	private String ex_property_id;
	private String ex_information;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public void setEx_property_id(String ex_property_id) {
		this.ex_property_id = ex_property_id;
	}

	public String getEx_information() {
		return ex_information;
	}

	public void setEx_information(String ex_information) {
		this.ex_information = ex_information;
	}
}
