/*
 * The leaf of the lyric tree: one sentence whose text and start time can be read, with the other
 * fields only stored.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One sentence of an old-style dictation lyric.
 */
public class LyricSentenceText {
	private int id;
	private String content;
	private String words_num;
	private String level;
	private String parent;
	private String seq;
	private String start_time;
	private String audio_time;
	/**
	 * The sentence number is stored but has no getter here.
	 */
	private String sentence_number;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWords_num(String words_num) {
		this.words_num = words_num;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * Start time is text, so order sentences numerically only after parsing; as text, "10" sorts
	 * before "9".
	 */
	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setAudio_time(String audio_time) {
		this.audio_time = audio_time;
	}

	public void setSentence_number(String sentence_number) {
		this.sentence_number = sentence_number;
	}
}
