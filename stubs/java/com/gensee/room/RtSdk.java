// Stand-in for the Gensee live SDK's RtSdk: lets the live-room code run; a one-user room with public chat, no network, no video, audio or slides.
package com.gensee.room;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

/** Every callback is posted to the main thread, as the room would call back later. */
public class RtSdk {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IRoomCallBack roomCallBack;
	private IChatCallBack chatCallBack;
	private UserInfo self;
	private boolean joined;

	/** param is the string from RtComp.Callback.onInited; it names the joining user. */
	public void initWithParam(String url, String param, IRoomCallBack callBack) {
		Uri uri = Uri.parse("?" + param);
		String uid = uri.getQueryParameter("uid");
		self = new UserInfo(uid == null ? 0 : Long.parseLong(uid), uri.getQueryParameter("nickname"));
		roomCallBack = callBack;
		handler.post(new Runnable() {
			public void run() {
				roomCallBack.onInit(true);
			}
		});
	}

	public void setDocView(GSDocView docView) {
		// no slides in the stand-in
	}

	public void setVideoCallBack(IVideoCallBack callBack) {
		// no video in the stand-in
	}

	public void setAudioCallback(IAudioCallBack callBack) {
		// no audio in the stand-in
	}

	public void setLodCallBack(ILodCallBack callBack) {
		// no on-demand inserts in the stand-in
	}

	public void setChatCallback(IChatCallBack callBack) {
		chatCallBack = callBack;
	}

	public void setAsCallBack(IAsCallBack callBack) {
		// no desktop sharing in the stand-in
	}

	public void setQACallback(IQACallback callBack) {
		// no questions in the stand-in
	}

	/** Joins at once: the task succeeds, then onJoin(true) and onRoomJoin(0, self). */
	public void join(final OnTaskRet ret) {
		handler.post(new Runnable() {
			public void run() {
				joined = true;
				RTRoom.getIns().setUserId(self.getId());
				if (ret != null) {
					ret.onTaskRet(true, 0, "");
				}
				roomCallBack.onJoin(true);
				roomCallBack.onRoomJoin(0, self);
			}
		});
	}

	/** A joined room reports onRoomLeave(0) (left normally). */
	public void leave(boolean close, final OnTaskRet ret) {
		final boolean wasJoined = joined;
		joined = false;
		handler.post(new Runnable() {
			public void run() {
				if (ret != null) {
					ret.onTaskRet(true, 0, "");
				}
				if (wasJoined) {
					roomCallBack.onRoomLeave(0);
				}
			}
		});
	}

	public void release(final OnTaskRet ret) {
		joined = false;
		handler.post(new Runnable() {
			public void run() {
				if (ret != null) {
					ret.onTaskRet(true, 0, "");
				}
			}
		});
	}

	/** The message comes back to the sender through onChatWithPublic, as to every member of the room. */
	public void chatWithPublic(final String msg, final OnTaskRet ret) {
		handler.post(new Runnable() {
			public void run() {
				if (joined) {
					chatCallBack.onChatWithPublic(self, msg, msg);
				}
				if (ret != null) {
					ret.onTaskRet(joined, 0, "");
				}
			}
		});
	}

	public void displayVideo(long userId, OnTaskRet ret) {
		// no video in the stand-in
	}

	public void unDisplayVideo(long userId, OnTaskRet ret) {
		// no video in the stand-in
	}

	public UserInfo getSelfUserInfo() {
		return self;
	}
}
