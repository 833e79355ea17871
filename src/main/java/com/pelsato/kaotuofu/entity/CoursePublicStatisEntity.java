/*
 * A plain data holder for a statistics page. The totals arrive as text and are stored without
 * parsing or checks. The attended classes sit in a list that starts empty, so a reader can iterate
 * it before any item is added.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * The user's public-class statistics (pcviewlog): totals and one page of attended classes.
 */
public class CoursePublicStatisEntity {
	/**
	 * Page count and list size are ints, while every other total here is text. Both have setters
	 * but no getters in this class.
	 */
	private int totalPage;
	private int list_size;
	private String total;
	private String duration;
	private String mobile;
	private String pc;
	private String exceed_rate;
	private String duration_min;
	/**
	 * Starts as an empty list, so getItemList returns a list rather than null unless setItemList
	 * is given null.
	 */
	private ArrayList<CoursePublicStatisItemEntity> itemList = new ArrayList<CoursePublicStatisItemEntity>();

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setList_size(int list_size) {
		this.list_size = list_size;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getExceed_rate() {
		return exceed_rate;
	}

	public void setExceed_rate(String exceed_rate) {
		this.exceed_rate = exceed_rate;
	}

	public String getDuration_min() {
		return duration_min;
	}

	public void setDuration_min(String duration_min) {
		this.duration_min = duration_min;
	}

	public ArrayList<CoursePublicStatisItemEntity> getItemList() {
		return itemList;
	}

	/**
	 * Replaces the list reference itself without copying, so later changes made through the
	 * caller's list show up here.
	 */
	public void setItemList(ArrayList<CoursePublicStatisItemEntity> itemList) {
		this.itemList = itemList;
	}
}
