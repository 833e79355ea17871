// Stand-in for the Gensee live SDK's IRoomCallBack: the room events the live-room screens implement.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/**
 * Room events for a listener; the RtSdk stub here fires only onInit, onJoin, onRoomJoin and
 * onRoomLeave, never the others.
 */
public interface IRoomCallBack {
	void onInit(boolean isOk);

	void onJoin(boolean isOk);

	void onRoomJoin(int result, UserInfo self);

	void onRoomLeave(int reason);

	void onRoomReconnecting();

	void onRoomLock(boolean isLock);

	void onRoomUserJoin(UserInfo userInfo);

	void onRoomUserUpdate(UserInfo userInfo);

	void onRoomUserLeave(UserInfo userInfo);

	void onRoomPublish(State state);

	void onRoomRecord(State state);

	void onRoomData(String dataType, long value);

	void onRoomBroadcastMsg(String msg);

	void onRoomRollcall(int timeout);

	void onRoomRollcallAck(long userId);

	void onRoomHandup(long userId, String data);

	void onRoomHanddown(long userId);

	void onRoomSubject(String subject);

	Context onGetContext();

	ServiceType getServiceType();

	void OnUpgradeNotify(String url);

	void onFreeMode(boolean isFreeMode);

	String onSettingAppPlatform();

	void onLottery(byte type, String id);
}
