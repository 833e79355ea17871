/*
 * Runs the Alipay PayTask for a signed order string on a new thread and posts the raw result
 * string to the caller's handler under the given what code.
 */
package com.pelsato.kaotuofu.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调起支付宝支付：在子线程中支付签好的订单，结果（PayResult 解析的原文）以 what 发给界面的 handler
 */
public class PayUtils {

	public static void pay(final Activity activity, final String payInfo, final Handler handler, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = what;
				// pay is a blocking call, so it runs off the main thread; the handler then
				// delivers msg on its own looper.
				msg.obj = new PayTask(activity).pay(payInfo);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
