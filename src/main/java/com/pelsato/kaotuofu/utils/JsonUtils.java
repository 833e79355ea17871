package com.pelsato.kaotuofu.utils;

import com.bugtags.library.Bugtags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 从服务器JSONObject入手，如果是null则都赋值为空，不给你赋值null，方便给用户返回数据
	 * 
	 * @param string
	 * @param jsonObj
	 * @return String
	 */
	public static String getStringJson(String string, JSONObject jsonObj) {
		String str = "";
		try {
			str = jsonObj.getString(string).toString();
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
	 * @param string
	 * @param jsonObj
	 * @return int
	 */
	public static int getIntJson(String string, JSONObject jsonObj) {
		int i = 0;
		try {
			i = jsonObj.getInt(string);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return i;
	}

	/**
	 * 从服务器JSONObject入手，获取失败时返回null
	 * 
	 * @param string
	 * @param jsonObj
	 * @return JSONObject
	 */
	public static JSONObject getJSONObjectJson(String string, JSONObject jsonObj) {
		JSONObject jo = null;
		try {
			jo = jsonObj.getJSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return jo;
	}

	public static JSONArray getJSONArrayJson(String string, JSONObject jsonObj) {
		JSONArray jo = null;
		try {
			jo = jsonObj.getJSONArray(string);
		} catch (JSONException e) {
			e.printStackTrace();
			Bugtags.sendException(e);
		}
		return jo;
	}
}
