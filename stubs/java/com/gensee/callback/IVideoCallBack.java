// Stand-in for the Gensee live SDK's IVideoCallBack: video events (never fired here; no media).
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
	void onVideoJoinConfirm(boolean isOk);

	void onVideoCameraAvailiable(boolean isAvailable);

	void onVideoCameraOpened();

	void onVideoCameraClosed();

	void onVideoJoin(UserInfo userInfo);

	void onVideoLeave(long userId);

	void onVideoActived(UserInfo userInfo, boolean isActived);

	void onVideoDisplay(UserInfo userInfo);

	void onVideoUndisplay(long userId);

	void onVideoDataRender(long userId, int width, int height, int rotation,
			float aspectRatio, byte[] data);
}
