/*
 * A single static list shared across the process; a change made by any caller is seen by all.
 */
package com.pelsato.kaotuofu.music;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前播放列表
 */
public class MusicData {

	public static List<AllMusicMessage> allMusicList = new ArrayList<AllMusicMessage>();
}
