/*
 * Keeps a user's notes in the local userNotes table and tracks whether each one still has to be
 * sent to a server. A shared instance reads the current user id from stored preferences, and every
 * query filters on that id. Each method opens its own database through CreateDB and closes it
 * before returning, so no connection is held between calls. An uploadStatus column drives the
 * sync: status 0 rows are returned by getUploadNotes, and status 2 rows are hidden from every list
 * and lookup but returned by getUploadDeleteNotes. deleteNoteByJid moves a status 1 row to 2 and
 * removes a status 0 row at once.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteDatabase {
	
	/**
	 * Created lazily with double-checked locking; the Context passed to the first getInstance call
	 * is the one kept for all later calls.
	 */
	private static NoteDatabase mInstance = null;
	private Context context = null;
	
	/**
	 * Every query filters on it; getInstance reads the stored userid again, so a login or logout
	 * in the same process is followed.
	 */
	private String userId;
	/**
	 * Preferences helper built once from the first context; getInstance reads the user id through
	 * it on every call.
	 */
	ShareUtils su; 
	
	private NoteDatabase(Context context){
		this.context = context;
		this.su = new ShareUtils(this.context);
		// With no stored "userid" the default 0 is used, so queries then match rows whose userId
		// is "0".
		int userid = su.getInt("userid",0);
		userId = Integer.toString(userid);
	}
	
	public static NoteDatabase getInstance(Context context){
		if(mInstance == null){
			synchronized (NoteDatabase.class) {
				if(mInstance == null){
					mInstance = new NoteDatabase(context);
				}
			}
		}
		// Runs on every call, not only on creation, so the shared instance always queries for
		// whichever user is stored at that moment.
		mInstance.userId = Integer.toString(mInstance.su.getInt("userid",0));
		return mInstance;
	}
	
	/**
	 * 判断数据库中笔记是否存在
	 * @return
	 */
	
	public boolean isNoteExist(String jid){
		// True if any row for this jid and user exists, whatever its uploadStatus; addNote relies
		// on this to choose between update and insert.
		boolean isExists = false;
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery("SELECT id FROM userNotes WHERE jid = ? and userId = ?",
					new String[]{jid,userId});
			if(cursor.getCount() > 0){
				isExists = true;
			}
			cursor.close();
			db.close();
		}
		return isExists;
	}
	
	/**
	 * Same as isNoteExist except that rows with uploadStatus 2 do not count, so a note already
	 * marked for deletion reads as absent here.
	 */
	public boolean isNoteExists(String jid){
		boolean isExists = false;
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery("SELECT id FROM userNotes WHERE jid = ? and userId = ? and uploadStatus != 2",
					new String[]{jid,userId});
			if(cursor.getCount() > 0){
				isExists = true;
			}
			cursor.close();
			db.close();
		}
		return isExists;
	}

	/**
	 * Inserts the note, or updates it if a row with the same jid already exists for the current
	 * user. The existence check counts status 2 rows too, so adding a note that was marked for
	 * deletion rewrites its content, time and status instead of inserting a second row.
	 */
	public void addNote(NoteEntity noteEntity){
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			try {
			String jid = Integer.toString(noteEntity.getJid());
			// isNoteExist and updateNoteInfo each open and close their own connection while this
			// method's db is still open.
			if(isNoteExist(jid)){
				updateNoteInfo(noteEntity);
			}else{
				String sql="INSERT INTO userNotes " +
						"(id,userId,jid,qid,type,noteContent,originalSentence,translate," +
						"title,typeTitle,createTime,lastmodifyTime,uploadStatus,spare_text1,spare_text2)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// Only parameters 2 to 15 are bound, so the id column gets NULL and its value is
				// left to the table definition.
				SQLiteStatement stat = db.compileStatement(sql);
				db.beginTransaction();
				try {
				// The row's userId comes from the entity, while every read filters on this
				// instance's stored userId; a note for a different user is stored but not returned
				// by these queries.
				stat.bindString(2, Integer.toString(noteEntity.getUserId()));
				stat.bindString(3, jid);
				stat.bindString(4, Integer.toString(noteEntity.getLid()));
				// The type is always written as "1", and the list and lookup queries read only
				// type 1 rows.
				stat.bindString(5, "1");
				stat.bindString(6, noteEntity.getNoteContent());
				stat.bindString(7, noteEntity.getOriginalSentence());
				stat.bindString(8, noteEntity.getTranslate());
				stat.bindString(9, noteEntity.getTitle());
				stat.bindString(10, noteEntity.getTypeTitle());
				stat.bindString(11, noteEntity.getCreateTime());
				stat.bindString(12, noteEntity.getLastmodifyTime());
				stat.bindString(13, Integer.toString(noteEntity.getUploadStatus()));
				stat.bindString(14, "");
				stat.bindString(15, "");
				stat.execute();
				stat.clearBindings();
				// The insert is committed only if every bind and execute succeeds; endTransaction
				// in the finally block rolls back otherwise.
				db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					stat.close();
				}
			}
			} finally {
				db.close();
			}
		}
	}
	
	
	/**
	 * Returns the current user's visible notes, newest lastmodifyTime first, leaving out rows with
	 * uploadStatus 2. The list is empty, not null, when nothing matches or the database could not
	 * be opened.
	 */
	public List<NoteEntity> getAllNotes(){
		List<NoteEntity> resultList = new ArrayList<NoteEntity>();
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery(" SELECT * FROM userNotes WHERE userId = ? and uploadStatus != 2 and type =1 order by lastmodifyTime desc",
					new String[]{userId});
			
			while(cursor.moveToNext()){
				NoteEntity entity = new NoteEntity();
				entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setJid(cursor.getInt(cursor.getColumnIndex("jid")));
				entity.setLid(cursor.getInt(cursor.getColumnIndex("qid")));
				entity.setNoteContent(cursor.getString(cursor.getColumnIndex("noteContent")));
				entity.setOriginalSentence(cursor.getString(cursor.getColumnIndex("originalSentence")));
				entity.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setTypeTitle(cursor.getString(cursor.getColumnIndex("typeTitle")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
				resultList.add(entity);
			}
			cursor.close();
			db.close();
		}
		return resultList;
	}
	
	
    /**
     * The loop overwrites one entity on each row, so with several matches the last one, the oldest
     * by lastmodifyTime, is returned. With no match the entity is returned blank, which
     * deleteNoteByJid treats as status 0.
     */
    public NoteEntity getNoteByJid(String jid){
    	NoteEntity entity = new NoteEntity();
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			
			Cursor cursor = db.rawQuery(" SELECT * FROM userNotes WHERE userId = ? and jid = ? and uploadStatus != 2  and type =1 order by lastmodifyTime desc",
					new String[]{userId,jid});
			
			while(cursor.moveToNext()){
				entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setJid(cursor.getInt(cursor.getColumnIndex("jid")));
				entity.setLid(cursor.getInt(cursor.getColumnIndex("qid")));
				entity.setNoteContent(cursor.getString(cursor.getColumnIndex("noteContent")));
				entity.setOriginalSentence(cursor.getString(cursor.getColumnIndex("originalSentence")));
				entity.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setTypeTitle(cursor.getString(cursor.getColumnIndex("typeTitle")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
			}
			cursor.close();
			db.close();
		}
		return entity;
    }
    
    
    /**
     * Matches the lid argument against the qid column and copies qid back into each entity's lid.
     * It returns every visible type 1 note for that value, newest first, or an empty list.
     */
    public ArrayList<NoteEntity> getNoteBylid(String lid){
    	ArrayList<NoteEntity> notelist = new ArrayList<NoteEntity>();
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			
			Cursor cursor = db.rawQuery(" SELECT * FROM userNotes WHERE userId = ? and qid = ? and uploadStatus != 2  and type =1 order by lastmodifyTime desc",
					new String[]{userId,lid});
			if(cursor != null && cursor.getCount() > 0){
				 while(cursor.moveToNext()){
					 NoteEntity entity = new NoteEntity();
					 entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
					 entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
					 entity.setJid(cursor.getInt(cursor.getColumnIndex("jid")));
					 entity.setLid(cursor.getInt(cursor.getColumnIndex("qid")));
					 entity.setNoteContent(cursor.getString(cursor.getColumnIndex("noteContent")));
					 entity.setOriginalSentence(cursor.getString(cursor.getColumnIndex("originalSentence")));
					 entity.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
					 entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					 entity.setTypeTitle(cursor.getString(cursor.getColumnIndex("typeTitle")));
					 entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
					 entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
					 entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
					entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
					 
					 notelist.add(entity);
				 }
			}
			
			cursor.close();
			db.close();
		}
		return notelist;
    }
    
    
	/**
	 * 删除笔记
	 * @param jid
	 */
	public void deleteNoteByJid(String jid){
		// This is never null; when nothing matches it is the blank entity from getNoteByJid (status
		// 0), and that method never returns a status-2 row: such a row, whose deletion the server
		// has been told, is then removed by the status-0 branch.
		NoteEntity entity = getNoteByJid(jid);
		if(entity != null){
			if(entity.getUploadStatus() == 0){
				SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
				if(db != null){
					db.delete("userNotes", "userId = ? and jid = ?", new String[]{userId,jid});
					db.close();
				}
			}else if(entity.getUploadStatus() == 1){
				// The entity read back from the table is written again with status 2, so
				// updateNoteInfo leaves its content and time as they were and only the status
				// changes.
				entity.setUploadStatus(2);
				updateNoteInfo(entity);
			}else if(entity.getUploadStatus() == 2){
				SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
				if(db != null){
					db.delete("userNotes", "userId = ? and jid = ?", new String[]{userId,entity.getJid()+""});
					db.close();
				}
			}
		}
	}
	
	
	/**
	 * 修改笔记
	 * @param entity
	 */
	public void updateNoteInfo(NoteEntity entity){
		// Writes only noteContent, lastmodifyTime and uploadStatus. Other fields of the entity,
		// such as title or translate, are not saved here.
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			ContentValues cv = new ContentValues();
			cv.put("noteContent", entity.getNoteContent());
			cv.put("lastmodifyTime", entity.getLastmodifyTime());
			cv.put("uploadStatus", entity.getUploadStatus());
			// Matches on the entity's jid and this instance's userId, not the entity's own userId.
			// All rows for that jid and user are updated, whatever their current status.
			db.update("userNotes", cv, "jid = ? and userId = ?", new String[]{entity.getJid()+"",userId});
			db.close();
		}
	}
	
	/**
	 * 上传笔记
	 * @return
	 */
	public List<NoteEntity> getUploadNotes(){
		// Collects every row of the current user with uploadStatus 0, in no set order, for sending
		// to the server. Unlike the list queries it does not filter on type.
		List<NoteEntity> resultList = new ArrayList<NoteEntity>();
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery(" SELECT * FROM userNotes WHERE userId = ? and uploadStatus = 0",
					new String[]{userId});
			
			while(cursor.moveToNext()){
				NoteEntity entity = new NoteEntity();
				entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setJid(cursor.getInt(cursor.getColumnIndex("jid")));
				entity.setLid(cursor.getInt(cursor.getColumnIndex("qid")));
				entity.setNoteContent(cursor.getString(cursor.getColumnIndex("noteContent")));
				entity.setOriginalSentence(cursor.getString(cursor.getColumnIndex("originalSentence")));
				entity.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setTypeTitle(cursor.getString(cursor.getColumnIndex("typeTitle")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
				resultList.add(entity);
			}
			cursor.close();
			db.close();
		}
		return resultList;
	}
	
	/**
	 * 上传删除笔记
	 * @return
	 */
	public List<NoteEntity> getUploadDeleteNotes(){
		// Collects the rows marked for deletion (status 2) for the current user. These are the
		// rows the other read methods leave out.
		List<NoteEntity> resultList = new ArrayList<NoteEntity>();
		SQLiteDatabase db = new CreateDB(context).openLocalDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery(" SELECT * FROM userNotes WHERE userId = ? and uploadStatus = 2",
					new String[]{userId});
			
			while(cursor.moveToNext()){
				NoteEntity entity = new NoteEntity();
				entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setJid(cursor.getInt(cursor.getColumnIndex("jid")));
				entity.setLid(cursor.getInt(cursor.getColumnIndex("qid")));
				entity.setNoteContent(cursor.getString(cursor.getColumnIndex("noteContent")));
				entity.setOriginalSentence(cursor.getString(cursor.getColumnIndex("originalSentence")));
				entity.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
				entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				entity.setTypeTitle(cursor.getString(cursor.getColumnIndex("typeTitle")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
				resultList.add(entity);
			}
			cursor.close();
			db.close();
		}
		return resultList;
	}
}
