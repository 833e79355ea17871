// Stand-in for the Gensee live SDK's OnTaskRet: the result callback of a room task.
package com.gensee.taskret;

public interface OnTaskRet {
	void onTaskRet(boolean isOk, int id, String desc);
}
