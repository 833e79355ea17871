/*
 * Stores and reads a learner's offline records in a local SQLite database: the profile row,
 * intensive-listening results, per-category read markers, dictation progress and
 * question-answering results. Every method reopens the database through
 * CreateDB.openUseOffineDatabase() and keeps the handle in the shared db field, so each call
 * overwrites the handle the previous call left there. Getters select rows by an is_upload_ok flag
 * to find records awaiting upload, and the two Update methods at the end set that flag to "1" once
 * a record is confirmed uploaded. Column names such as exan_unique and uplod_ok_time are written
 * here exactly as the tables spell them, and every insert, query and update must keep that
 * spelling.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.entity.UserDoQuestionRecordText;
import com.pelsato.kaotuofu.entity.UserIntersiveListeningResult;

import java.util.ArrayList;

public class UserDataBase {
	/**
	 * Shared handle that every method replaces with a freshly opened one; reads and writes use
	 * whatever the latest call opened.
	 */
	private SQLiteDatabase db;
	Context context;
	CreateDB cbd=null;
	/**
	 * Opens the database once at construction, although each method below opens it again before
	 * use.
	 */
	public UserDataBase(Context context) {
		this.context = context;
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
	}
	/**
	 * 检查用户id
	 * @param uid
	 * @return
	 */
	public boolean checkIsUserVersion(int uid){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		String sql = "select * from useInfo where useid = ?";
		Cursor cursor = db.rawQuery(sql, new String[] {uid+""} );
		if (cursor.getCount()>0) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
	
	//保存用户数据
	public boolean insertData(User user){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("useid",user.getUserid());
		values.put("usename", user.getUsername());
		values.put("userEmail", user.getEmail());
		values.put("userMobile", user.getPhoneNumber());
		values.put("favorite_counts", user.getDictation_number());
		values.put("practice_done_counts", user.getListening_number());
		values.put("listen_write_counts", user.getFinish_number());
		if (db.insert(TableEntity.User_useInfo, null, values)>0) {
			value = true;
		}
		return value;
	}
	/**
	 * 获取用户数据
	 * @param useid
	 * @return
	 */
	public User checkUserByUseID(String useid){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_useInfo, null ,"useid = ? ", new String[]{useid}, null, null,null);
		User mUser =null ;
		if (query!=null&&query.getCount()>0) {
			query.moveToFirst();
			mUser = new User();
			//读取用户信息
			mUser.setUserid(query.getInt(query.getColumnIndex("useid")));
			mUser.setUsername(query.getString(query.getColumnIndex("usename")));
			mUser.setEmail(query.getString(query.getColumnIndex("userEmail")));
			mUser.setPhoneNumber(query.getString(query.getColumnIndex("userMobile")));
			mUser.setDictation_number(query.getString(query.getColumnIndex("favorite_counts")));
			mUser.setListening_number(query.getString(query.getColumnIndex("practice_done_counts")));
			mUser.setFinish_number(query.getString(query.getColumnIndex("listen_write_counts")));
		}
		query.close();
		return mUser;
	}
	


	//保存精听训练结果
	public boolean insertIntensiveListeningResultData(String useId, String pid,String exam_unique,String lyric_id,
			String type,String is_upload_ok,String sync_time, String source, String secondTitle) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("useId", useId);
		values.put("pid", pid);
		values.put("exan_unique", exam_unique);
		values.put("lyric_id", lyric_id);
		values.put("type", type);
		values.put("is_upload_ok", is_upload_ok);
		values.put("sync_time", sync_time);
		values.put("source", source);
		values.put("second_title", secondTitle);
		
		if (db.insert(TableEntity.User_IntensiveListeningResult, null, values)>0) {
			value = true;
		}
		return value;
	}
	/**
	 * 保存某个分类ID下已经读过的页数
	 * @param useId
	 * @param secondClassId
	 * @param secondId
	 * @param is_read
	 * @return
	 */
	public boolean insertSecondIsReadData(String useId, String secondClassId, String secondId, String is_read,String secondFlag) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		String sql = "select secondId from "+TableEntity.User_secondIsRead+" where useid = ? and secondClass = ? and secondId = ? and secondFlag = ? ";
		Cursor cursor = db.rawQuery(sql, new String[]{ useId, secondClassId,secondId,secondFlag});
		boolean value=false;
		if(cursor.getCount()==0){
			ContentValues values = new ContentValues();
			values.put("useid", useId);
			values.put("secondClass", secondClassId);
			values.put("secondId", secondId);
			values.put("is_read", is_read);
			values.put("secondFlag", secondFlag);
			if (db.insert(TableEntity.User_secondIsRead, null, values)>0) {
				value = true;
			}
		}
		cursor.close();
		if(db!=null){
			db.close();
		}
		return value;
	}
	/**
	 * Collects every secondId marked for this user, class and flag, in cursor order. The list is
	 * empty when nothing matches or when reading throws, and the finally block closes both the
	 * cursor and the database.
	 */
	public ArrayList<String> checkSecondIsReadData(String useId,String secondClassId,String secondFlag){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		String sql = "select secondId from "+TableEntity.User_secondIsRead+" where useid = ? and secondClass = ? and secondFlag = ? ";
		ArrayList<String> readList = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, new String[]{ useId, secondClassId,secondFlag});
		try {
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					readList.add(cursor.getString(cursor.getColumnIndex("secondId")));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
			db.close();
		}
		return readList;
	}
	
	/**
	 * 保存听写进度
	 * @param useid
	 * @param pid
	 * @param type
	 * @param num_sentence
	 * @return
	 */
	public boolean insertDictationProgress(String useid,String pid,String type,String num_sentence,String sum_sentence) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor cursor = db.rawQuery("select * from "+TableEntity.User_dictationListenRecord+" where useid = ? and pid = ? and type = ? and sum_sentence = ?", new String[]{useid,pid,type,sum_sentence});
		boolean value=false;
		if(cursor.getCount()==0){
			ContentValues values = new ContentValues();
			values.put("useid", useid);
			values.put("pid", pid);
			values.put("type", type);
			values.put("num_sentence", num_sentence);
			values.put("sum_sentence", sum_sentence);
			
			if (db.insert(TableEntity.User_dictationListenRecord, null, values)>0) {
				value = true;
			}
		}else {
			ContentValues values = new ContentValues();
			values.put("num_sentence", num_sentence);
			if (db.update(TableEntity.User_dictationListenRecord, values," useid = ? and pid = ? and type = ? ", new String[]{useid,pid,type})>0) {
				value = true;
			}
		}
		return value;
	}
	/**
	 * 检查听写进度
	 * 
	 */
	
	public String checkDictationProgress(String useid,String pid,String type) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		String sql = "select num_sentence from "+TableEntity.User_dictationListenRecord+" where useid = ? and pid = ? and type = ? ";
		Cursor cursor =null;
		String num ="0";
		try {
			cursor = db.rawQuery(sql, new String[]{ useid,pid,type});
			if (cursor.getCount()>0) {
				cursor.moveToFirst();
				num = cursor.getString(cursor.getColumnIndex("num_sentence"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor!=null) {
			cursor.close();
		}
		
		if(db!=null){
			db.close();
		}
		return num;
	}
	/**
	 * 保存做题结果
	 */
	public boolean insertDoQuestionResultData(String useId, String sync_time,  String pid, String result_list,
			String upload_ok_time, String is_upload_ok, String exam_unique, String right_number, String total_number) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("useid", useId);
		values.put("sync_time", sync_time);
		values.put("pid", pid);
		values.put("result_list", result_list);
		values.put("is_upload_ok", is_upload_ok);
		values.put("uplod_ok_time", upload_ok_time);
		values.put("exan_unique", exam_unique);
		values.put("right_number", right_number);
		values.put("total_number", total_number);
		if (db.insert(TableEntity.User_userDoQuestionRecord, null, values)>0) {
			value = true;
		}
		return value;
	}
	
	/**
	 * 更新用户信息
	 * @param user
	 * @return
	 */
	public boolean UpdateUserInfoData(User user){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("useid",user.getUserid());
		values.put("usename", user.getUsername());
		values.put("userEmail", user.getEmail());
		values.put("userMobile", user.getPhoneNumber());
		values.put("favorite_counts", user.getDictation_number());
		values.put("practice_done_counts", user.getListening_number());
		values.put("listen_write_counts", user.getFinish_number());
		if (db.update(TableEntity.User_useInfo, values ,"useid =?", new String[]{user.getUserid()+""})>0) {
			value = true;
		}
		return value;
	}
	/**
	 * 精听记录
	 * 
	 * 根據是否上傳id is_upload_ok('0'未上傳 ，'1’已成功上傳)
	 */
	public ArrayList<UserIntersiveListeningResult> getIntensiveListeningResult(String is_upload_ok){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_IntensiveListeningResult, null ,"is_upload_ok = ? ", new String[]{is_upload_ok}, null, null,null);
		ArrayList<UserIntersiveListeningResult> mUserIntersiveListeningResultList =new ArrayList<UserIntersiveListeningResult>();
		if (query!=null&&query.getCount()>0) {
			query.moveToFirst();
			while (!query.isAfterLast()) { 
				UserIntersiveListeningResult UILResult = new UserIntersiveListeningResult();
				UILResult.setUseid(query.getString(query.getColumnIndex("useId")));
				UILResult.setPid(query.getString(query.getColumnIndex("pid")));
				UILResult.setExam_unique(query.getString(query.getColumnIndex("exan_unique")));
				UILResult.setLyric_id(query.getString(query.getColumnIndex("lyric_id")));
				UILResult.setType(query.getString(query.getColumnIndex("type")));
				UILResult.setIs_upload_ok(query.getString(query.getColumnIndex("is_upload_ok")));
				UILResult.setSync_time(query.getString(query.getColumnIndex("sync_time")));
				mUserIntersiveListeningResultList.add(UILResult);
				query.moveToNext(); // 移动到下一条
			}
		}
		query.close();
		return mUserIntersiveListeningResultList;
	}
	
	/**
	 * 做题记录
	 * 0未上传，1已上传
	 */
	public ArrayList<UserDoQuestionRecordText> getUserDoQuestionRecord(String is_upload_ok){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_userDoQuestionRecord, null ,"is_upload_ok = ? ", new String[]{is_upload_ok}, null, null,null);
		ArrayList<UserDoQuestionRecordText> mUserDoQuestionRecordText =new ArrayList<UserDoQuestionRecordText>();
		if (query!=null&&query.getCount()>0) {
			query.moveToFirst();
			while (!query.isAfterLast()) { 
				UserDoQuestionRecordText record = new UserDoQuestionRecordText();
				record.setUseid(query.getString(query.getColumnIndex("useid")));
				record.setSync_time(query.getString(query.getColumnIndex("sync_time")));
				record.setPid(query.getString(query.getColumnIndex("pid")));
				String result_list = query.getString(query.getColumnIndex("result_list"));
				// Removes the wrapping characters: a stored "[1,0,1]" becomes "1,0,1". The stored
				// value needs at least two characters for this substring call to succeed.
				record.setResult_list(result_list.substring(1, result_list.length()-1));
				record.setIs_upload_ok(query.getString(query.getColumnIndex("is_upload_ok")));
				record.setUpload_ok_time(query.getString(query.getColumnIndex("uplod_ok_time")));
				record.setExam_unique(query.getString(query.getColumnIndex("exan_unique")));
				record.setRight_number(query.getString(query.getColumnIndex("right_number")));
				record.setTotal_number(query.getString(query.getColumnIndex("total_number")));
				mUserDoQuestionRecordText.add(record);
				query.moveToNext(); // 移动到下一条
			}
		}
		query.close();
		return mUserDoQuestionRecordText;
	}

	//按时间倒叙排列查询所有做题记录
	public ArrayList<UserDoQuestionRecordText> getAllUserDoQuestionRecord(){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_userDoQuestionRecord, null ,null, null, null, null,"sync_time DESC");
		ArrayList<UserDoQuestionRecordText> mUserDoQuestionRecordText =new ArrayList<UserDoQuestionRecordText>();
		if (query!=null&&query.getCount()>0) {
			query.moveToFirst();
			while (!query.isAfterLast()) { 
				UserDoQuestionRecordText record = new UserDoQuestionRecordText();
				record.setUseid(query.getString(query.getColumnIndex("useid")));
				record.setSync_time(query.getString(query.getColumnIndex("sync_time")));
				record.setPid(query.getString(query.getColumnIndex("pid")));
				String result_list = query.getString(query.getColumnIndex("result_list"));
				// Same wrapping removal as in getUserDoQuestionRecord, with the same two-character
				// minimum.
				record.setResult_list(result_list.substring(1, result_list.length()-1));
				record.setIs_upload_ok(query.getString(query.getColumnIndex("is_upload_ok")));
				record.setUpload_ok_time(query.getString(query.getColumnIndex("uplod_ok_time")));
				record.setExam_unique(query.getString(query.getColumnIndex("exan_unique")));
				record.setRight_number(query.getString(query.getColumnIndex("right_number")));
				record.setTotal_number(query.getString(query.getColumnIndex("total_number")));
				// Looks up the classification for this record's pid through SecondLevelDataBase
				// with the fixed first argument "1". This adds one lookup per returned record.
				SecondLevelDataBase sld = new SecondLevelDataBase(context);
				SecondClassification secondClassification=sld.getSecondClassificationListByQID("1", record.getPid());
				record.setSecondClassification(secondClassification);
				mUserDoQuestionRecordText.add(record);
				query.moveToNext(); // 移动到下一条
			}
		}
		query.close();
		return mUserDoQuestionRecordText;
	}
	
	//获得精听训练结果表里某type的所有记录，相邻的相同exan_unique表示同一次训练，只保留一条
	public ArrayList<UserIntersiveListeningResult> getAllIntensiveListeningRecord(String type){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_IntensiveListeningResult, null ,"type = ? ", new String[]{type}, null, null,"sync_time DESC");
		ArrayList<UserIntersiveListeningResult> mUserIntersiveListeningResultList =new ArrayList<UserIntersiveListeningResult>();
		if (query!=null&&query.getCount()>0) {
			query.moveToFirst();
			while (!query.isAfterLast()) { 
				UserIntersiveListeningResult UILResult = new UserIntersiveListeningResult();
				UILResult.setUseid(query.getString(query.getColumnIndex("useId")));
				UILResult.setPid(query.getString(query.getColumnIndex("pid")));
				UILResult.setExam_unique(query.getString(query.getColumnIndex("exan_unique")));
				UILResult.setLyric_id(query.getString(query.getColumnIndex("lyric_id")));
				UILResult.setType(query.getString(query.getColumnIndex("type")));
				UILResult.setIs_upload_ok(query.getString(query.getColumnIndex("is_upload_ok")));
				UILResult.setSync_time(query.getString(query.getColumnIndex("sync_time")));
				UILResult.setSource(query.getString(query.getColumnIndex("source")));
				UILResult.setSecondTitle(query.getString(query.getColumnIndex("second_title")));
				mUserIntersiveListeningResultList.add(UILResult);
				query.moveToNext(); // 移动到下一条
			}
		}
		query.close();
		//剔除相同的exanUnique
		ArrayList<UserIntersiveListeningResult> mUserIntersiveListeningResultList1 = new ArrayList<UserIntersiveListeningResult>();
		// Trace with exam_unique values A, A, B, A: index 0 is dropped because index 1 is also A,
		// then indices 1, 2 and 3 are kept. The final element is always kept, equal values
		// separated by another value stay separate, and an empty list gives an empty result.
		for (int i = 0; i < mUserIntersiveListeningResultList.size(); i++) {
			if (i<mUserIntersiveListeningResultList.size()-1) {
				if (!mUserIntersiveListeningResultList.get(i).getExam_unique().equals(mUserIntersiveListeningResultList.get(i+1).getExam_unique()) ) {
						mUserIntersiveListeningResultList1.add(mUserIntersiveListeningResultList.get(i));
				}
			}else if (i==mUserIntersiveListeningResultList.size()-1){
				mUserIntersiveListeningResultList1.add(mUserIntersiveListeningResultList.get(i));
			}
		}
		
		return mUserIntersiveListeningResultList1;
	}
	/**
	 * 根据sync_time 查询一组精听训练记录
	 * @param sync_time
	 * @return
	 */
	public int getAllIntensiveListeningRecordBySyncTime(String sync_time){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_IntensiveListeningResult, null ,"sync_time = ? ", new String[]{sync_time}, null, null,null);
		int number =0;
		if (query!=null&&query.getCount()>0) {
			query.moveToLast();
			number  = query.getCount();
		}
		query.close();
		return number;
	}

	/**
	 * 根据sync_time 查询一组做题记录
	 * @param sync_time
	 * @return
	 */
	public int getAllQuestionDoBySyncTime(String sync_time){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		Cursor query = db.query(TableEntity.User_userDoQuestionRecord, null ,"sync_time = ? ", new String[]{sync_time}, null, null,null);
		int number =0;
		if (query!=null&&query.getCount()>0) {
			query.moveToLast();
			number  = query.getCount();
		}
		query.close();
		return number;
	}
	
	/**
	 * 更新精听训练记录
	 * 
	 */
	public boolean UpdateIntensiveListeningResult(String exam_unique,String lyric_id){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("is_upload_ok", "1");
		if (db.update(TableEntity.User_IntensiveListeningResult, values ,"exan_unique =? and lyric_id = ?", new String[]{exam_unique,lyric_id})>0) {
			value = true;
		}
		return value;
	}
	/**
	 * 更新做题记录
	 * @param exam_unique
	 * @param pid
	 * @return
	 */
	public boolean UpdateuserDoQuestionResult(String exam_unique,String pid){
		CreateDB cbd = new CreateDB(context);
		db = cbd.openUseOffineDatabase();
		boolean value=false;
		ContentValues values = new ContentValues();
		values.put("is_upload_ok", "1");
		values.put("uplod_ok_time", System.currentTimeMillis());
		if (db.update(TableEntity.User_userDoQuestionRecord, values ,"exan_unique =? and pid = ?", new String[]{exam_unique,pid})>0) {
			value = true;
		}
		return value;
	}
	
	
}
