/*
 * Groups tiles under one title. The tile list has no default value.
 */
package com.pelsato.kaotuofu.entity;

import java.util.List;

/**
 * A titled group of tiles.
 */
public class ItemTiListBean {
	private int id;
	private String title;
	/**
	 * Stays null until setItemtiListBean is called, unlike the lists in the course entities, which
	 * start empty.
	 */
	private List<ItemTiBean> itemtiListBean;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ItemTiBean> getItemtiListBean() {
		return itemtiListBean;
	}

	public void setItemtiListBean(List<ItemTiBean> itemtiListBean) {
		this.itemtiListBean = itemtiListBean;
	}
}
