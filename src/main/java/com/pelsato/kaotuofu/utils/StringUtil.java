/*
 * Static text helpers with no shared state, used on question and paper text. They match titles
 * word by word, count and split on markers, and choose a cut point in long text. They map a type
 * code to a label and pull a parameter value or bracketed content out of a string. They also parse
 * numbers, returning 0 on failure.
 */
package com.pelsato.kaotuofu.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * @Description:字使用类型转换
 */

public class StringUtil {
	/**
	 * 字符串全匹配,存在空格是需要多匹配
	 */
	public static boolean compareString(String questionTitle,
			String paperQuestionName) {
		// Every space-separated piece of questionTitle must occur somewhere in paperQuestionName,
		// in any order, e.g. "a b" against "b xa" is true; both exits after the loop return true.
		String[] strs = questionTitle.split(" ");
		int i = 0;
		for (i = 0; i < strs.length; i++) {
			if (!paperQuestionName.contains(strs[i])) {
				return false;
			}
		}
		if (i == strs.length) {
			return true;
		}
		return true;
	}

	/**
	 * 统计子字符串在源字符串中出现的次数
	 * 
	 * @param html
	 *            <String> 需要查找的源字符串
	 * @param specialStr
	 *            <String > 子字符串
	 * @return <Integer> 子字符串在源字符串中出现的次数
	 */
	public static int countStr(String html, String specialStr) {
		int counter = 0;
		if (html.indexOf(specialStr) != -1) {
			// Recurses on the text after each match, so occurrences are counted without overlap:
			// ("aaa", "aa") gives 1.
			counter = 1 + countStr(html.substring(html.indexOf(specialStr)
					+ specialStr.length()), specialStr);
		}
		return counter;
	}

	/**
	 * 截取题目中的选项
	 * 
	 * @param html
	 * @return
	 */
	public static List<String> subStringByTag(String html, String tag) {
		List<String> list = new ArrayList<String>();
		// "".equals(null) is false, so a null html still reaches the null test and yields an empty
		// list.
		if ("".equals(html) || html == null) {
			return list;
		}
		// Drops the first character before splitting, so with tag "#" the text "#A#B" becomes
		// "A#B" and yields [A, B]; tag is a regex for split, and split drops trailing empty
		// pieces.
		html = html.substring(1, html.length());
		String[] str = html.split(tag);
		for (int i = 0; i < str.length; i++) {
			list.add(str[i]);
		}
		return list;
	}

	/**
	 * @Description 检查字符串位置
	 * @param str
	 * @return
	 */
	public static int checkStringPosition(String str) {
		// Text under 100 characters is returned whole as its own length.
		if (str.length() < 100) {
			return str.length();
		}
		if (str.endsWith(",") || str.endsWith("。") || str.endsWith("?")
				|| str.endsWith("!")) {
			return str.length();
		} else {
			// The searches look back from 30 characters before the end; a 。 wins over ?, and ?
			// wins over a comma, e.g. a 120-character text with 。 at index 70 returns 70.
			int commaIndex = str.lastIndexOf(",", str.length() - 30);
			int periodIndex = str.lastIndexOf("。", str.length() - 30);
			int questionIndex = str.lastIndexOf("?", str.length() - 30);
			if (periodIndex > 0) {
				return periodIndex;
			} else if (periodIndex == -1 && questionIndex > 0) {
				return questionIndex;
			} else if (periodIndex == -1 && questionIndex == -1 && commaIndex > 0) {
				return commaIndex;
			} else {
				return str.length();
			}
		}
	}

	/**
	 * 获取题目类型
	 * 
	 * @param strFlag
	 * @return
	 */
	public static String getquestionType(String strFlag) {
		// Codes matching none of the branches keep this first label.
		String strQuestionType = "单选题";
		if (strFlag.equals("12010101") || strFlag.equals("12039101")) {
			strQuestionType = "单选题";
		} else if (strFlag.equals("12010102") || strFlag.equals("12039102")
				|| strFlag.equals("12021101")) {
			strQuestionType = "多选题";
		} else if (strFlag.equals("12039103") || strFlag.equals("12021201")) {
			strQuestionType = "不定项";
		}
		return strQuestionType;
	}

	/**
	 * 取出指定参数（到下一个&为止）中=后面的值，取不到时返回空字符串
	 */
	public static String getConString(String str, String addDescription) {
		String value = "";
		if (str.contains(addDescription)) {
			int beginIndex = str.indexOf(addDescription);
			// The value runs from the first occurrence of addDescription to the next & or the end,
			// and the part after the first = is returned, e.g. ("a=1&b=2", "b") gives "2".
			int endIndex = str.indexOf("&", beginIndex + 1);
			if (endIndex == -1) {
				endIndex = str.length();
			}
			value = str.substring(beginIndex, endIndex);
			if (value.contains("=")) {
				value = value.split("=")[1];
			} else {
				value = "";
			}
		}
		return value;
	}

	/**
	 * 将string转换为Long
	 * 
	 * @param str
	 * @return
	 */
	public static Long getLongFromString(String str) {
		Long i_int = 0L;
		try {
			// Unparsable input, including null, prints the trace and leaves 0.
			i_int = Long.parseLong(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return i_int;
	}

	/**
	 * 将string转换为int
	 * 
	 * @param str
	 * @return
	 */
	public static Integer getIntegerFromString(String str) {
		int i_int = 0;
		try {
			// Same fallback as the Long version: any NumberFormatException leaves 0.
			i_int = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return i_int;
	}

	/**
	 * 按分隔符将string拆分为列表
	 * 
	 * @param str
	 * @return
	 */
	public static List<String> getListFromString(String str,
			String strKongGe) {
		List<String> listString = new ArrayList<String>();
		// Each character of strKongGe is its own delimiter and empty tokens are skipped, so "a,,b"
		// with "," gives [a, b].
		StringTokenizer st = new StringTokenizer(str, strKongGe);
		while (st.hasMoreTokens()) {
			listString.add(st.nextToken());
		}
		return listString;
	}

	/**
	 * 取出第一个[]中的内容，取不到时返回"-1"
	 * 
	 * @param str
	 * @return
	 */
	public static String getStringFromString(String str) {
		String strreturn = "-1";

		str = "a" + str;
		// With "a" in front, trim only strips trailing whitespace.
		str = str.trim();

		if (str.contains("[")) {
			// Takes the text after the first [ up to any next [, and then its part before ], e.g.
			// " x [12] y" gives "12"; "[a[b]" gives "-1" because "a" has no ].
			str = str.split("\\[")[1];
			if (str.contains("]")) {
				strreturn = str.split("\\]")[0];
			} else {
				strreturn = "-1";
			}
		} else {
			strreturn = "-1";
		}

		return strreturn;
	}

	/**
	 * 按分隔符拆分，去掉第一段，其余各段以;连接
	 * 
	 * @param str
	 * @return String
	 */
	public static String getStringFromString(String str,
			String strKongGe) {
		String strreturn = "";
		List<String> listString = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(str, strKongGe);
		while (st.hasMoreTokens()) {
			listString.add(st.nextToken());
		}
		// Starts at 1 to drop the first token and ends each remaining token with ";", e.g.
		// ("x,y,z", ",") gives "y;z;"; a single token gives "".
		for (int i = 1; i < listString.size(); i++) {
			String strTemp = listString.get(i);
			strreturn = strreturn + strTemp + ";";
		}
		return strreturn;
	}
}
