/*
 * Plain Serializable holder for one course, filled through setters. Counts and price are ints that
 * default to 0. Every list starts as an empty ArrayList, so its getter returns a non-null list
 * unless a setter passed null. Getters and setters pass the list object itself, not a copy.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course with its price, dates, links, items, introduction and schedule. Serializable because
 * it travels in Intents.
 */
public class CourseDetailsEntity implements Serializable {
	private String id;
	private String name;
	private String banner;
	/**
	 * buyed_count and limit_count have setters but no getters here, so the values can be stored
	 * but not read back through this class.
	 */
	private int buyed_count;
	private int limit_count;
	private int price;
	private int flag_curriculum;
	private String starttime;
	private String endtime;
	private String task_starttime;
	private String task_endtime;
	/**
	 * qq_group, weibo_url, weixin_url, weixin_name, teacher_name and access are set-only here. Of
	 * this group, only qq_group_url has a getter.
	 */
	private String qq_group;
	private String qq_group_url;
	private String weibo_url;
	private String weixin_url;
	private String weixin_name;
	private String teacher_name;
	private String access;
	/**
	 * Each list is created empty at construction, so a freshly built course has no teachers,
	 * items, value blocks, operations or videos until setters replace the lists.
	 */
	private ArrayList<String> teacherList = new ArrayList<String>();
	private ArrayList<CourseDetailsItemEntity> itemList = new ArrayList<CourseDetailsItemEntity>();
	private ArrayList<CourseDetailsValueEntity> valueList = new ArrayList<CourseDetailsValueEntity>();
	/**
	 * operationList and vidioList hold the same element type but are separate lists, each with its
	 * own getter and setter.
	 */
	private ArrayList<CourseVideoOperationEntity> operationList = new ArrayList<CourseVideoOperationEntity>();
	private ArrayList<CourseVideoOperationEntity> vidioList = new ArrayList<CourseVideoOperationEntity>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setBuyed_count(int buyed_count) {
		this.buyed_count = buyed_count;
	}

	public void setLimit_count(int limit_count) {
		this.limit_count = limit_count;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getFlag_curriculum() {
		return flag_curriculum;
	}

	public void setFlag_curriculum(int flag_curriculum) {
		this.flag_curriculum = flag_curriculum;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTask_starttime() {
		return task_starttime;
	}

	public void setTask_starttime(String task_starttime) {
		this.task_starttime = task_starttime;
	}

	public String getTask_endtime() {
		return task_endtime;
	}

	public void setTask_endtime(String task_endtime) {
		this.task_endtime = task_endtime;
	}

	public void setQq_group(String qq_group) {
		this.qq_group = qq_group;
	}

	public String getQq_group_url() {
		return qq_group_url;
	}

	public void setQq_group_url(String qq_group_url) {
		this.qq_group_url = qq_group_url;
	}

	public void setWeibo_url(String weibo_url) {
		this.weibo_url = weibo_url;
	}

	public void setWeixin_url(String weixin_url) {
		this.weixin_url = weixin_url;
	}

	public void setWeixin_name(String weixin_name) {
		this.weixin_name = weixin_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	/**
	 * The returned list is the stored one, so adding to it changes this course directly.
	 */
	public ArrayList<String> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(ArrayList<String> teacherList) {
		this.teacherList = teacherList;
	}

	public ArrayList<CourseDetailsItemEntity> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<CourseDetailsItemEntity> itemList) {
		this.itemList = itemList;
	}

	public ArrayList<CourseDetailsValueEntity> getValueList() {
		return valueList;
	}

	public void setValueList(ArrayList<CourseDetailsValueEntity> valueList) {
		this.valueList = valueList;
	}

	public ArrayList<CourseVideoOperationEntity> getOperationList() {
		return operationList;
	}

	public ArrayList<CourseVideoOperationEntity> getVidioList() {
		return vidioList;
	}

	/**
	 * The argument is stored as it is, so later changes to the caller's list show up here, and
	 * passing null makes the getter return null.
	 */
	public void setOperationList(ArrayList<CourseVideoOperationEntity> operationList) {
		this.operationList = operationList;
	}

	public void setVidioList(ArrayList<CourseVideoOperationEntity> vidioList) {
		this.vidioList = vidioList;
	}
}
