/*
 * Reads and writes the offline database opened through CreateDB: a version row, user rows keyed by
 * uid together with their sync date, and a three-level lyric tree. Each method opens the database
 * again through a new CreateDB and stores it in the db field before querying. The lyric method
 * builds its tree by querying one table at three levels. The top row is matched by level, level-1
 * rows are matched by parent equal to its id, and each of those rows' level-2 children becomes its
 * sentences.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSectionText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.User;

import java.util.ArrayList;

/**
 * 
 * @desc: 音频数据库
 */
public class MusicDataBase {
	CreateDB cbd = null;
	private SQLiteDatabase db;
	Context context;

	public MusicDataBase(Context context) {
		this.context = context;
		CreateDB cbd = new CreateDB(context);
		db = cbd.openOffineDatabase();
	}

	/**
	 * 
	 * @desc: 检查离线版本
	 * 
	 */

	public float checkOffLineVersion() {
		db = new CreateDB(context).openOffineDatabase();
		float dbVersion = 0.0f;
		String sql = "select version from offlineVersion";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		// Only the first row is read, and the method returns 0.0 when the version table is empty.
		if (cursor.getCount() > 0) {
			cursor.moveToPosition(0);
			dbVersion = cursor.getFloat(cursor.getColumnIndex("version"));
		}
		cursor.close();
		return dbVersion;
	}
	/**
	 * 
	 * @desc: 根据用户的UID检查是否用户版本
	 * @param uid
	 * @return boolean
	 */
	public boolean checkIsUserVersion(int uid) {
		// The result starts true and is cleared only when no row has this uid.
		boolean res = true;
		db = new CreateDB(context).openOffineDatabase();
		String sql = "select * from userInfoTable where uid = ?";
		// The int uid is turned into a string because rawQuery binds only string arguments.
		Cursor cursor = db.rawQuery(sql, new String[] { uid + "" });
		if (cursor.getCount() <= 0) {// 游客模式
			res = false;
		}
		cursor.close();
		return res;
	}
	/**
	 * 
	 * @desc: 最近同步时间
	 * @param uid
	 * @return String
	 */
	public String getsyncDate(int uid) {
		db = new CreateDB(context).openOffineDatabase();
		String sql = "select syncDate from userInfoTable where uid = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { uid + "" });
		// The value stays empty when no row matches the uid.
		String syncDate = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			syncDate = cursor.getString(cursor.getColumnIndex("syncDate"));
		}
		cursor.close();
		return syncDate;
	}
	/**
	 * 
	 * @desc: 插入一条用户信息
	 * @param t
	 * @return boolean
	 */
	public boolean insertData(User t) {
		db = new CreateDB(context).openOffineDatabase();
		boolean value = false;
		ContentValues values = new ContentValues();
		values.put("uid", t.getUserid());
		values.put("userNickName", t.getUsername());
		values.put("userEmail", t.getEmail());
		values.put("userPhoneNumber", t.getPhoneNumber());
		values.put("userPassword", t.getUserpassword());
		values.put("userIcon", t.getUsrLogoUrl());
		values.put("userTotalAnswerNumber", t.getAnswerQuestionTotal());
		values.put("userTotlRightNumber", t.getAnswerQuestionRight());
		// insert returns the new row id, or -1 on failure, so a result above 0 means a row was
		// added.
		if (db.insert(TableEntity.Local_UserInfo, null, values) > 0) {
			value = true;
		}
		return value;

	}

	/**
	 * 
	 * @desc: 更新用户信息
	 * @param t
	 * @return boolean
	 */
	public boolean UpdateUserInfoData(User t) {
		db = new CreateDB(context).openOffineDatabase();
		boolean value = false;
		ContentValues values = new ContentValues();
		values.put("uid", t.getUserid());
		values.put("userNickName", t.getUsername());
		values.put("userEmail", t.getEmail());
		values.put("userPhoneNumber", t.getPhoneNumber());
		values.put("userPassword", t.getUserpassword());
		values.put("userIcon", t.getUsrLogoUrl());
		values.put("userTotalAnswerNumber", t.getAnswerQuestionTotal());
		values.put("userTotlRightNumber", t.getAnswerQuestionRight());

		// If no row has this uid, nothing is inserted and the method returns false. A positive
		// count means at least one matching row was changed.
		if (db.update(TableEntity.Local_UserInfo, values, "uid =?",
				new String[] { t.getUserid() + "" }) > 0) {
			value = true;
		}
		return value;
	}
	/**
	 * 
	 * @desc: 更新用户同步日期
	 * @param syncDate
	 * @param uid
	 * @return boolean
	 */
	public boolean UpdateUsersyncDate(String syncDate, String uid) {

		db = new CreateDB(context).openOffineDatabase();
		boolean value = false;
		ContentValues values = new ContentValues();
		values.put("syncDate", syncDate);

		// Only syncDate is written, and this overload takes the uid already as a string.
		if (db.update(TableEntity.Local_UserInfo, values, "uid =?",
				new String[] { uid }) > 0) {
			value = true;
		}
		return value;
	}

	/**
	 * Builds the lyric tree for the first row whose level equals the argument, and returns null
	 * when no such row exists.
	 */
	public LyricFullText getLyricFullTextByLevel(String level) {
		db = new CreateDB(context).openOffineDatabase();
		LyricFullText fullText = null;
		Cursor cursor = db.query(TableEntity.Lyric_1_lyric, null,
				"level = ?", new String[] { level }, null, null,
				null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			fullText = new LyricFullText();
			fullText.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// The top level gets blank content and a fixed start of "00:00:00". Only sentence rows
			// read content and start time from their columns.
			fullText.setContent("");
			fullText.setWords_num(cursor.getString(cursor
					.getColumnIndex("words_num")));
			fullText.setLevel(cursor.getString(cursor.getColumnIndex("level")));
			fullText.setParent(cursor.getString(cursor.getColumnIndex("parent")));
			fullText.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
			fullText.setStart_time("00:00:00");
			fullText.setAudio_time(cursor.getString(cursor
					.getColumnIndex("audio_time")));

			// Sections are level "1" rows whose parent column holds the top row's id.
			Cursor sectionCursor = db.query(TableEntity.Lyric_1_lyric,
					null, "parent = ? and level = ?", new String[] {
							fullText.getId() + "", "1" }, null, null, null);
			if (sectionCursor != null
					&& sectionCursor.getCount() > 0) {
				sectionCursor.moveToFirst();
				ArrayList<LyricSectionText> lyricSectionTextList = new ArrayList<LyricSectionText>();
				// Sections are numbered from 1 in cursor order, and every sentence copies its
				// section's number. For example, all sentences of the third section get "3".
				int sentenceNumber = 0;

				while (!sectionCursor.isAfterLast()) {
					LyricSectionText lst = new LyricSectionText();
					sentenceNumber++;
					lst.setId(sectionCursor.getInt(sectionCursor
							.getColumnIndex("id")));
					lst.setContent("");
					lst.setWords_num(sectionCursor
							.getString(sectionCursor
									.getColumnIndex("words_num")));
					lst.setSentence_number(sentenceNumber + "");
					lst.setLevel(sectionCursor
							.getString(sectionCursor
									.getColumnIndex("level")));
					lst.setParent(sectionCursor
							.getString(sectionCursor
									.getColumnIndex("parent")));
					lst.setSeq(sectionCursor
							.getString(sectionCursor
									.getColumnIndex("seq")));
					lst.setAudio_time(sectionCursor
							.getString(sectionCursor
									.getColumnIndex("audio_time")));

					// Level "2" rows whose parent is this section's id become the section's
					// sentences.
					Cursor sentenceCursor = db.query(
							TableEntity.Lyric_1_lyric, null,
							"parent = ? and level = ?", new String[] {
									lst.getId() + "", "2" }, null, null, null);

					if (sentenceCursor != null
							&& sentenceCursor.getCount() > 0) {
						sentenceCursor.moveToFirst();

						ArrayList<LyricSentenceText> lyricSentenceTextTextList = new ArrayList<LyricSentenceText>();
						while (!sentenceCursor.isAfterLast()) {
							LyricSentenceText lyst = new LyricSentenceText();
							lyst.setId(sentenceCursor
									.getInt(sentenceCursor
											.getColumnIndex("id")));
							lyst.setContent(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("content")));
							lyst.setWords_num(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("words_num")));
							lyst.setLevel(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("level")));
							lyst.setParent(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("parent")));
							lyst.setSeq(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("seq")));
							lyst.setStart_time(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("start_time")));
							lyst.setAudio_time(sentenceCursor
									.getString(sentenceCursor
											.getColumnIndex("audio_time")));
							lyst.setSentence_number(lst.getSentence_number());
							lyricSentenceTextTextList.add(lyst);
							// The list and start time are set again on each pass. The end result
							// is that the section's start time equals its first sentence's start
							// time, and a section without sentences gets neither.
							lst.setLyricSentenceTextTextList(lyricSentenceTextTextList);
							lst.setStart_time(lyricSentenceTextTextList.get(0)
									.getStart_time());
							sentenceCursor.moveToNext();

						}

					}
					sentenceCursor.close();
					lyricSectionTextList.add(lst);
					// fullText ends up holding the full section list, but only if at least one
					// section was found.
					fullText.setLyricSectionTextList(lyricSectionTextList);

					sectionCursor.moveToNext();
				}

			}
			sectionCursor.close();

		}
		cursor.close();
		return fullText;
	}

}
