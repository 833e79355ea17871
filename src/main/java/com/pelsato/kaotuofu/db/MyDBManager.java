/*
 * Maps rows of the app's local SQLite tables to and from entity objects: audio recordings,
 * practice progress, question and dictation logs, bookmarked items and collected words. One shared
 * connection is opened in the constructor, and every method runs its SQL on it directly. Most
 * queries take a full SQL string from the caller and read fixed column names from the result, so
 * each query must select every column its method reads. Inserts compile one statement inside a
 * transaction and leave the id column unbound. Updates and deletes go through ContentValues and a
 * WHERE clause built with ? placeholders. query_ReadRecord also opens a second database file on
 * the side to add question details.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.ProgressEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.SpeakAudioRecordBean;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDBManager {

	/**
	 * Lazily created by getInstance and shared from then on; the constructor is public too, so
	 * code calling it directly gets an object separate from this one.
	 */
	private static MyDBManager instance;
	/**
	 * Writable handle that every method uses. It stays null if opening the database failed in the
	 * constructor.
	 */
	private SQLiteDatabase db;
	private MyDBHelper helper;
	/**
	 * Kept so that ShareUtils (for the stored user id) and OpenDBHelper can be built later.
	 * Through getInstance this is the application context.
	 */
	private Context mContext;
	

	public MyDBManager(Context context) {
		mContext = context;
		// The helper is created first so that getWritableDatabase can create or open the schema.
		// Any exception it throws is printed and swallowed, which leaves db null; only some of the
		// collect_word methods test for that.
		helper = new MyDBHelper(context);
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取单例
	 */
	public synchronized static MyDBManager getInstance(Context context) {
		// The method is synchronized, so two threads making the first call at the same time still
		// create only one instance. Passing getApplicationContext() means the singleton never
		// holds the Activity or Service it was first called from.
		if (instance == null) {
			instance = new MyDBManager(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 查询录音录像全部记录
	 */
	public List<RecordEntity> query_audio(String sql) {
		List<RecordEntity> rdlist = new ArrayList<RecordEntity>();
		// The caller's SQL runs as given, with no bind arguments. It must select all fourteen
		// columns read below, because each value is looked up by column name.
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			RecordEntity rd = new RecordEntity();
			rd.setId(c.getString(c.getColumnIndex("id")));
			rd.setQid(c.getString(c.getColumnIndex("qid")));
			rd.setTitle(c.getString(c.getColumnIndex("title")));
			rd.setTitle_ch(c.getString(c.getColumnIndex("title_ch")));
			rd.setTitle_en(c.getString(c.getColumnIndex("title_en")));
			rd.setQuestion(c.getString(c.getColumnIndex("question")));
			rd.setScore_1(c.getString(c.getColumnIndex("score_1")));
			rd.setScore_2(c.getString(c.getColumnIndex("score_2")));
			rd.setScore_3(c.getString(c.getColumnIndex("score_3")));
			rd.setExtend_1(c.getString(c.getColumnIndex("extend_1")));
			rd.setUid(c.getString(c.getColumnIndex("uid")));
			rd.setRecordtime(c.getString(c.getColumnIndex("recordtime")));
			rd.setFilename(c.getString(c.getColumnIndex("filename")));
			rd.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			// Filenames are made to end up with ".mp3": "rec_12" becomes "rec_12.mp3". "a.mp3.bak"
			// is left as it is, because the test is contains and not endsWith. A null filename
			// makes the contains call throw.
			if (rd.getFilename().contains(".mp3")) {
				rdlist.add(rd);
			} else {
				rd.setFilename(rd.getFilename()+".mp3");
				rdlist.add(rd);
			}
			
		}
		c.close();
		return rdlist;
	}
	
	/**
	 * 新增录音录像记录
	 */
	public void add_audio(String qid, String uid, String title, String title_en,
			String title_ch, String question, String score_1, String score_2,
			String score_3, String recordtime, String filename,
			String createdate, String extend_1,
			String exten_2) {
		
	}
	public void add_audio(String qid, String uid, String title, String title_en,
			String title_ch, String question, int score_1, int score_2,
			int score_3, String recordtime, String filename,
			String createdate, String extend_1,
			String exten_2) {
		// Fifteen placeholders, but binding starts at position 2. Position 1 (id) is never bound
		// and so goes in as NULL, which leaves the id value to the table's own definition.
		String sql = "INSERT INTO audio_record (id,qid,uid,title,title_en,title_ch,question,score_1,score_2,score_3,recordtime,filename,createdate,extend_1,extend_2) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// A transaction is started before compiling. If any bind or execute throws,
		// setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
		// The exception still reaches the caller.
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		// SQLiteStatement.bindString rejects null. Every String argument here must be non-null, or
		// the call throws and nothing is inserted.
		stmt.bindString(2, qid);
		stmt.bindString(3, uid);
		stmt.bindString(4, title);
		stmt.bindString(5, title_en);
		stmt.bindString(6, title_ch);
		stmt.bindString(7, question);
		// The integer scores are stored as text, so 85 is bound as "85".
		stmt.bindString(8, score_1+"");
		stmt.bindString(9, score_2+"");
		stmt.bindString(10, score_3+"");
		stmt.bindString(11, recordtime);
		stmt.bindString(12, filename);
		stmt.bindString(13, createdate);
		stmt.bindString(14, extend_1);
		stmt.bindString(15, exten_2);
		stmt.execute();
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			// The statement is closed before the transaction ends. Both steps run whether or not
			// the insert worked.
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * 查询做题进度全部记录
	 */
	public List<ProgressEntity> query_progress(String sql) {
		List<ProgressEntity> pelist = new ArrayList<ProgressEntity>();
		// Looks the table up in sqlite_master first. When user_progress does not exist the method
		// returns an empty list, instead of letting the caller's query fail on a missing table.
		String table_sql = "select count(*) as c from Sqlite_master where type ='table' and name ='user_progress'";
		Cursor cursor = db.rawQuery(table_sql, null);
		if (cursor.moveToNext()) {
			// A count(*) query always yields exactly one row, so moveToNext is true here. Only a
			// count above zero lets the caller's SQL run.
			int count = cursor.getInt(0);
			if (count > 0) {
				Cursor c = db.rawQuery(sql, null);
				while (c.moveToNext()) {
					ProgressEntity pe = new ProgressEntity();
					pe.setId(c.getString(c.getColumnIndex("id")));
					pe.setQid(c.getString(c.getColumnIndex("qid")));
					pe.setType(c.getString(c.getColumnIndex("type")));
					pe.setLasttime(c.getString(c.getColumnIndex("lasttime")));
					pe.setFinish(c.getString(c.getColumnIndex("finish")));
					pe.setUid(c.getString(c.getColumnIndex("uid")));
					pelist.add(pe);
				}
				c.close();
			}
		}
		cursor.close();
		return pelist;
	}

	/**
	 * 新增做题进度记录
	 */
	public void add_progress(String qid, String type, String uid,
			String lasttime, String finish) {
		// As in the other inserts, id (position 1) is never bound. All five strings must be
		// non-null for bindString.
		String sql = "INSERT INTO user_progress (id,qid,type,uid,lasttime,finish) VALUES (?, ?, ?, ?, ?, ?)";
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		stmt.bindString(2, qid);
		stmt.bindString(3, type);
		stmt.bindString(4, uid);
		stmt.bindString(5, lasttime);
		stmt.bindString(6, finish);

		stmt.execute();
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * 更新做题进度
	 */
	public void update_progress(String qid, String lasttime, String finish) {
		ContentValues cv = new ContentValues();
		cv.put("lasttime", lasttime);
		cv.put("finish", finish);
		// Matches on qid alone, so every user_progress row with that qid is updated, whatever its
		// uid or type. If no row matches, nothing changes and no row is added.
		db.update("user_progress", cv, "qid=?", new String[] { qid });
	}

	/**
	 * 插入练习题记录
	 */
	public void add_question(List<String> list, String date, String qid,
			String question_result, String uid,String result_list,String upload_success) {
		// log_title, log_title_en and log_title_ch come from the list, so the list needs at least
		// three elements.
		String sql = "INSERT INTO learning_log (id,qid,log_title,log_title_en,log_title_ch,log_time,question_result,uid,result_list,upload_success) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		stmt.bindString(2, qid);
		// The index order is not the column order. Element 2 goes to log_title, element 0 to
		// log_title_en and element 1 to log_title_ch. For ["Title","标题","T3"], log_title is "T3",
		// log_title_en is "Title" and log_title_ch is "标题".
		stmt.bindString(3, list.get(2));
		stmt.bindString(4, list.get(0));
		stmt.bindString(5, list.get(1));
		stmt.bindString(6, date);
		stmt.bindString(7, question_result);
		stmt.bindString(8, uid);
		stmt.bindString(9, result_list);
		stmt.bindString(10, upload_success);
		stmt.execute();
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			stmt.close();
			db.endTransaction();
		}
	}
	
	/**
	 * 插入专题练习题记录
	 */
	public void add_questionZT(List<String> list, String date, String qid,
			String question_result, String uid,String result_list,String upload_success, String exam_unique) {
		// The same insert as add_question, with one more column, exam_unique. The list uses the
		// same index mapping: 2 goes to log_title, 0 to _en and 1 to _ch.
		String sql = "INSERT INTO learning_log (id,qid,log_title,log_title_en,log_title_ch,log_time,question_result,uid,result_list,upload_success,exam_unique) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		stmt.bindString(2, qid);
		stmt.bindString(3, list.get(2));
		stmt.bindString(4, list.get(0));
		stmt.bindString(5, list.get(1));
		stmt.bindString(6, date);
		stmt.bindString(7, question_result);
		stmt.bindString(8, uid);
		stmt.bindString(9, result_list);
		stmt.bindString(10, upload_success);
		// exam_unique is the value that query_ReadRecordTime and query_questionRecord read back
		// later. It must be non-null.
		stmt.bindString(11, exam_unique);
		stmt.execute();
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			stmt.close();
			db.endTransaction();
		}
	}
	
	/**
	 * 更新练习题上传状态
	 */
	public void update_question_success(String id, String upload_success) {
		ContentValues cv = new ContentValues();
		cv.put("upload_success", upload_success);
		// Only the upload flag of the row with this id changes. The log content is not touched.
		db.update("learning_log", cv, "id=?", new String[] { id });
	}

	/**
	 * 修改题目做题记录
	 */
	public void update_question(String id, String date, String question_result,String result_list) {
		ContentValues cv = new ContentValues();
		cv.put("log_time", date);
		cv.put("question_result", question_result);
		cv.put("result_list", result_list);
		// Rewrites the time, result and result_list of one existing learning_log row chosen by id.
		// No new row is added.
		db.update("learning_log", cv, "id=?", new String[] { id });
	}

	/**
	 * 查询练习全部记录
	 */
	public List<QuestionRecordEntity> query_questionRecord(String sql) {
		List<QuestionRecordEntity> qrelist = new ArrayList<QuestionRecordEntity>();
		// Runs the caller's SQL. The try inside the loop makes any row that throws while being
		// read get dropped silently, and the loop goes on to the next row.
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			try {
				QuestionRecordEntity qre = new QuestionRecordEntity();
				qre.setId(c.getString(c.getColumnIndex("id")));
				qre.setQid(c.getString(c.getColumnIndex("qid")));
				qre.setLog_title(c.getString(c.getColumnIndex("log_title")));
				qre.setLog_title_en(c.getString(c.getColumnIndex("log_title_en")));
				qre.setLog_title_ch(c.getString(c.getColumnIndex("log_title_ch")));
				qre.setLog_time(c.getString(c.getColumnIndex("log_time")));
				qre.setQuestion_result(c
						.getString(c.getColumnIndex("question_result")));
				qre.setResult_list(c.getString(c.getColumnIndex("result_list")));
				// exam_unique is read for every row. A query that does not select this column can
				// make each row throw, and with the catch below the result is an empty list.
				qre.setExam_unique(c.getString(c.getColumnIndex("exam_unique")));
				qrelist.add(qre);
			} catch (Exception e) {
			}
			
		}
		c.close();
		return qrelist;
	}

	/**
	 * 删除做题记录
	 */
	public void delete_questionRecord(String id) {
		// Removes at most the rows that share this id. Deleting an id that doesn't exist does
		// nothing.
		db.delete("learning_log", "id=?", new String[] {id});
	}
	
	/**
	 * 退出登录时
	 * 做题记录批量删除做题记录
	 */
	public void delete_local_question(String uid) {
		// Clears every learning_log row of the given user. This is called when the user logs out,
		// as the Chinese doc says.
		db.delete("learning_log", "uid=?", new String[] {uid});
	}
	
	/**
	 * 退出登录时
	 * 先听后写记录批量删除做题记录
	 */
	public void delete_local_dictation(String uid) {
		// The dictation_log counterpart of delete_local_question. All rows for the uid are
		// removed.
		db.delete("dictation_log", "uid=?", new String[] {uid});
	}
	
	/**
	 * 插入听写
	 */
	public void add_dictation(List<String> list, String date, String qid,
			String type, String dictation_result, String dictation_total,
			String upload_success, String uid, String result_list) {
		String sql = "INSERT INTO dictation_log (id,qid,type,log_title,log_title_en,log_title_ch,log_time,zhiding,dictation_result,dictation_total,upload_success,uid,result_list) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		db.beginTransaction();
		SQLiteStatement stmt = db.compileStatement(sql);
		// Anything thrown while binding or executing is caught here and leaves the transaction
		// unmarked, so no row is added; the caller gets no exception, as none of them catches one.
		try {
			// The bindings mirror add_question: list element 2 goes to log_title, 0 to
			// log_title_en and 1 to log_title_ch. Position 1 (id) stays unbound.
			stmt.bindString(2, qid);
			stmt.bindString(3, type);
			stmt.bindString(4, list.get(2));
			stmt.bindString(5, list.get(0));
			stmt.bindString(6, list.get(1));
			stmt.bindString(7, date);
			// New dictation rows always start with zhiding "0". Only update_zhiding changes it
			// afterwards.
			stmt.bindString(8, "0");
			stmt.bindString(9, dictation_result);
			stmt.bindString(10, dictation_total);
			stmt.bindString(11, upload_success);
			stmt.bindString(12, uid);
			stmt.bindString(13, result_list);
			stmt.execute();
			stmt.clearBindings();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * 修改记录表
	 */
	public void update_dictation(String id, String date,
			String dictation_result, String dictation_total,String result_list) {
		ContentValues cv = new ContentValues();
		cv.put("log_time", date);
		cv.put("dictation_result", dictation_result);
		cv.put("dictation_total", dictation_total);
		cv.put("result_list", result_list);
		// Rewrites the result fields of one dictation_log row chosen by id. upload_success and
		// zhiding are left as they are.
		db.update("dictation_log", cv, "id=?", new String[] { id });
	}
	
	/**
	 * 更新上传状态
	 */
	public void update_dictation_success(String id, String upload_success) {
		ContentValues cv = new ContentValues();
		cv.put("upload_success", upload_success);
		// Sets only the upload flag of the row with this id.
		db.update("dictation_log", cv, "id=?", new String[] { id });
	}

	/**
	 * 查询听写全部记录
	 */
	public List<DictationRecordEntity> query_listenRecord(String sql) {
		List<DictationRecordEntity> qrelist = new ArrayList<DictationRecordEntity>();
		// Reads a fixed set of dictation_log columns. uid and upload_success are not read, so the
		// returned entities never carry them.
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			DictationRecordEntity dre = new DictationRecordEntity();
			dre.setId(c.getString(c.getColumnIndex("id")));
			dre.setQid(c.getString(c.getColumnIndex("qid")));
			dre.setType(c.getString(c.getColumnIndex("type")));
			dre.setLog_title(c.getString(c.getColumnIndex("log_title")));
			dre.setLog_title_en(c.getString(c.getColumnIndex("log_title_en")));
			dre.setLog_title_ch(c.getString(c.getColumnIndex("log_title_ch")));
			dre.setLog_time(c.getString(c.getColumnIndex("log_time")));
			dre.setZhiding(c.getString(c.getColumnIndex("zhiding")));
			dre.setDictation_result(c
					.getString(c.getColumnIndex("dictation_result")));
			dre.setDictation_total(c
					.getString(c.getColumnIndex("dictation_total")));
			dre.setResult_list(c.getString(c.getColumnIndex("result_list")));
			qrelist.add(dre);
		}
		c.close();
		return qrelist;
	}
	
	
	public List<CloudPracticeItemEntity> query_listenRecordZt(String sql, String... args) {
		List<CloudPracticeItemEntity> qrelist = new ArrayList<CloudPracticeItemEntity>();
		// The varargs are bound to the ? placeholders in the caller's SQL. With no args, the SQL
		// must not contain any placeholders.
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			CloudPracticeItemEntity dre = new CloudPracticeItemEntity();
			// type_lw 0 marks an item built from dictation_log. The sibling methods use 1 for
			// learning_log and 3 for reading records. log_title goes to sortseq, log_title_en to
			// title and log_title_ch to title_zh.
			dre.setType_lw(0);
			dre.setUid(c.getString(c.getColumnIndex("uid")));
			dre.setQid(c.getString(c.getColumnIndex("qid")));
			dre.setSortseq(c.getString(c.getColumnIndex("log_title")));
			dre.setTitle(c.getString(c.getColumnIndex("log_title_en")));
			dre.setTitle_zh(c.getString(c.getColumnIndex("log_title_ch")));
			dre.setTime(c.getString(c.getColumnIndex("log_time")));
			// For dictation, the completion count comes from dictation_total.
			dre.setCompletecount(c
					.getString(c.getColumnIndex("dictation_total")));
			qrelist.add(dre);
		}
		c.close();
		return qrelist;
	}
	
	public List<CloudPracticeItemEntity> query_questionRecordZt(String sql, String... args) {
		List<CloudPracticeItemEntity> qrelist = new ArrayList<CloudPracticeItemEntity>();
		// Same mapping as query_listenRecordZt, but over learning_log rows.
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			CloudPracticeItemEntity dre = new CloudPracticeItemEntity();
			// type_lw 1 marks an item built from learning_log. Here the completion count comes
			// from question_result instead of dictation_total.
			dre.setType_lw(1);
			dre.setUid(c.getString(c.getColumnIndex("uid")));
			dre.setQid(c.getString(c.getColumnIndex("qid")));
			dre.setSortseq(c.getString(c.getColumnIndex("log_title")));
			dre.setTitle(c.getString(c.getColumnIndex("log_title_en")));
			dre.setTitle_zh(c.getString(c.getColumnIndex("log_title_ch")));
			dre.setTime(c.getString(c.getColumnIndex("log_time")));
			dre.setCompletecount(c
					.getString(c.getColumnIndex("question_result")));
			qrelist.add(dre);
		}
		c.close();
		return qrelist;
	}
	
	
	public List<CloudPracticeItemEntity> query_ReadRecord(String sql, String... args) {
		List<CloudPracticeItemEntity> list = new ArrayList<CloudPracticeItemEntity>();
		Cursor c = db.rawQuery(sql, args);
		// A second database, "toeflapp.sqlite" under Configs.local_path, is opened once for the
		// whole loop. It supplies the title, section and order_index that the caller's rows do not
		// have.
		SQLiteDatabase sqliteDB = new OpenDBHelper(mContext).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		while (c.moveToNext()) {
			
			String sheet_id = c.getString(c.getColumnIndex("sheet_id"));
			CloudPracticeItemEntity itemBean = new CloudPracticeItemEntity();
			itemBean.setSortseq(c.getString(c.getColumnIndex("titleText")));
			itemBean.setSheet_id(sheet_id);
			itemBean.setTime(c.getString(c.getColumnIndex("time")));
			itemBean.setCompletecount(c.getString(c.getColumnIndex("accuracy")));
			// type_lw 3 marks an item built from a reading record.
			itemBean.setType_lw(3);
			
			// sheet_id is appended to the SQL unquoted. A sheet_id of 42 gives "... where id=42".
			// A null sheet_id gives "id=null", which matches no row.
			Cursor cursor = sqliteDB.rawQuery("SELECT * FROM readquestion where id="+sheet_id, null);
			// If several readquestion rows share the id, the last one read wins. If there are
			// none, the title, section and order_index fields are left unset, and the item is
			// still added.
			while(cursor.moveToNext()){
				itemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				itemBean.setSection(cursor.getString(cursor.getColumnIndex("section")));
				itemBean.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index")));
			}
			list.add(itemBean);
			cursor.close();
		}
		c.close();
		// The second database is closed only after every per-row lookup, because the loop above
		// needs it open.
		if (sqliteDB != null) {
			sqliteDB.close();
		}
		return list;
	}
	
	/**
	 * 获取全部的阅读时间
	 */
	public List<String> query_ReadRecordTime(String sql){
		List<String> list = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, null);
		SQLiteDatabase sqliteDB = new OpenDBHelper(mContext).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		if (sqliteDB != null) {
			sqliteDB.close();
		}
		// Collects the exam_unique value of each row in cursor order. Duplicates and nulls are
		// kept as they are.
		while (c.moveToNext()) {
			String timeDB = c.getString(c.getColumnIndex("exam_unique"));
			list.add(timeDB);
		
		}
		c.close();
		return list;
	}
	
	/**
	 * 删除听写记录
	 */
	public void delete_dictationRecord(String id) {
		// Deletes one dictation_log row by id.
		db.delete("dictation_log", "id=?", new String[] { id });
	}
	
	/**
	 * 置顶听写
	 */
	public void update_zhiding(String id,String zhiding){
		// zhiding is stored as given. add_dictation always inserts "0", so this method is what
		// changes it.
		ContentValues cv = new ContentValues();  
		cv.put("zhiding", zhiding);//置顶
		db.update("dictation_log", cv, "id=?", new String[] { id });  
	}
	
	/**
	 * 插入收藏标签
	 */
	public void add_collect(CollectEntity collectEntity) {
		// Nineteen columns, but binding starts at 2, so id stays NULL. Every getter on
		// collectEntity must return non-null, because bindString rejects null.
		String sql = "INSERT INTO user_label_jj (id,type,uid,jid,createTime,q_source,is_favorite,lastmodifyTime,upload_success," +
				"title_1,title_2,content_en,content_zh,question_type,question_title,question_option,question_title_little,answer,lid) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		db.beginTransaction();
		// Same transaction pattern as add_audio. A failed bind rolls the insert back, and the
		// exception reaches the caller.
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		stmt.bindString(2, collectEntity.getType());
		stmt.bindString(3, collectEntity.getUid());
		stmt.bindString(4, collectEntity.getJid());
		stmt.bindString(5, collectEntity.getCreateTime());
		stmt.bindString(6, collectEntity.getQ_source());
		stmt.bindString(7, collectEntity.getIs_favorite());
		stmt.bindString(8, collectEntity.getLastmodifyTime());
		stmt.bindString(9, collectEntity.getUpload_success());
		stmt.bindString(10, collectEntity.getTitle_1());
		stmt.bindString(11, collectEntity.getTitle_2());
		stmt.bindString(12, collectEntity.getContent_en());
		stmt.bindString(13, collectEntity.getContent_zh());
		stmt.bindString(14, collectEntity.getQuestion_type());
		stmt.bindString(15, collectEntity.getQuestion_title());
		stmt.bindString(16, collectEntity.getQuestion_option());
		stmt.bindString(17, collectEntity.getQuestion_title_little());
		stmt.bindString(18, collectEntity.getAnswer());
		// lid takes the last placeholder even though it is not next to the other ids in the column
		// list. The binding order has to follow the SQL text exactly.
		stmt.bindString(19, collectEntity.getLid());
		stmt.execute();
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * 查询标签列表
	 */
	public List<CollectEntity> query_collectTitle(String sql) {
		List<CollectEntity> celist = new ArrayList<CollectEntity>();
		// Only title_1 is read, so the caller's query needs to select just that column. All other
		// fields of each entity stay unset.
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			CollectEntity collectEntity = new CollectEntity();
			collectEntity.setTitle_1(c.getString(c.getColumnIndex("title_1")));
			celist.add(collectEntity);
		}
		c.close();
		return celist;
	}
	
	/**
	 * 查询收藏全部记录
	 */
	public List<CollectEntity> query_collect(String sql, String... args) {
		List<CollectEntity> celist = new ArrayList<CollectEntity>();
		// The args fill the ? placeholders in the caller's SQL. Nineteen columns are read by name,
		// so the query must select all of them.
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			CollectEntity collectEntity = new CollectEntity();
			collectEntity.setId(c.getString(c.getColumnIndex("id")));
			collectEntity.setType(c.getString(c.getColumnIndex("type")));
			collectEntity.setUid(c.getString(c.getColumnIndex("uid")));
			collectEntity.setJid(c.getString(c.getColumnIndex("jid")));
			collectEntity.setLid(c.getString(c.getColumnIndex("lid")));
			collectEntity.setCreateTime(c.getString(c.getColumnIndex("createTime")));
			collectEntity.setQ_source(c.getString(c.getColumnIndex("q_source")));
			collectEntity.setIs_favorite(c.getString(c.getColumnIndex("is_favorite")));
			collectEntity.setLastmodifyTime(c.getString(c.getColumnIndex("lastmodifyTime")));
			collectEntity.setUpload_success(c.getString(c.getColumnIndex("upload_success")));
			collectEntity.setTitle_1(c.getString(c.getColumnIndex("title_1")));
			collectEntity.setTitle_2(c.getString(c.getColumnIndex("title_2")));
			collectEntity.setContent_en(c.getString(c.getColumnIndex("content_en")));
			collectEntity.setContent_zh(c.getString(c.getColumnIndex("content_zh")));
			collectEntity.setQuestion_type(c.getString(c.getColumnIndex("question_type")));
			collectEntity.setQuestion_title(c.getString(c.getColumnIndex("question_title")));
			collectEntity.setQuestion_option(c.getString(c.getColumnIndex("question_option")));
			collectEntity.setQuestion_title_little(c.getString(c.getColumnIndex("question_title_little")));
			collectEntity.setAnswer(c.getString(c.getColumnIndex("answer")));
			celist.add(collectEntity);
		}
		c.close();
		return celist;
	}

	public List<Upload_collect_entity> queryUnUploadEntitys(String uid) {
		List<Upload_collect_entity> uploads = new ArrayList<Upload_collect_entity>();

		// Picks the current user's rows whose upload_success is 1. update_Is_favorite sets that
		// value, so 1 marks a change still to be sent.
		Cursor c = db.rawQuery("select type,uid,jid,q_source,is_favorite,lastmodifyTime,lid from user_label_jj where upload_success = 1 and uid = ?", new String[]{uid});
		while (c.moveToNext()) {
			Upload_collect_entity upload = new Upload_collect_entity();
			upload.setType(c.getString(c.getColumnIndex("type")));
			upload.setUid(c.getString(c.getColumnIndex("uid")));
			upload.setJid(c.getString(c.getColumnIndex("jid")));
			upload.setQ_source(c.getString(c.getColumnIndex("q_source")));
			upload.setIs_favorite(c.getString(c.getColumnIndex("is_favorite")));
			upload.setLastmodifyTime(c.getString(c.getColumnIndex("lastmodifyTime")));
			// The lid column is carried in the upload entity's qid field.
			upload.setQid(c.getString(c.getColumnIndex("lid")));
			uploads.add(upload);
		}
		c.close();
		return uploads;
	}

	/**
	 * 删除收藏记录
	 */
	public void delete_collect(String jid) {
		ShareUtils shareUtils = new ShareUtils(mContext);
		// The user id comes from ShareUtils with a default of 0. When no id is stored, only rows
		// whose uid is "0" are deleted.
		int userid = shareUtils.getInt("userid",0);
		db.delete("user_label_jj", "jid=? and uid = ?", new String[] { jid,String.valueOf(userid) });

	}
	
	/**
	 * 判断收藏是否存在
	 */
	public boolean isCollectionExist(String jid,String uid){
		boolean isExist = false;
		// Returns true when at least one user_label_jj row has this jid and uid, whatever its
		// is_favorite value is.
		Cursor cursor = db.rawQuery("select id from user_label_jj where jid = ? and uid = ?", new String[]{jid,String.valueOf(uid)});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}
	
	/**
	 * 某条记录是否收藏标识
	 */
	public void update_Is_favorite(String id,String is_favorite) {
		ShareUtils shareUtils = new ShareUtils(mContext);
		int userid = shareUtils.getInt("userid",0);
		ContentValues cv = new ContentValues();  
		cv.put("is_favorite", is_favorite);//是否加入收藏本
		// Every change made here marks the row with upload_success "1", so queryUnUploadEntitys
		// picks it up later.
		cv.put("upload_success", "1");
		if (is_favorite.equals("1")) {
			// createTime is reset only when favoriting. It is seconds since the epoch as text, so
			// 12345678 ms is stored as "12345". is_favorite must be non-null, because equals is
			// called on it.
			cv.put("createTime", "" + System.currentTimeMillis() / 1000);
		}
		// lastmodifyTime uses the device's default time zone, in the "yyyy-MM-dd HH:mm:ss"
		// pattern.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cv.put("lastmodifyTime", df.format(new Date()));
		// The row is chosen by both id and the stored user id (0 when none is stored). An id that
		// belongs to another user matches nothing.
		db.update("user_label_jj", cv, "id= ? and uid = ?", new String[] { id, String.valueOf(userid) });  
	}

	/**
	 * 收藏文章
	 */
	public void updateIsFavoriteByJid(String jid, String lastmodifyTime, String uid , String is_favorite ,String upload_success){
		ContentValues cv = new ContentValues();
		cv.put("is_favorite",is_favorite);
		cv.put("upload_success", upload_success);
		cv.put("lastmodifyTime",lastmodifyTime);
		// Unlike update_Is_favorite, the caller supplies the uid, the timestamp and the upload
		// flag, and createTime is never touched.
		db.update("user_label_jj", cv, "jid= ? and uid = ?", new String[] { jid, uid });
	}


	/**
	 * 同步上传
	 */
	public void update_success(String id,String upload_success) {
		ContentValues cv = new ContentValues();  
		cv.put("upload_success", upload_success);
		// Chooses the row by id only, with no uid check.
		db.update("user_label_jj", cv, "id=?", new String[] { id });  
	}
	
	public List<CollectionWordEntity> getCollectionWords(String uId){
		List<CollectionWordEntity> collectionWordEntities = new ArrayList<CollectionWordEntity>();
		// When the database could not be opened, an empty list is returned instead of running the
		// query.
		if(db != null){
			// Only words with collectionStatus 1 count as collected. Rows that were uncollected
			// (set to another status by updateCollectionWordInfo) stay in the table but are
			// skipped here.
			Cursor cursor = db.rawQuery("SELECT * FROM collect_word WHERE userId = ? and collectionStatus = 1",new String[]{uId});
			while(cursor.moveToNext()){
				CollectionWordEntity entity = new CollectionWordEntity();
				entity.setWordId(cursor.getInt(cursor.getColumnIndex("wordId")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setQid(cursor.getString(cursor.getColumnIndex("qid")));
				entity.setJid(cursor.getString(cursor.getColumnIndex("jid")));
				entity.setWordContent(cursor.getString(cursor.getColumnIndex("wordContent")));
				entity.setProperty(cursor.getString(cursor.getColumnIndex("property")));
				entity.setUsPron(cursor.getString(cursor.getColumnIndex("usPron")));
				entity.setUkPron(cursor.getString(cursor.getColumnIndex("ukPron")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setCollectionStatus(cursor.getInt(cursor.getColumnIndex("collectionStatus")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setWordType(cursor.getInt(cursor.getColumnIndex("wordType")));
				collectionWordEntities.add(entity);
			}
			cursor.close();
		}
		return collectionWordEntities;
	}

	/**
	 * 根据qid查询收藏单词的列表
	 * */
	public List<CollectionWordEntity> getCollectionWordsByQid(String uId,String qid){
		List<CollectionWordEntity> collectionWordEntities = new ArrayList<CollectionWordEntity>();
		if(db != null){
			// The same as getCollectionWords, narrowed to one qid. A word collected under several
			// qids appears once per matching qid, and only once here.
			Cursor cursor = db.rawQuery("SELECT * FROM collect_word WHERE userId = ? and qid = ? and collectionStatus = 1",new String[]{uId,qid});
			while(cursor.moveToNext()){
				CollectionWordEntity entity = new CollectionWordEntity();
				entity.setWordId(cursor.getInt(cursor.getColumnIndex("wordId")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setQid(cursor.getString(cursor.getColumnIndex("qid")));
				entity.setJid(cursor.getString(cursor.getColumnIndex("jid")));
				entity.setWordContent(cursor.getString(cursor.getColumnIndex("wordContent")));
				entity.setProperty(cursor.getString(cursor.getColumnIndex("property")));
				entity.setUsPron(cursor.getString(cursor.getColumnIndex("usPron")));
				entity.setUkPron(cursor.getString(cursor.getColumnIndex("ukPron")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setCollectionStatus(cursor.getInt(cursor.getColumnIndex("collectionStatus")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setWordType(cursor.getInt(cursor.getColumnIndex("wordType")));
				collectionWordEntities.add(entity);
			}
			cursor.close();
		}
		return collectionWordEntities;

	}
	
	/**
	 * 添加单词收藏
	 */
	public void addCollectionWord(CollectionWordEntity mCollectionWordEntity){
		if(db != null){
			// isWordExist ignores collectionStatus. A word the user once uncollected under this
			// qid is updated in place instead of being inserted a second time. Example: wordId 7,
			// user 3, qid "q1" with status 0 goes to the else branch.
			boolean exist = isWordExist(mCollectionWordEntity.getWordId(),mCollectionWordEntity.getUserId(),mCollectionWordEntity.getQid());
			if(!exist){
				String sql = "INSERT INTO collect_word (id,wordId,userId,qid,jid,wordContent,property,usPron,ukPron,createTime,lastmodifyTime,collectionStatus,uploadStatus,wordType,spare1,spare2,spare3) " +
						"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				db.beginTransaction();
				SQLiteStatement stmt = db.compileStatement(sql);
				try {
				stmt.bindString(2, String.valueOf(mCollectionWordEntity.getWordId()));
				stmt.bindString(3, String.valueOf(mCollectionWordEntity.getUserId()));
				stmt.bindString(4,mCollectionWordEntity.getQid());//qid
				stmt.bindString(5,mCollectionWordEntity.getJid());//jid
				stmt.bindString(6,mCollectionWordEntity.getWordContent());
				stmt.bindString(7,mCollectionWordEntity.getProperty());
				// Missing pronunciations are stored as empty strings, because bindString would
				// throw on null. The other string fields get no such guard and must be non-null.
				if(mCollectionWordEntity.getUsPron() == null){
					stmt.bindString(8,"");
				}else {
					stmt.bindString(8,mCollectionWordEntity.getUsPron());
				}

				if(mCollectionWordEntity.getUkPron() == null){
					stmt.bindString(9,"");
				}else {
					stmt.bindString(9,mCollectionWordEntity.getUkPron());
				}

				stmt.bindString(10,mCollectionWordEntity.getCreateTime());
				stmt.bindString(11,mCollectionWordEntity.getLastmodifyTime());
				stmt.bindString(12,String.valueOf(mCollectionWordEntity.getCollectionStatus()));
				stmt.bindString(13,String.valueOf(mCollectionWordEntity.getUploadStatus()));
				stmt.bindString(14,String.valueOf(mCollectionWordEntity.getWordType()));
				// The three spare columns are always filled with empty strings.
				stmt.bindString(15,"");
				stmt.bindString(16,"");
				stmt.bindString(17,"");
				stmt.execute();
				stmt.clearBindings();
				db.setTransactionSuccessful();
				} finally {
					stmt.close();
					db.endTransaction();
				}
			}else {
				// For an existing row, only qid, lastmodifyTime, collectionStatus and uploadStatus
				// are rewritten. wordContent, pronunciations and createTime keep their stored
				// values.
				updateCollectionWordInfo(mCollectionWordEntity.getWordId(),mCollectionWordEntity.getUserId(),mCollectionWordEntity.getQid(),
						mCollectionWordEntity.getLastmodifyTime(),mCollectionWordEntity.getCollectionStatus(),mCollectionWordEntity.getUploadStatus());
			}

		}
	}
	
	
	/**
	 * 判断单词是否存在
	 */
	public boolean isCollectionWordExist(int wordId,int uid){
		boolean isExist = false;
		// Checks across all qids. It is true if the word is collected (status 1) by this user
		// under any qid.
		Cursor cursor = db.rawQuery("select id from collect_word where wordId = ? and userId = ? and collectionStatus = 1",new String[]{String.valueOf(wordId),String.valueOf(uid)});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}

	/**
	 * 判断单词是否已经被收藏  添加qid
	 * 	判断收藏时   是否已经被学生  在当前的text下收藏过
	 * 	判断 收藏状态为1
	 * */
	public boolean isCollectionWordExist(int wordId,int uid,String qid){
		boolean isExist = false;
		// Like the two-argument form, but limited to one qid. A word collected under another qid
		// gives false.
		Cursor cursor = db.rawQuery("select id from collect_word where wordId = ? and userId = ? and qid = ? and collectionStatus = 1",new String[]{String.valueOf(wordId),String.valueOf(uid),qid});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}

	/**
	 * 判断单词是否存在
	 */
	public boolean isWordExist(int wordId,int uid,String qid){
		boolean isExist = false;
		// Has no collectionStatus filter, so uncollected rows count as existing too.
		// addCollectionWord relies on this to choose between insert and update.
		Cursor cursor = db.rawQuery("select id from collect_word where wordId = ? and userId = ? and qid = ?",new String[]{String.valueOf(wordId),String.valueOf(uid),qid});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}
	
	
	/**
	 * 判断单词是否存在
	 */
	public boolean isCollectionWordExist(String wordContent,int uid){
		boolean isExist = false;
		// Matches on the word text instead of the wordId, across all qids, and ignores
		// collectionStatus.
		Cursor cursor = db.rawQuery("select id from collect_word where wordContent = ? and userId = ?",new String[]{wordContent,String.valueOf(uid)});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}

	/**
	 * 判断单词是否存在
	 */
	public boolean isCollectionWordExist(String wordContent,int uid,String qid){
		boolean isExist = false;
		// Matches on word text, user and qid, and ignores collectionStatus.
		Cursor cursor = db.rawQuery("select id from collect_word where wordContent = ? and userId = ? and qid = ?",
				new String[]{wordContent,String.valueOf(uid),qid});
		if(cursor!=null){
			if(cursor.getCount()>0){
				isExist = true;
			}
			cursor.close();
		}
		return isExist;
	}
	
	/**
	 * 更新单词收藏状态
	 */
	public void updateCollectionWordInfo(int wordId,int userId,String lastmodifyTime,int collectionStatus,int uploadStatus){
		ContentValues cv = new ContentValues();  
		cv.put("lastmodifyTime", lastmodifyTime);
		cv.put("collectionStatus", collectionStatus);
		cv.put("uploadStatus", uploadStatus);
		// Without a qid in the WHERE clause, this changes the word's rows under every qid for that
		// user at once.
		db.update("collect_word", cv, "wordId = ? and userId = ?", new String[]{String.valueOf(wordId),String.valueOf(userId)}); 
	}

	/**
	 *  更新单词收藏状态
	 * */
	public void updateCollectionWordInfo(int wordId,int userId,String qid,String lastmodifyTime,int collectionStatus,int uploadStatus){
		ContentValues cv = new ContentValues();
		// qid is both written and used in the WHERE clause, so its stored value does not change.
		// Only rows with that exact qid, wordId and userId are updated.
		cv.put("qid", qid);
		cv.put("lastmodifyTime", lastmodifyTime);
		cv.put("collectionStatus", collectionStatus);
		cv.put("uploadStatus", uploadStatus);
		db.update("collect_word", cv, "qid = ? and wordId = ? and userId = ?", new String[]{qid,String.valueOf(wordId),String.valueOf(userId)}); 
	}
	
	/**
	 * 删除单词收藏
	 */
	public void deleteCollectionWord(int wordId,int userId){
		if(db != null){
			// Deletes every row of the word for this user, across all qids. When the database is
			// not open, nothing is done.
			db.delete("collect_word", "wordId = ? and userId = ?", new String[]{String.valueOf(wordId),String.valueOf(userId)});
		}
	}

	
	/**
	 * 获取未上传的单词 
	 */
	public List<CollectionWordEntity> getUploadCollectionWord(int userId){
		List<CollectionWordEntity> collectionWordEntities = new ArrayList<CollectionWordEntity>();
		if(db != null){
			// Here a pending upload is uploadStatus 0. This is the opposite of user_label_jj,
			// where pending is upload_success 1. Both collected and uncollected rows are returned,
			// so status changes get sent too.
			Cursor cursor = db.rawQuery("SELECT * FROM collect_word WHERE userId = ? and uploadStatus = 0",new String[]{String.valueOf(userId)});
			while(cursor.moveToNext()){
				CollectionWordEntity entity = new CollectionWordEntity();
				entity.setWordId(cursor.getInt(cursor.getColumnIndex("wordId")));
				entity.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
				entity.setQid(cursor.getString(cursor.getColumnIndex("qid")));
				entity.setJid(cursor.getString(cursor.getColumnIndex("jid")));
				entity.setWordContent(cursor.getString(cursor.getColumnIndex("wordContent")));
				entity.setProperty(cursor.getString(cursor.getColumnIndex("property")));
				entity.setUsPron(cursor.getString(cursor.getColumnIndex("usPron")));
				entity.setUkPron(cursor.getString(cursor.getColumnIndex("ukPron")));
				entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				entity.setLastmodifyTime(cursor.getString(cursor.getColumnIndex("lastmodifyTime")));
				entity.setCollectionStatus(cursor.getInt(cursor.getColumnIndex("collectionStatus")));
				entity.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
				entity.setWordType(cursor.getInt(cursor.getColumnIndex("wordType")));
				collectionWordEntities.add(entity);
			}
			cursor.close();
		}
		return collectionWordEntities;
		
	}

	/**
	 *
	 * read 记录
     */
	public List<ReadDatasBean> query_ReadQuestionRecord(String sql){
		List<ReadDatasBean> qrelist = new ArrayList<ReadDatasBean>();
		// Reads the summary columns of reading records. cost_total is read as an int, while
		// accuracy stays text.
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()){
			ReadDatasBean bean = new ReadDatasBean();
			bean.setTime(c.getString(c.getColumnIndex("time")));
			bean.setSheet_id(c.getString(c.getColumnIndex("sheet_id")));
			bean.setTitleText(c.getString(c.getColumnIndex("titleText")));
			bean.setSubQuestion(c.getString(c.getColumnIndex("subQuestion")));
			bean.setCost_total(c.getInt(c.getColumnIndex("cost_total")));
			bean.setAccuracy(c.getString(c.getColumnIndex("accuracy")));
			qrelist.add(bean);
		}
		c.close();
		return qrelist;
	}

	public List<ReadDatasBean> query_ReadQuestionRecordOne(String sql){
		List<ReadDatasBean> qrelist = new ArrayList<ReadDatasBean>();
		Cursor c = db.rawQuery(sql,null);
		while (c.moveToNext()){
			ReadDatasBean bean = new ReadDatasBean();
			bean.setTime(c.getString(c.getColumnIndex("time")));
			bean.setSheet_id(c.getString(c.getColumnIndex("sheet_id")));
			bean.setQid(c.getString(c.getColumnIndex("qid")));
			// The stored correct answer goes to Q_answer and the submitted one to U_answer. judge,
			// cost and q_seq are read as ints.
			bean.setQ_answer(c.getString(c.getColumnIndex("q_answer_correct")));
			bean.setU_answer(c.getString(c.getColumnIndex("u_answer_submitted")));
			bean.setJudge(c.getInt(c.getColumnIndex("judge")));
			bean.setCost(c.getInt(c.getColumnIndex("cost")));
			bean.setQ_seq(c.getInt(c.getColumnIndex("q_seq")));
			qrelist.add(bean);
		}
		c.close();
		return qrelist;
	}

	public List<SpeakAudioRecordBean> query_speakAudioRecord(String sql){
		List<SpeakAudioRecordBean> recordBeanlist = new ArrayList<SpeakAudioRecordBean>();
		// Maps the same recording columns as query_audio, except id and uid. Filenames are
		// returned as stored, without the ".mp3" suffix that query_audio adds.
		Cursor c = db.rawQuery(sql,null);
		while (c.moveToNext()){
			SpeakAudioRecordBean bean = new SpeakAudioRecordBean();
			bean.setQid(c.getString(c.getColumnIndex("qid")));
			bean.setTitle(c.getString(c.getColumnIndex("title")));
			bean.setTitle_en(c.getString(c.getColumnIndex("title_en")));
			bean.setTitle_ch(c.getString(c.getColumnIndex("title_ch")));
			bean.setQuestion(c.getString(c.getColumnIndex("question")));
			bean.setScore1(c.getString(c.getColumnIndex("score_1")));
			bean.setScore2(c.getString(c.getColumnIndex("score_2")));
			bean.setScore3(c.getString(c.getColumnIndex("score_3")));
			bean.setRecordtime(c.getString(c.getColumnIndex("recordtime")));
			bean.setFilename(c.getString(c.getColumnIndex("filename")));
			bean.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			bean.setExtend_1(c.getString(c.getColumnIndex("extend_1")));
			recordBeanlist.add(bean);
		}
		c.close();
		return recordBeanlist;
	}

}
