/*
 * Orders SSSListEntity objects by their order index strings, from highest to lowest in string
 * order, not numeric order.
 */
package com.pelsato.kaotuofu.myview;

import com.pelsato.kaotuofu.entity.SSSListEntity;

import java.util.Comparator;

public class sortClass implements Comparator {
	public int compare(Object o1, Object o2) {
		SSSListEntity s1 = (SSSListEntity) o1;
		SSSListEntity s2 = (SSSListEntity) o2;
		return s2.getOrder_index().compareTo(s1.getOrder_index());
	}
}
