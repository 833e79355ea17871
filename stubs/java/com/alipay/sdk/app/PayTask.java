// Stand-in for Alipay's SDK PayTask, which no registry serves: the payment service is not rebuilt.
// Every payment answers unpaid, as one the user cancels (resultStatus 6001), whatever the order.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** The answer in the form resultStatus={...};memo={...};result={...}. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={支付未完成};result={}";
	}
}
