/*
 * Holds one speaking recording for a listing: the question id and titles, question text, three
 * scores, length, file name, date and a spare extend_1, all as text. It has RecordEntity's fields
 * minus id and uid, and it names the scores score1 to score3 without underscores, so code copying
 * between the two types must map those names.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One speaking recording as listed on the speaking pages.
 */
public class SpeakAudioRecordBean {
	private String qid;
	private String title;
	private String title_en;
	private String title_ch;
	private String question;
	/**
	 * The scores are strings; parse them before comparing.
	 */
	private String score1;
	private String score2;
	private String score3;
	private String recordtime;
	private String filename;
	private String createdate;
	private String extend_1;

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public void setTitle_ch(String title_ch) {
		this.title_ch = title_ch;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setExtend_1(String extend_1) {
		this.extend_1 = extend_1;
	}
}
