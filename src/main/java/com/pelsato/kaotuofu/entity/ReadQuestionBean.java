/*
 * Carries one reading answer record as three strings: a read question id, the user's answer after
 * it has been split into segments, and a judge value. Unlike ReadPageBean, it is not Serializable.
 */
package com.pelsato.kaotuofu.entity;

public class ReadQuestionBean {
	// 阅读题目ID
	private String read_qid;
	// 用户答案分段后
	private String user_answer_sub;
	private String judge;
	public String getJudge() {
		return judge;
	}
	public void setJudge(String judge) {
		this.judge = judge;
	}
	public String getRead_qid() {
		return read_qid;
	}
	public void setRead_qid(String read_qid) {
		this.read_qid = read_qid;
	}
	public String getUser_answer_sub() {
		return user_answer_sub;
	}
	public void setUser_answer_sub(String user_answer_sub) {
		this.user_answer_sub = user_answer_sub;
	}
}
