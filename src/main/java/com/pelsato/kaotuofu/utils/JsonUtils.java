/*
 * Reads one value from a JSONObject and replaces a failed lookup with a default of an empty
 * string, 0 or null. Each failure is printed and reported through Bugtags.sendException.
 */
package com.pelsato.kaotuofu.utils;

import com.bugtags.library.Bugtags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 从服务器JSONObject入手，如果是null则都赋值为空，不给你赋值null，方便给用户返回数据
	 * 
	 * @param key
	 * @param jsonObj
	 * @return String
	 */
	public static String getStringJson(String key, JSONObject jsonObj) {
		String str = "";
		try {
			str = jsonObj.getString(key);
			// A JSON null comes back from getString as the text null, so it is turned into an
			// empty string, the same as a missing key.
			if ("null".equals(str) || str == null) {
				str = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return str;
	}

	/**
	 * 从服务器JSONObject入手，如果是null则都赋值为0，不给你赋值null，方便给用户返回数据
	 * 
	 * @param key
	 * @param jsonObj
	 * @return int
	 */
	public static int getIntJson(String key, JSONObject jsonObj) {
		int i = 0;
		try {
			// A missing key, or a value that cannot be read as an int, leaves the result at 0,
			// which callers cannot tell apart from a real 0.
			i = jsonObj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return i;
	}

	/**
	 * 从服务器JSONObject入手，获取失败时返回null
	 * 
	 * @param key
	 * @param jsonObj
	 * @return JSONObject
	 */
	public static JSONObject getJSONObjectJson(String key, JSONObject jsonObj) {
		// Callers must check for null, which is returned when the key is missing or its value is
		// not an object.
		JSONObject jo = null;
		try {
			jo = jsonObj.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return jo;
	}

	public static JSONArray getJSONArrayJson(String key, JSONObject jsonObj) {
		JSONArray array = null;
		try {
			array = jsonObj.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return array;
	}
}
