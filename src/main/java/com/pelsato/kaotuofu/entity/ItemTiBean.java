/*
 * A serializable tile with an integer id, parent, order and index range, plus a title.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One tile of a topic list (a TPO, a category, a range). Serializable because it travels in an
 * Intent.
 */
public class ItemTiBean implements Serializable {
	private int id;
	private int parent;
	/**
	 * The order index is only stored; any sorting by it happens outside this class.
	 */
	private int order_index;
	/**
	 * start_index and final_index are plain ints that default to 0. Nothing checks that start is
	 * not past final.
	 */
	private int start_index;
	private int final_index;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * parent can be set but not read back here.
	 */
	public void setParent(int parent) {
		this.parent = parent;
	}

	public int getOrder_index() {
		return order_index;
	}

	public void setOrder_index(int order_index) {
		this.order_index = order_index;
	}

	public int getStart_index() {
		return start_index;
	}

	public void setStart_index(int start_index) {
		this.start_index = start_index;
	}

	public int getFinal_index() {
		return final_index;
	}

	public void setFinal_index(int final_index) {
		this.final_index = final_index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
