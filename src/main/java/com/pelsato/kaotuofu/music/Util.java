/*
 * Turns millisecond counts into mm:ss text.
 */
package com.pelsato.kaotuofu.music;

/**
 * 播放时间格式化
 */
public class Util {

	/**
	 * 毫秒转为 mm:ss
	 */
	public static String toTime(int time) {
		// Truncates to whole seconds: 125999 ms gives 125 s, printed as "02:05".
		time /= 1000;
		int minute = time / 60;
		int second = time % 60;
		return String.format("%02d:%02d", minute, second);
	}
}
