/*
 * Stores notice messages in the notice database opened through CreateDB. Messages can be inserted,
 * listed newest first, marked read or unread by id, and deleted by id. Each method opens the
 * database again before its query. Only the listing method closes it afterwards, and the next call
 * opens it again.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.NoticeMessage;

import java.util.ArrayList;

/**
 * 
 * @desc:主要用户消息数据库操作
 */
public class NoticeDataBase {

	CreateDB cbd = null;
	private SQLiteDatabase db;
	Context context;

	public NoticeDataBase(Context context) {
		this.context = context;
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
	}

	/**
	 * 
	 * @desc: 插入一条消息
	 * @param nm
	 * @return boolean
	 */
	public boolean insertData(NoticeMessage nm) {
		db = new CreateDB(context).openNoticeDatabase();
		boolean value = false;
		ContentValues values = new ContentValues();
		values.put("url", nm.getUrl());
		values.put("type", nm.getType());
		// The date is stored in a column named "data". getAllNoticeMessage sorts on that column
		// and reads it back into the date field.
		values.put("data", nm.getDate());
		values.put("content", nm.getContent());
		values.put("is_check", nm.getIs_check());
		if (db.insert(TableEntity.Notice_message, null, values) > 0) {
			value = true;
		}
		return value;

	}

	/**
	 * 
	 * @desc: 获取所有消息
	 * @return ArrayList<NoticeMessage>
	 */
	public ArrayList<NoticeMessage> getAllNoticeMessage() {
		ArrayList<NoticeMessage> messages = new ArrayList<NoticeMessage>();
		db = new CreateDB(context).openNoticeDatabase();
		Cursor cursor = db.query(TableEntity.Notice_message, null, null, null,
				null, null, "data DESC");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				NoticeMessage message = new NoticeMessage();
				message.setId(cursor.getInt(cursor.getColumnIndex("id")));
				message.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				message.setType(cursor.getString(cursor.getColumnIndex("type")));
				message.setDate(cursor.getString(cursor.getColumnIndex("data")));
				message.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				message.setIs_check(cursor.getString(cursor
						.getColumnIndex("is_check")));
				// The cursor moves before the add, which is harmless because the message is
				// already fully read.
				cursor.moveToNext();
				messages.add(message);
			}
		}
		cursor.close();
		// The connection is closed here only, and later calls get a new one from CreateDB.
		db.close();
		return messages;
	}

	/**
	 * 
	 * @desc: 更新消息的已读状态
	 * @param nm
	 * @return boolean
	 */
	public boolean UpdateNoticeData(NoticeMessage nm) {
		db = new CreateDB(context).openNoticeDatabase();
		boolean value = false;
		ContentValues values = new ContentValues();
		values.put("is_check", nm.getIs_check());
		// Only is_check is written; a count of 0 (no row with that id) returns false.
		if (db.update(TableEntity.Notice_message, values, "id =?",
				new String[] { nm.getId() + "" }) > 0) {
			value = true;
		}
		return value;

	}

	/**
	 * 
	 * @desc: 根据ID删除单条消息
	 * @param id
	 * @return boolean
	 */
	public boolean deleteNotice(String id) { 
		db = new CreateDB(context).openNoticeDatabase();
		boolean value = false;
		// The id is bound as a string, and the method is true when at least one row was removed.
		if (db.delete(TableEntity.Notice_message, "id = ?",
				new String[] { id }) > 0) {
			value = true;
		}
		return value;
	}
}
