// Stand-in for the Gensee live SDK's IAsCallBack: desktop-sharing events (never fired here).
package com.gensee.callback;

public interface IAsCallBack {
	void onAsJoinConfirm(boolean isOk);

	void onAsBegin(long userId);

	void onAsEnd();

	void onAsData(byte[] data, int width, int height);
}
