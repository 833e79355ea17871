/*
 * The top of a three-level tree: a full text holds paragraph objects, which in turn hold sentence
 * objects. Only id and the paragraph list can be read back; the other fields are set and kept.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * A whole old-style dictation lyric (level 0) with its paragraphs.
 */
public class LyricFullText {
	private int id;
	private String content;
	private String words_num;
	private String level;
	/**
	 * parent is stored as text while id is an int, so matching a child's parent to an id needs a
	 * conversion.
	 */
	private String parent;
	private String seq;
	private String start_time;
	private String audio_time;
	/**
	 * Has no default list, so getLyricSectionTextList returns null until it is set. Callers must
	 * check it or set it before iterating.
	 */
	private ArrayList<LyricSectionText> lyricSectionTextList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setAudio_time(String audio_time) {
		this.audio_time = audio_time;
	}

	public ArrayList<LyricSectionText> getLyricSectionTextList() {
		return lyricSectionTextList;
	}

	public void setLyricSectionTextList(ArrayList<LyricSectionText> lyricSectionTextList) {
		this.lyricSectionTextList = lyricSectionTextList;
	}
}
