package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One sheet of the translation drill (translatesheet row) with its questions. Serializable
 * because lists of sheets travel in Intents.
 */
public class InEnglishBean implements Serializable {
	private int id;
	private String name;
	private List<QuestionBean> questionList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<QuestionBean> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<QuestionBean> questionList) {
		this.questionList = questionList;
	}

	/**
	 * One question of a sheet: the Chinese sentence (with the English hint in parentheses) and
	 * its reference answer.
	 */
	public static class QuestionBean implements Serializable {
		private int qid;
		private String question;
		private String aswer;

		public void setQid(int qid) {
			this.qid = qid;
		}

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public String getAswer() {
			return aswer;
		}

		public void setAswer(String aswer) {
			this.aswer = aswer;
		}
	}
}
