/*
 * Plain holder for one favourite row, carrying both question columns and sentence columns. All
 * values are strings, so flags such as type and upload_success must be compared as text, for
 * example "1".equals(getType()). Every field starts as null except lid, which starts as "".
 */
package com.pelsato.kaotuofu.entity;

/**
 * One favourite (user_label_jj row): a question (type 1) or a dictation sentence (type 4).
 * upload_success "1" marks a row still to be sent to the server.
 */
public class CollectEntity {
	private String id;
	/**
	 * Text, not a number: a favourite is a question when this is "1" and a sentence when it is
	 * "4".
	 */
	private String type;
	private String uid;
	private String jid;
	/** The passage of a sentence favourite; "" for a question favourite, whose screens set none. */
	private String lid = "";
	private String createTime;
	private String q_source;
	private String is_favorite;
	private String lastmodifyTime;
	/**
	 * Read as text. A row counts as still to be sent only while this is "1", so setting any other
	 * value takes it out of that set.
	 */
	private String upload_success;
	/**
	 * The two titles and the English and Chinese content stay null unless their setters run, so
	 * readers must allow for null.
	 */
	private String title_1;
	private String title_2;
	private String content_en;
	private String content_zh;
	/**
	 * The question columns and answer stay null until set, as for any other unset field here.
	 */
	private String question_type;
	private String question_title;
	private String question_option;
	private String question_title_little;
	private String answer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getQ_source() {
		return q_source;
	}

	public void setQ_source(String q_source) {
		this.q_source = q_source;
	}

	public String getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(String is_favorite) {
		this.is_favorite = is_favorite;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}

	public String getUpload_success() {
		return upload_success;
	}

	public void setUpload_success(String upload_success) {
		this.upload_success = upload_success;
	}

	public String getTitle_1() {
		return title_1;
	}

	public void setTitle_1(String title_1) {
		this.title_1 = title_1;
	}

	public String getTitle_2() {
		return title_2;
	}

	public void setTitle_2(String title_2) {
		this.title_2 = title_2;
	}

	public String getContent_en() {
		return content_en;
	}

	public void setContent_en(String content_en) {
		this.content_en = content_en;
	}

	public String getContent_zh() {
		return content_zh;
	}

	public void setContent_zh(String content_zh) {
		this.content_zh = content_zh;
	}

	public String getQuestion_type() {
		return question_type;
	}

	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	public String getQuestion_option() {
		return question_option;
	}

	public void setQuestion_option(String question_option) {
		this.question_option = question_option;
	}

	public String getQuestion_title_little() {
		return question_title_little;
	}

	public void setQuestion_title_little(String question_title_little) {
		this.question_title_little = question_title_little;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
