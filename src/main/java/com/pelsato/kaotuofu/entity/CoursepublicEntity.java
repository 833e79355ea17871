/*
 * Wraps a today flag string and the list of classes. The list starts empty and can be swapped
 * whole.
 */
package com.pelsato.kaotuofu.entity;

import java.util.ArrayList;

/**
 * The public-class page: today_data "0" means no class today.
 */
public class CoursepublicEntity {
	/**
	 * The flag is compared as text, so "0" must match exactly; a null flag is neither "0" nor any
	 * other value.
	 */
	private String today_data;
	private ArrayList<CoursepublicitemEntity> itemList = new ArrayList<CoursepublicitemEntity>();

	public String getToday_data() {
		return today_data;
	}

	public void setToday_data(String today_data) {
		this.today_data = today_data;
	}

	public ArrayList<CoursepublicitemEntity> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<CoursepublicitemEntity> itemList) {
		this.itemList = itemList;
	}
}
