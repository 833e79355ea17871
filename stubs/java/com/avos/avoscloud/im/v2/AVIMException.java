// Stand-in for the LeanCloud IM client's AVIMException: the error type of IM callbacks (the in-memory client never fails, so it always passes null).
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
}
