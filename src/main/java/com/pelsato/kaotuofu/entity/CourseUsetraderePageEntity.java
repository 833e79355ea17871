/*
 * A paging wrapper that holds integer totals and the current page, with that page's records in a
 * list that starts empty.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * One page of trade records with the paging counts.
 */
public class CourseUsetraderePageEntity {
	/**
	 * These are ints that default to 0, so an unset total or page reads as 0 rather than null.
	 */
	private int total;
	private int total_page;
	private int page;
	private ArrayList<CourseUsertraderecordEntity> useCourseList = new ArrayList<CourseUsertraderecordEntity>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList<CourseUsertraderecordEntity> getUseCourseList() {
		return useCourseList;
	}

	/**
	 * Replaces the list reference without copying it.
	 */
	public void setUseCourseList(ArrayList<CourseUsertraderecordEntity> useCourseList) {
		this.useCourseList = useCourseList;
	}
}
