/*
 * A flat record for one lyric row of any level. The level text tells a whole text, a paragraph and
 * a sentence apart.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One lyric row of a dictation item: a whole text (level 0), paragraph (1) or sentence (2).
 */
public class Lyric {
	private String id;
	private String content;
	/**
	 * The Chinese text is held next to the English content and stays null when never set.
	 */
	private String content_zh;
	private String audio_time;
	/**
	 * level is text, so checks must compare against "0", "1" or "2" as strings; a null level
	 * matches none of them.
	 */
	private String level;
	/**
	 * Start time and audio time are separate strings, and nothing here derives one from the other.
	 */
	private String start_time;
	private String seq;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent_zh() {
		return content_zh;
	}

	public void setContent_zh(String content_zh) {
		this.content_zh = content_zh;
	}

	public String getAudio_time() {
		return audio_time;
	}

	public void setAudio_time(String audio_time) {
		this.audio_time = audio_time;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
}
