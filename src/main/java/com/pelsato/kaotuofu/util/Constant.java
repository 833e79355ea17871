package com.pelsato.kaotuofu.util;

import java.util.ArrayList;

/**
 * Shared state of the old listening screens: the read marks of the current list and the track
 * that StartAnswerActivity hands to the player service.
 */
public class Constant {

	/** qids (or source_order keys) that the user has already opened in the current list */
	public static ArrayList<String> readList;

	/** 当前播放列表 */
	public static String currentArr;
	/** 当前播放的位置 */
	public static int currentIndex;
	/** 10 = playing, 20 = paused, 40 = stopped */
	public static int currentState;
	public static String title;
	public static String artist;
	/** total length as "mm:ss" */
	public static String total;
	/** path of the mp3 */
	public static String _data;
	/** length in milliseconds */
	public static int duration;
	/** current position in milliseconds */
	public static int seekBarCurr;
}
