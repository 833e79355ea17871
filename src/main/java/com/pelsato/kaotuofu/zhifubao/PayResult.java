/*
 * Parses the raw string returned by the Alipay SDK into its resultStatus and result values. The
 * constructor splits on ';' and keeps the text inside the braces for each known key; memo and
 * other keys are ignored, and null or empty input leaves both fields null.
 */
package com.pelsato.kaotuofu.zhifubao;

import android.text.TextUtils;

/**
 * 支付宝的支付结果，原文形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			// "resultStatus={" does not start with "result={", since the seventh character
			// differs, so the two checks never match the same part.
			if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "resultStatus={9000}" the prefix is 14 characters and end is 18, giving "9000"; with
		// no closing brace everything after the prefix is kept.
		int end = content.endsWith("}") ? content.length() - 1 : content.length();
		return content.substring(prefix.length(), end);
	}

	/**
	 * 9000 支付成功，8000 等待确认，其他为失败
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
