/*
 * Holds one user result record for an article: the article and lyric ids, source and second title,
 * a type, the exercise's unique key, upload status and sync time. All fields are strings with no
 * defaults, so each reads as null until its setter runs. The class does not implement
 * Serializable.
 */
package com.pelsato.kaotuofu.entity;

public class UserIntersiveListeningResult {

	private String pid;
	
	private String source;
	
	private String secondTitle;
	
	private String exam_unique; //互动练习的唯一性
	
	private String lyric_id;
	
	private String type;
	
	/**
	 * Unlike a boolean flag, this string has no false default, so a null here cannot be told apart
	 * from a record that was never marked.
	 */
	private String is_upload_ok;
	
	private String sync_time;
	
	private String useid;
	
	

	public String getUseid() {
		return useid;
	}

	public void setUseid(String useid) {
		this.useid = useid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSecondTitle() {
		return secondTitle;
	}

	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}

	public String getExam_unique() {
		return exam_unique;
	}

	public void setExam_unique(String exam_unique) {
		this.exam_unique = exam_unique;
	}

	public String getLyric_id() {
		return lyric_id;
	}

	public void setLyric_id(String lyric_id) {
		this.lyric_id = lyric_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIs_upload_ok() {
		return is_upload_ok;
	}

	public void setIs_upload_ok(String is_upload_ok) {
		this.is_upload_ok = is_upload_ok;
	}

	public String getSync_time() {
		return sync_time;
	}

	public void setSync_time(String sync_time) {
		this.sync_time = sync_time;
	}

}
