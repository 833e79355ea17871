/*
 * Serializable bean for one choice in the list held by QuestionItemInformation. It has the same
 * string fields as QuestionItemPertyItem plus a flag that marks the choice as correct.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class QuestionItemSingle implements Serializable {
	private int id;

	private String quesion_id;

	private String sequence;

	private String sequence_name;

	private String solution_seq;

	private String content;
	
	/**
	 * Defaults to false, so a choice counts as not correct until setIs_correct(true) is called.
	 * The getter is named isIs_correct, which under JavaBean rules exposes the property as
	 * is_correct.
	 */
	private boolean is_correct;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuesion_id() {
		return quesion_id;
	}

	public void setQuesion_id(String quesion_id) {
		this.quesion_id = quesion_id;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSequence_name() {
		return sequence_name;
	}

	public void setSequence_name(String sequence_name) {
		this.sequence_name = sequence_name;
	}

	public String getSolution_seq() {
		return solution_seq;
	}

	public void setSolution_seq(String solution_seq) {
		this.solution_seq = solution_seq;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIs_correct() {
		return is_correct;
	}

	public void setIs_correct(boolean is_correct) {
		this.is_correct = is_correct;
	}

}
