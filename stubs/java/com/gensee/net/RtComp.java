// Stand-in for the Gensee live SDK's RtComp: the first init stage; checks the InitParam and hands back a room parameter string, with no network.
package com.gensee.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;

public class RtComp {
	public interface Callback {
		void onInited(String param);

		void onErr(int errCode);
	}

	private final Callback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RtComp(Context context, Callback callback) {
		this.callback = callback;
	}

	/** Reports -107 (bad InitParam) when the room address is missing, otherwise a parameter string that RtSdk.initWithParam reads. */
	public void initWithGensee(InitParam p) {
		if (TextUtils.isEmpty(p.getDomain()) || TextUtils.isEmpty(p.getNumber())
				|| p.getServiceType() == null) {
			handler.post(new Runnable() {
				public void run() {
					callback.onErr(-107);
				}
			});
			return;
		}
		final String param = new Uri.Builder()
				.appendQueryParameter("domain", p.getDomain())
				.appendQueryParameter("number", p.getNumber())
				.appendQueryParameter("nickname", p.getNickName() == null ? "" : p.getNickName())
				.appendQueryParameter("uid", String.valueOf(p.getUserId()))
				.build().getEncodedQuery();
		handler.post(new Runnable() {
			public void run() {
				callback.onInited(param);
			}
		});
	}
}
