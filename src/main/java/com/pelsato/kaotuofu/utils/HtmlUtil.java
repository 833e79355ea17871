/*
 * Strips markup from an HTML string to leave its text: script and style blocks are removed with
 * their content, case-insensitively, then every remaining tag; entities are left as they are.
 */
package com.pelsato.kaotuofu.utils;

/**
 * 去掉html标签，只留文本
 */
public class HtmlUtil {

	private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?</script>";
	private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?</style>";
	private static final String REGEX_HTML = "<[^>]+>";

	public static String getTextFromHtml(String htmlStr) {
		// The lazy match ends each block at its first closing tag, so
		// "<p>Hi<script>x</script></p>" ends as "Hi".
		htmlStr = htmlStr.replaceAll("(?i)" + REGEX_SCRIPT, "");
		htmlStr = htmlStr.replaceAll("(?i)" + REGEX_STYLE, "");
		htmlStr = htmlStr.replaceAll(REGEX_HTML, "");
		return htmlStr.trim();
	}
}
