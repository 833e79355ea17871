/*
 * Gathers what one live-class screen needs: timing text, teacher details, contact numbers, the
 * replay periods and the live-room parameters. Times and flags stay strings. The replay list
 * starts empty, while the live-room object starts null and must be set before use.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * One public live class (today or next) with its teacher, replay times and live-room data.
 */
public class CoursepublicitemEntity {
	private String id;
	private String title;
	private String content;
	/**
	 * Start and end are strings, so ordering classes by time needs parsing. As text, "1000" sorts
	 * before "999", which is the reverse of numeric order.
	 */
	private String stime;
	private String etime;
	/**
	 * is_today is kept as text that callers compare. The to_live field next to it has a setter but
	 * no getter.
	 */
	private String is_today;
	private String to_live;
	private String teacher_id;
	private String teacher_name;
	private String teacher_infos;
	private String teacher_pic;
	private String qq_consult;
	private String qq_group;
	/**
	 * The group url can only be written here: it has a setter and no getter.
	 */
	private String qq_group_url;
	/**
	 * Starts empty, so getReplyTimeList returns null only after null is set. Each entry is one
	 * replay period.
	 */
	private ArrayList<CoursePulicReplyTime> replyTimeList = new ArrayList<CoursePulicReplyTime>();
	/**
	 * Has no default object, so getMutiVidoEntity returns null until setMutiVidoEntity is called.
	 * Callers must check for null before reading room fields.
	 */
	private MutiVidoEntity mutiVidoEntity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getIs_today() {
		return is_today;
	}

	public void setIs_today(String is_today) {
		this.is_today = is_today;
	}

	public void setTo_live(String to_live) {
		this.to_live = to_live;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getTeacher_infos() {
		return teacher_infos;
	}

	public void setTeacher_infos(String teacher_infos) {
		this.teacher_infos = teacher_infos;
	}

	public String getTeacher_pic() {
		return teacher_pic;
	}

	public void setTeacher_pic(String teacher_pic) {
		this.teacher_pic = teacher_pic;
	}

	public String getQq_consult() {
		return qq_consult;
	}

	public void setQq_consult(String qq_consult) {
		this.qq_consult = qq_consult;
	}

	public String getQq_group() {
		return qq_group;
	}

	public void setQq_group(String qq_group) {
		this.qq_group = qq_group;
	}

	public void setQq_group_url(String qq_group_url) {
		this.qq_group_url = qq_group_url;
	}

	public ArrayList<CoursePulicReplyTime> getReplyTimeList() {
		return replyTimeList;
	}

	public void setReplyTimeList(ArrayList<CoursePulicReplyTime> replyTimeList) {
		this.replyTimeList = replyTimeList;
	}

	public MutiVidoEntity getMutiVidoEntity() {
		return mutiVidoEntity;
	}

	/**
	 * Stores the given reference, so later changes to that object are visible through this one.
	 */
	public void setMutiVidoEntity(MutiVidoEntity mutiVidoEntity) {
		this.mutiVidoEntity = mutiVidoEntity;
	}
}
