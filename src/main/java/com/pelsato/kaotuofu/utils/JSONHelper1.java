package com.pelsato.kaotuofu.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * List to JSON text: beans become objects keyed by their getters, Strings become JSON strings.
 */
public class JSONHelper1 {

	public static String list2json(List<?> list) {
		return JSON.toJSONString(list);
	}
}
