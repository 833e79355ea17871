/*
 * Holds one speaking recording: the question it answers (qid, title in three forms, question
 * text), the user uid, three scores, and its length, file name and creation date. Every field is a
 * String, including the scores and recordtime, so callers must parse them before doing arithmetic
 * or comparing.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One speaking recording (audio_record row) with its three scores.
 */
public class RecordEntity {
	private String id;
	private String qid;
	private String uid;
	private String title;
	private String title_en;
	private String title_ch;
	private String question;
	/**
	 * The scores are text, and comparing them as strings puts "10" before "9", so convert them to
	 * numbers first.
	 */
	private String score_1;
	private String score_2;
	private String score_3;
	/**
	 * recordtime is kept exactly as given; this class applies no unit or format to it.
	 */
	private String recordtime;
	private String filename;
	private String createdate;
	/**
	 * extend_1 is a spare text field that is copied through unchanged.
	 */
	private String extend_1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getTitle_ch() {
		return title_ch;
	}

	public void setTitle_ch(String title_ch) {
		this.title_ch = title_ch;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getScore_1() {
		return score_1;
	}

	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	public String getScore_2() {
		return score_2;
	}

	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public String getScore_3() {
		return score_3;
	}

	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getExtend_1() {
		return extend_1;
	}

	public void setExtend_1(String extend_1) {
		this.extend_1 = extend_1;
	}
}
