/*
 * Reads and writes rows of the noticemessage table in the database returned by
 * CreateDB.openNoticeDatabase. Each method opens that database again before its query and stores
 * it in the db field, so a call never relies on the handle opened by the constructor. Insert,
 * update and delete turn the row id or affected-row count into a boolean, and the list query
 * returns messages ordered by the data column, newest first.
 */
package com.pelsato.kaotuofu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.db.CreateDB;
import com.pelsato.kaotuofu.entity.NoticeMessage;

import java.util.ArrayList;

/**
 * 
 * 消息数据的操作类
 *
 */
public class NoticeDataBase {
	
	Context context ;
	private SQLiteDatabase db ; 
	CreateDB cbd = null;
	
	public NoticeDataBase(Context context){
		this.context = context ;
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
	}
	
	// 插入数据
	public boolean insertData(NoticeMessage message){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
		boolean flag = false;
		ContentValues cv = new ContentValues();
		cv.put("url", message.getUrl());
		cv.put("type", message.getType());
		// The message date goes into the column named data, which getAllNoticeMessage sorts on.
		cv.put("data", message.getDate());
		cv.put("content", message.getContent());
		cv.put("is_check", message.getIs_check());
		// insert returns the new row id or -1 on failure, so only a positive id counts as success.
		long count = db.insert("noticemessage", null, cv);
		if (count > 0)
			flag = true;
		return flag;
	}
	
	//查询所有的数据(时间降序)
	public ArrayList<NoticeMessage> getAllNoticeMessage(){
		ArrayList<NoticeMessage> messages = new ArrayList<NoticeMessage>();
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
		Cursor mCursor = db.query("noticemessage", null,null, null, null, null, "data DESC");
		if (null != mCursor && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			while (mCursor.isAfterLast() == false) {
				NoticeMessage message = new NoticeMessage();
				message.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
				message.setUrl(mCursor.getString(mCursor.getColumnIndex("url")));
				message.setType(mCursor.getString(mCursor.getColumnIndex("type")));
				message.setDate(mCursor.getString(mCursor.getColumnIndex("data")));
				message.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
				message.setIs_check(mCursor.getString(mCursor.getColumnIndex("is_check")));
				mCursor.moveToNext();
				messages.add(message);
			}
		}

		// The cursor and database are closed even when no rows matched, and the list is then
		// empty.
		mCursor.close();
		db.close();
		return messages;
	}
	
	
	//根据id修改数据
	public boolean UpdateNoticeData(NoticeMessage nm){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
		boolean flag = false ;
		ContentValues cv = new ContentValues() ;
		cv.put("is_check",nm.getIs_check() );
		// Only is_check is written; the row is matched by its id turned into text.
		long count = db.update("noticemessage",cv, "id =?",new String[]{nm.getId()+""});
		if(count > 0){
			flag = true;
		}
		return flag ;
	}

	//根据id删除数据
	public boolean deleteNotice(String id){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openNoticeDatabase();
		boolean flag = false ;
		long count = db.delete("noticemessage", "id = ?", new String[] { id });
		if(count > 0){
			flag = true;
		}
		return flag;
	}
	
}
