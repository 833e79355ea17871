/*
 * Holds one question's data together with its answer choices as QuestionItemSingle objects. Every
 * value is a plain string except the numeric id. The class can be Java-serialized because
 * QuestionItemSingle is serializable too.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionItemInformation implements Serializable {

	/**
	 * Defaults to 0 until setId is called.
	 */
	private int id;

	private String quesion_id;

	private String sequence;

	private String ex_information;

	private String sequence_name;

	private String solution_seq;

	private String content;

	/**
	 * Starts as an empty list, so callers can iterate over it or add to it without a null check.
	 * getItemList hands back this same list, so adding to the result changes this object.
	 */
	private ArrayList<QuestionItemSingle> itemList = new ArrayList<QuestionItemSingle>();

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

	public String getEx_information() {
		return ex_information;
	}

	public void setEx_information(String ex_information) {
		this.ex_information = ex_information;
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

	public ArrayList<QuestionItemSingle> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<QuestionItemSingle> itemList) {
		this.itemList = itemList;
	}


}
