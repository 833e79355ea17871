/*
 * Declares one callback, addNote, taking two flags, a position and a Lyric.
 */
package com.pelsato.kaotuofu.interfaces;

import com.pelsato.kaotuofu.entity.Lyric;

/**
 * 听写添加笔记
 */
public interface IDictationAddNote {

 	public void addNote(boolean flag,boolean isAdd,int position,Lyric ltmp);
 	
}
