/*
 * Carries one question of a second kind: its question and answer ids, a right-answer string, a
 * list of QuestionItemPertyItem entries, and one separate answerItem of that same type. Both
 * nested values are created up front. Because QuestionItemPertyItem is serializable, the whole
 * object can be Java-serialized.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionItemPerty implements Serializable {
	
	private int id;

	private String quesion_id;

	private String answer_id;

	private String right_answer;

	private String sequence;

	private String ex_property_id;

	private String sequence_name;

	private String ex_information;

	/**
	 * Empty but non-null by default. The getter returns this live list, so changes made through it
	 * show up here, and only setItemList(null) can make it null.
	 */
	private ArrayList<QuestionItemPertyItem> itemList=new ArrayList<QuestionItemPertyItem>();
	
	/**
	 * Begins as a fresh item whose strings are null and whose id is 0. Calls on getAnswerItem()
	 * therefore do not hit a null reference before setAnswerItem replaces it.
	 */
	private QuestionItemPertyItem answerItem=new  QuestionItemPertyItem();
	

	public int getId() {
		return id;
	}

	public String getRight_answer() {
		return right_answer;
	}

	public void setRight_answer(String right_answer) {
		this.right_answer = right_answer;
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

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getEx_property_id() {
		return ex_property_id;
	}

	public void setEx_property_id(String ex_property_id) {
		this.ex_property_id = ex_property_id;
	}

	public String getSequence_name() {
		return sequence_name;
	}

	public void setSequence_name(String sequence_name) {
		this.sequence_name = sequence_name;
	}

	public String getEx_information() {
		return ex_information;
	}

	public void setEx_information(String ex_information) {
		this.ex_information = ex_information;
	}

	public QuestionItemPertyItem getAnswerItem() {
		return answerItem;
	}

	public void setAnswerItem(QuestionItemPertyItem answerItem) {
		this.answerItem = answerItem;
	}

	public ArrayList<QuestionItemPertyItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<QuestionItemPertyItem> itemList) {
		this.itemList = itemList;
	}

}
