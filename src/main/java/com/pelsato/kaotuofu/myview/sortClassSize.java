/*
 * Sorts ItemObject entries by file size, largest first. It strips the "MB" text and parses the
 * rest as a double.
 */
package com.pelsato.kaotuofu.myview;

import com.pelsato.kaotuofu.entity.ItemObject;

import java.util.Comparator;

/**
 * 实现比较器的接口，按文件大小从大到小排序
 */
public class sortClassSize implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		ItemObject item1 = (ItemObject) lhs;
		ItemObject item2 = (ItemObject) rhs;

		// A size that does not parse as a number makes Double.valueOf throw NumberFormatException.
		double t1 = Double.valueOf(item1.getFilesize().replaceAll("MB", ""));
		double t2 = Double.valueOf(item2.getFilesize().replaceAll("MB", ""));

		if ((t1 > t2)) {
			return -1;
		} else if ((t1 < t2)) {
			return 1;
		}
		return 0;

	}
}
