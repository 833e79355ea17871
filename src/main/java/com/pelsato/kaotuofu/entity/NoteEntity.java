/*
 * Holds one note row: integer ids and the upload state alongside the note text, the sentence it
 * belongs to and two time strings. Every field has a setter, and id is the only one without a
 * getter.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One note on a sentence (userNotes row). uploadStatus 0 = not sent, 1 = sent, 2 = deleted
 * and waiting to be sent as a deletion.
 */
public class NoteEntity {
	private int id;
	/**
	 * userId, jid, lid and type are ints that default to 0, so an unset id reads as 0 rather than
	 * as missing.
	 */
	private int userId;
	private int jid;
	private int lid;
	private int type;
	/**
	 * The setter takes any int without checking it against the three states. A new NoteEntity
	 * starts at 0, which means not sent.
	 */
	private int uploadStatus;
	private String noteContent;
	/**
	 * The original sentence and its translation are text carried with the note; they are not
	 * looked up from jid or lid here.
	 */
	private String originalSentence;
	private String translate;
	private String title;
	private String typeTitle;
	/**
	 * Create and change times are text, and nothing here updates lastmodifyTime when other fields
	 * change.
	 */
	private String createTime;
	private String lastmodifyTime;

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getJid() {
		return jid;
	}

	public void setJid(int jid) {
		this.jid = jid;
	}

	public int getLid() {
		return lid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}

	public String getOriginalSentence() {
		return originalSentence;
	}

	public void setOriginalSentence(String originalSentence) {
		this.originalSentence = originalSentence;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}
}
