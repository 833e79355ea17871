/*
 * Sorts ItemObject entries by creation time, earliest first, using the compareTo of the value
 * getCreatetime returns.
 */
package com.pelsato.kaotuofu.myview;

import com.pelsato.kaotuofu.entity.ItemObject;

import java.util.Comparator;

/**
 * 实现比较器的接口，按创建时间排序
 */
public class sortClassTime implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		ItemObject item1 = (ItemObject) lhs;
		ItemObject item2 = (ItemObject) rhs;

		return item1.getCreatetime().compareTo(item2.getCreatetime());
	}
}
