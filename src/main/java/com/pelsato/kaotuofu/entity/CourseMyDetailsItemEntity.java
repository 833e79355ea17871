package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a bought course with its entries. Serializable because it travels in an Intent.
 */
public class CourseMyDetailsItemEntity implements Serializable {
	private String createtime;
	private String title;
	private ArrayList<CourseMyDetailsItemClassItemEntity> itemList = new ArrayList<CourseMyDetailsItemClassItemEntity>();

	public String getCreatetime() {
		return createtime;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<CourseMyDetailsItemClassItemEntity> getItemList() {
		return itemList;
	}
}
