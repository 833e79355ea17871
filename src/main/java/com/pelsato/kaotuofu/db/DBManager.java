/*
 * Reads study content from several SQLite files under Configs.local_path: toeflquestion.sqlite,
 * toeflapp.sqlite, ssslist.sqlite, and per-topic files in the topictrain, dictation and shuoshuo
 * subfolders. Each query method opens its file with a new OpenDBHelper and stores the handle in
 * the shared db field. It then runs one or more rawQuery calls, copies columns into entity beans,
 * strings or lists, closes its cursors and returns, leaving the database open. addSSSList and
 * closeDB act on whatever db the latest query method left there, so one of those methods must run
 * before them. getListTitleByQid instead uses local database handles and the context kept by the
 * constructor, and closes them itself.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.Answer_ex_information;
import com.pelsato.kaotuofu.entity.Audio;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.entity.InEnglishBean;
import com.pelsato.kaotuofu.entity.Lyric;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.entity.SampleEntity;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过单例设计模式创建的数据库操作类
 */
public class DBManager {

	/**
	 * Set by the first getInstance call and reused afterwards; the public constructor can still
	 * make other instances that do not share it.
	 */
	private static DBManager instance;
	/**
	 * Replaced by each query method with the database it has just opened, so addSSSList, closeDB
	 * and the closeDB call inside gettoeflDBIsUpdate act only on the most recently opened file.
	 */
	private SQLiteDatabase db;
	/**
	 * Only getListTitleByQid reads this; every other method opens its database with the Context
	 * passed to it as a parameter.
	 */
	private Context context;

	/**
	 * Keeps the given context as it is; getInstance passes the application context, while direct
	 * callers decide what gets stored here.
	 */
	public DBManager(Context mcontext) {
		super();
		this.context = mcontext;
	}

	/**
	 * 单例
	 * 懒汉式单例
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static DBManager getInstance(Context context) {
		// The check and the creation run under the class lock taken by synchronized, so two
		// threads cannot both build an instance; the context of the first call is the one kept,
		// and later contexts are ignored.
		if (instance == null) {
			// 创建单例对象
			instance = new DBManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * question requirements 
	 * @param context
	 * @param id
	 * @return
	 */
	public ReadBean getReadQuestionExplain(Context context, String id) {
		// Looks up one explains row by id in toeflquestion.sqlite. The loop rebuilds itemBean on
		// every row, so with several matches the last one wins, and with none the method returns
		// null; the single-result methods below follow the same pattern.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ReadBean itemBean = null;
		Cursor cursor = db.rawQuery("SELECT * FROM explains where id=?", new String[]{id});
		while (cursor.moveToNext()) {
			itemBean = new ReadBean();
			itemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
			itemBean.setExplain_content(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		return itemBean;
	}
	
	/**
	 * question requirements 
	 * @param context
	 * @param id
	 * @return
	 */
	public ReadBean getReadQuestionExplainId(Context context, String id) {
		// Maps a question id to its explain id through questionTOexplain; the explain_id can then
		// go to getReadQuestionExplain for the text. Returns null when the question has no link
		// and the last link when it has several.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ReadBean itemBean = null;
		Cursor cursor = db.rawQuery("SELECT * FROM questionTOexplain where question_id=?", new String[]{id});
		while (cursor.moveToNext()) {
			itemBean = new ReadBean();
			itemBean.setQuestion_id(cursor.getString(cursor.getColumnIndex("question_id")));
			itemBean.setExplain_id(cursor.getString(cursor.getColumnIndex("explain_id")));
		}
		cursor.close();
		return itemBean;
	}
	
	
	/**
	 * Requirements for question
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public ArrayList<ReadBean> getReadQuestionAnswerRight(Context context, String id) {
		// Collects every answer_ex_information row of one answer, unlike the single-row lookups.
		// ex_property_id tells which kind of extra value each row holds. An unknown answer id
		// yields an empty list, never null.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ArrayList<ReadBean> arrayList = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM answer_ex_information where answer_id=?", new String[]{id});
		while (cursor.moveToNext()) {
			ReadBean itemBean = new ReadBean();
			itemBean.setAnswer_id(cursor.getString(cursor.getColumnIndex("answer_id")));
			itemBean.setEx_property_id(cursor.getInt(cursor.getColumnIndex("ex_property_id")));
			itemBean.setEx_information(cursor.getString(cursor.getColumnIndex("ex_information")));
			arrayList.add(itemBean);
		}
		cursor.close();
		return arrayList;
	}
	
	
	
	/**
	 * question answer 
	 * @param context
	 * @param id
	 * @return
	 */
	public ReadBean getReadQuestionAnswer(Context context, String id) {
		// Fetches one answer row by id. The id is stored through setAnswer_id, not setId, so
		// callers read it back from that field. Returns null when absent.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ReadBean itemBean = null;
		Cursor cursor = db.rawQuery("SELECT * FROM answer where id=?", new String[]{id});
		while (cursor.moveToNext()) {
			itemBean = new ReadBean();
			itemBean.setAnswer_id(cursor.getString(cursor.getColumnIndex("id")));
			itemBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			itemBean.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
		}
		cursor.close();
		return itemBean;
	}
	
	/**
	 * question answer new id 
	 * @param context
	 * @param id
	 * @return
	 */
	public ArrayList<ReadBean> getReadQuestionAnswerId(Context context, String id) {
		// Returns the answer ids linked to a question in whatever order the link table yields
		// them, since there is no ORDER BY; each id can be passed to getReadQuestionAnswer.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ArrayList<ReadBean> arrayList = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM questionTOanswer where question_id=?", new String[]{id});
		while (cursor.moveToNext()) {
			ReadBean itemBean = new ReadBean();
			itemBean.setAnswer_id(cursor.getString(cursor.getColumnIndex("answer_id")));
			arrayList.add(itemBean);
		}
		cursor.close();
		return arrayList;
	}
	
	/**
	 * Read the question parent number EG 1，2，3
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public List<ReadBean> getReadQuestion(Context context, String id) {
		// Collects the child questions of a parent, keeps those whose status column is the string
		// "0", and reorders them by seq.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ArrayList<ReadBean> arrayList = new ArrayList<>();
		ArrayList<ReadBean> arrayList_seq = new ArrayList<>();
		List<Integer> seqList = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM question where parent=?", new String[]{id});
		while (cursor.moveToNext()) {
			ReadBean itemBean = new ReadBean();
			itemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
			itemBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			itemBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
			itemBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			itemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			// Only status "0" rows are kept, and their seq is recorded at the same moment, so
			// seqList and arrayList stay the same length and hold the same rows.
			if (itemBean.getStatus().equals("0")) {
				seqList.add(cursor.getInt(cursor.getColumnIndex("seq")));
				arrayList.add(itemBean);
			}
		}
		cursor.close();

		// Sorts a copy of the seq values with Utils.sort, then for each value in that order picks
		// the first kept bean with that seq. For kept rows with seq 3, 1, 2, the output follows
		// the order Utils.sort leaves those numbers in. If two rows share a seq, the first is
		// added twice and the second never.
		Integer[] seqArr = seqList.toArray(new Integer[seqList.size()]);
		Utils.sort(seqArr);

		for (int i = 0; i < seqArr.length; i++) {
			for (int j = 0; j < arrayList.size(); j++) {
				if (seqArr[i] == arrayList.get(j).getSeq()) {
					arrayList_seq.add(arrayList.get(j));
					// break stops at the first match, so each entry of seqArr adds exactly one
					// bean.
					break;
				}
			}
		}

		return arrayList_seq;
	}


	/**
	 * 根据id获取到ReadBean
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public ReadBean getReadBean(Context context, String id) {
		// Reads only id, content, order_index and title of one question; seq, type and status stay
		// unset, unlike the beans from getReadQuestion.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		ReadBean itemBean = null;
		Cursor cursor = db.rawQuery("SELECT * FROM question where id=?", new String[]{id});
		while (cursor.moveToNext()) {
			itemBean = new ReadBean();
			itemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
			itemBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
			itemBean.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index")));
			itemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		}
		cursor.close();
		return itemBean;
	}


	/**
	 * Get Reading title
	 * 
	 * @param context
	 * @param orderOrClass 
	 *            0 ：order 1： categorize
	 * @param lookPostion
	 * @return
	 */
	public List<ReadBean> getReadList(Context context, int orderOrClass, int lookPostion) {
		// Lists reading passages from toeflapp.sqlite, filtered by either the cate_sort or the
		// cate_type column.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		ArrayList<ReadBean> arrayList = new ArrayList<>();
		Cursor cursor = null;
		// lookPostion is zero-based while the columns start at 1, so position 0 queries
		// cate_sort=1 (or cate_type=1). Only orderOrClass 0 and 1 assign a cursor, so callers must
		// pass one of these two values.
		if (orderOrClass == 0) {
			cursor = db.rawQuery("SELECT * FROM readquestion where cate_sort=" + (lookPostion + 1), null);
		} else if (orderOrClass == 1) {
			cursor = db.rawQuery("SELECT * FROM readquestion where cate_type=" + (lookPostion + 1), null);
		}

		while (cursor.moveToNext()) {
			ReadBean itemBean = new ReadBean();
			itemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
			itemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			itemBean.setTitle_cn(cursor.getString(cursor.getColumnIndex("title_cn")));
			itemBean.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index")));
			itemBean.setSection(cursor.getString(cursor.getColumnIndex("section")));
			itemBean.setCate_sort(cursor.getInt(cursor.getColumnIndex("cate_sort")));
			itemBean.setCate_type(cursor.getInt(cursor.getColumnIndex("cate_type")));
			itemBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
			arrayList.add(itemBean);
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Writing questions by order_index
	 * 
	 * @param context
	 * @param order_index
	 * @return
	 */
	public List<TopicBean> getWriteList(Context context, int order_index) {
		// The int is concatenated straight into the SQL, so order_index 5 runs where
		// order_index=5. Every matching writequestion row is returned, in table order.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		ArrayList<TopicBean> list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM writequestion where order_index=" + order_index, null);
		while (cursor.moveToNext()) {
			TopicBean itemBean = new TopicBean();
			itemBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			itemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			itemBean.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index")));
			itemBean.setCate_sort(cursor.getInt(cursor.getColumnIndex("cate_sort")));
			itemBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
			list.add(itemBean);
		}
		cursor.close();
		return list;
	}

	/**
	 * 写作基础训练3中根据问题id获取到 绑定的段落id
	 * 
	 * @param context
	 * @param qid
	 * @return
	 */
	public String getrelated_Id(Context context, int qid) {
		// Finds the id tied to a question in question_related_question. An empty string means no
		// link; with several links, the last row's related_id is returned.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		String related = "";
		Cursor cursor = db.rawQuery("SELECT * FROM question_related_question where qid=" + qid, null);
		while (cursor.moveToNext()) {
			related = cursor.getString(cursor.getColumnIndex("related_id"));
		}
		cursor.close();
		return related;
	}

	/**
	 * Writing the foundation of answers
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public String getReadContent(Context context, int id) {
		// Returns the content column of one question by numeric id, or an empty string when the id
		// has no row.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		String content = "";
		Cursor cursor = db.rawQuery("SELECT * FROM question where id=" + id, null);
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		return content;
	}


	/**
	 * Writing the foundation of Rebuttal
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public String getEx_information(Context context, int id) {
		// Reads ex_information for a question id whatever its ex_property_id, so when several
		// properties exist the last row returned wins. Returns an empty string when there is none.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		String content = "";
		Cursor cursor = db.rawQuery("SELECT * FROM question_ex_information where question_id=" + id, null);
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("ex_information"));
		}
		cursor.close();
		return content;
	}

	/**
	 * Writing the foundation of the different sample examples
	 * 
	 * @param context
	 * @param id
	 * @param type
	 * @return
	 */
	public ArrayList<String> getSample(Context context, int id, int type) {
		// Returns the ids, not the text, of the questionTOmaterial rows for one question and
		// material type; each id can go to getMaterialContent. For example, id 12 and type 2
		// select rows with question_id=12 and type=2.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		Cursor cursor = db
				.rawQuery("SELECT * FROM questionTOmaterial where question_id=" + id + " and type=" + type, null);
		ArrayList<String> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return list;
	}

	/**
	 * Get data based materials id
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public String getMaterialContent(Context context, String id) {
		// Resolves a material id to its content. Returns null, not an empty string, when the id is
		// missing, so this result needs a null check that getReadContent's does not.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		String content = null;
		Cursor cursor = db.rawQuery("SELECT * FROM material where id=?", new String[]{id});
		while (cursor.moveToNext()) {
			content = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		return content;
	}

	/**
	 * Writing the official answer the lyric id
	 * 
	 * @param context
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public int getWriteLyric_id(Context context, String filePath, String fileName) {
		// Opens the database at the caller's filePath and fileName rather than a fixed file. It
		// reads every audioTOlyric row with no filter and keeps the last lyric_id; 0 means the
		// table was empty.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(filePath, fileName);
		Cursor cursor = db.rawQuery("SELECT * FROM audioTOlyric", null);
		int lyric_id = 0;
		while (cursor.moveToNext()) {
			lyric_id = cursor.getInt(cursor.getColumnIndex("lyric_id"));
		}
		cursor.close();
		return lyric_id;
	}




	/**
	 * Writing official words
	 * 
	 * @param context
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public ArrayList<String> getWriteLyricList(Context context, String filePath, String fileName) {

		// Unlike getWriteLyric_id, this ignores lyric ids and returns the text of every lyric row
		// passing the content>0 filter, from the caller-named file, in table order.
		ArrayList<String> list = new ArrayList<>();
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(filePath, fileName);
		Cursor cursor = db.rawQuery("select * from lyric where content>0", null);
		while (cursor.moveToNext()) {
			String content = cursor.getString(cursor.getColumnIndex("content"));
			list.add(content);
		}
		cursor.close();
		return list;
	}



	/**
	 * Translate sheets matching the given column value
	 * 
	 * @param context
	 * @param conditions
	 * @param type
	 * @return
	 */
	public ArrayList<InEnglishBean> getTranslatesheet(Context context, String conditions, int type) {
		// conditions is used as a column name. It is wrapped in double quotes as an SQL
		// identifier, and any quote inside it is doubled so that it stays part of the name. For
		// example, conditions cate and type 3 give where "cate"=3. Only id and name are copied
		// here; the question list is filled later by getInEnglishBeanList.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		Cursor cursor = db.rawQuery("SELECT * FROM translatesheet where \"" + conditions.replace("\"", "\"\"") + "\"=" + type, null);

		ArrayList<InEnglishBean> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			InEnglishBean itemBean = new InEnglishBean();
			itemBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
			itemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(itemBean);
		}
		cursor.close();
		return list;
	}

	/**
	 * Questions and answers of a translate sheet
	 * 
	 * @param context
	 * @param inEnglishBean
	 * @return
	 */
	public InEnglishBean getInEnglishBeanList(Context context, InEnglishBean inEnglishBean) {

		// Fills the given bean's question list from toeflquestion.sqlite and returns that same
		// object, so the caller's bean is changed in place.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflquestion.sqlite");
		Cursor cursor = db
				.rawQuery("SELECT * FROM questionTOsheet where sheet_id=" + inEnglishBean.getId(), null);

		List<InEnglishBean.QuestionBean> questionList = new ArrayList<>();
		// For each linked qid, nested lookups run on the same open db: first the question text,
		// then each linked answer id, then that answer's content. Inner cursors are closed before
		// the outer cursor moves on.
		while (cursor.moveToNext()) {
			InEnglishBean.QuestionBean questionBean = new InEnglishBean.QuestionBean();
			int qid = cursor.getInt(cursor.getColumnIndex("qid"));
			questionBean.setQid(qid);
			Cursor cursor4 = db
					.rawQuery("SELECT * FROM question where id=" + qid, null);
			while (cursor4.moveToNext()) {
				String content = cursor4.getString(cursor4.getColumnIndex("content"));
				questionBean.setQuestion(content);
			}
			cursor4.close();

			Cursor cursor2 = db
					.rawQuery("SELECT * FROM questionTOanswer where question_id=" + qid, null);
			while (cursor2.moveToNext()) {
				int answer_id = cursor2.getInt(cursor2.getColumnIndex("answer_id"));

				Cursor cursor3 = db
						.rawQuery("SELECT * FROM answer where id=" + answer_id, null);
				while (cursor3.moveToNext()) {
					String content = cursor3.getString(cursor3.getColumnIndex("content"));
					// setAswer is called once per answer row, so when a question links several
					// answers, only the last one read stays on the bean.
					questionBean.setAswer(content);
				}
				cursor3.close();
			}
			cursor2.close();
			// A QuestionBean is added even when no question or answer row was found; those fields
			// are then simply left unset.
			questionList.add(questionBean);
		}
		cursor.close();
		inEnglishBean.setQuestionList(questionList);
		return inEnglishBean;
	}

	/**
	 * Support SSS problem list
	 * 
	 */
	public List<SSSListEntity> getSSSList(Context context) {

		// Reads the whole ssslist table of ssslist.sqlite and leaves that database in db, where
		// addSSSList can then write.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path, "ssslist.sqlite");
		ArrayList<SSSListEntity> list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT * FROM ssslist", null);
		while (cursor.moveToNext()) {
			SSSListEntity ssslist = new SSSListEntity();
			ssslist.setQuestion_id(cursor.getString(cursor.getColumnIndex("question_id")));
			ssslist.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			ssslist.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index")));
			ssslist.setCategory(cursor.getString(cursor.getColumnIndex("category")));
			list.add(ssslist);
		}
		cursor.close();
		return list;
	}

	/**
	 * Support SSS problem list add
	 * 
	 */
	public void addSSSList(List<SSSListEntity> selist) {

		// Writes into whichever database the last query method stored in db, without opening
		// anything itself. Call getSSSList, getSSSBigQid or getSSSDate first so that db is
		// ssslist.sqlite.
		String sql = "INSERT INTO ssslist (question_id,title,order_index,category) VALUES (?, ?, ?, ?)";
		// 使用事务
		db.beginTransaction();
		// One compiled statement is reused for every row inside a single transaction. The batch is
		// committed together, or rolled back by endTransaction when any execute throws before
		// setTransactionSuccessful.
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
		for (int i = 0; i < selist.size(); i++) {
			// bindString rejects null with an IllegalArgumentException, so each entity needs all
			// four fields set. Such an exception leaves the loop, and the finally block rolls back
			// the whole batch.
			stmt.bindString(1, selist.get(i).getQuestion_id());
			stmt.bindString(2, selist.get(i).getTitle());
			stmt.bindString(3, selist.get(i).getOrder_index());
			stmt.bindString(4, selist.get(i).getCategory());
			stmt.execute();
		}
		// Each iteration rebinds all four parameters, so the bindings only need clearing once,
		// after the loop.
		stmt.clearBindings();
		db.setTransactionSuccessful();
		} finally {
			// Runs whether or not the loop threw: the statement is released and the transaction
			// ends, committing only if setTransactionSuccessful was reached.
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * The largest Support SSS problem qid
	 * 
	 */
	public String getSSSBigQid(Context context) {

		// Returns the first question_id after a descending sort, that is, the largest one by
		// SQLite's ordering for the values as stored. The table needs at least one row, because
		// list.get(0) throws IndexOutOfBoundsException on an empty list.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path, "ssslist.sqlite");
		ArrayList<String> list = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT question_id FROM ssslist ORDER BY question_id DESC", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("question_id")));
		}
		cursor.close();
		return list.get(0);
	}

	/**
	 * Search qid data based on the date SSS problems
	 * 
	 */
	public String getSSSDate(Context context, String question_id) {

		// Maps a question id to its order_index in ssslist. The last matching row wins, and an
		// empty string means the id is absent.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path, "ssslist.sqlite");
		String date_index = "";
		Cursor cursor = db.rawQuery("SELECT * FROM ssslist where question_id=?", new String[]{question_id});
		while (cursor.moveToNext()) {
			date_index = cursor.getString(cursor.getColumnIndex("order_index"));
		}
		cursor.close();
		return date_index;
	}

	/**
	 * 根据question_id查询question与audio的关联关系，获取audio的id
	 * 
	 * @param context
	 * @param dbName
	 * @param qid
	 * @return
	 */
	public List<String> getQuestionAudioId(Context context, String dbName, String qid) {
		// Per-topic files live at Configs.local_path/topictrain/<dbName>/<dbName>.sqlite; dbName
		// t1 opens .../topictrain/t1/t1.sqlite, and every topictrain method below uses this
		// layout. The audio ids come sorted by the type column, ascending.
		List<String> list = new ArrayList<String>();
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		Cursor cursor = db.rawQuery("select audio_id from questionTOaudio where question_id=? order by type asc", new String[]{qid});
		while (cursor.moveToNext()) {
			String audio_id = cursor.getString(cursor.getColumnIndex("audio_id"));
			list.add(audio_id);
		}
		cursor.close();
		return list;
	}

	/**
	 * Media to the association between the record and Topic
	 * 
	 * @param context
	 * @param dbName
	 * @param qid
	 * @return
	 */

	public List<String> getQuestionAudioId_type(Context context, String dbName, String qid) {
		// Reads the same link rows as getQuestionAudioId but returns type values and has no ORDER
		// BY. Their order is whatever SQLite returns and need not line up, index by index, with
		// the ids from getQuestionAudioId.
		List<String> list = new ArrayList<String>();
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		Cursor cursor = db.rawQuery("select type from questionTOaudio where question_id=?", new String[]{qid});
		while (cursor.moveToNext()) {
			String type = cursor.getString(cursor.getColumnIndex("type"));
			list.add(type);
		}
		cursor.close();
		return list;
	}


	/**
	 * 根据audio_id查询媒体信息
	 * 
	 * @param context
	 * @param dbName
	 * @param audioid
	 * @return
	 */

	public List<Audio> getAudioInfo(Context context, String dbName, String audioid) {
		// Returns every audio row with the given id as a list; the list is empty when the id is
		// unknown.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Audio> list = new ArrayList<Audio>();
		Cursor cursor = db.rawQuery("SELECT * FROM audio where id=?", new String[]{audioid});
		while (cursor.moveToNext()) {
			Audio audio = new Audio();
			audio.setId(cursor.getString(cursor.getColumnIndex("id")));
			audio.setName(cursor.getString(cursor.getColumnIndex("name")));
			audio.setAudio_time(cursor.getString(cursor.getColumnIndex("audio_time")));
			audio.setAudio_pic(cursor.getString(cursor.getColumnIndex("audio_pic")));
			list.add(audio);
		}
		cursor.close();
		return list;
	}


	/**
	 * 根据question_id查询question的题干內容
	 * 
	 * @param context
	 * @param dbName
	 * @param question_id
	 * @return
	 */
	public List<Question> getQuestionTitle(Context context, String dbName, String question_id) {
		// Reads one question's row including title_zh. getChildQuestionTitle reads content_zh
		// instead, so each bean carries only one of the two Chinese fields.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Question> list = new ArrayList<Question>();
		Cursor cursor = db.rawQuery("SELECT * FROM question where id=?", new String[]{question_id});
		while (cursor.moveToNext()) {
			Question question = new Question();
			question.setId(cursor.getString(cursor.getColumnIndex("id")));
			question.setType(cursor.getString(cursor.getColumnIndex("type")));
			question.setContent(cursor.getString(cursor.getColumnIndex("content")));
			question.setBackup_file(cursor.getString(cursor.getColumnIndex("backup_file")));
			question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			question.setTitle_zh(cursor.getString(cursor.getColumnIndex("title_zh")));
			list.add(question);
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据问题id查询问题内容
	 * 
	 * @param context
	 * @param dbName
	 * @param parent
	 * @return
	 */
	public List<Question> getChildQuestionTitle(Context context, String dbName, String parent) {
		// Selects the children of a parent question and drops those whose status is 1. Rows whose
		// status is NULL are dropped too, because status != 1 is not true for NULL in SQL.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Question> list = new ArrayList<Question>();
		Cursor cursor = db.rawQuery("select * from question where parent=? and status !=1", new String[]{parent});
		while (cursor.moveToNext()) {
			Question question = new Question();
			question.setId(cursor.getString(cursor.getColumnIndex("id")));
			question.setType(cursor.getString(cursor.getColumnIndex("type")));
			question.setContent(cursor.getString(cursor.getColumnIndex("content")));
			question.setBackup_file(cursor.getString(cursor.getColumnIndex("backup_file")));
			question.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			question.setContent_zh(cursor.getString(cursor.getColumnIndex("content_zh")));
			list.add(question);
		}
		cursor.close();
		return list;
	}


	/**
	 * 根据当前问题 的question_id查询questionTOanswer的关系，获取answer的id
	 * 
	 * @param context
	 * @param dbName
	 * @param child_qid
	 * @return
	 */
	public List<String> getOptionId(Context context, String dbName, String child_qid) {
		// Returns the answer ids of one child question in the link table's order; each id can be
		// passed to getOptionContent.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<String> list = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select answer_id from questionTOanswer where question_id=?", new String[]{child_qid});
		while (cursor.moveToNext()) {
			String answer_id = cursor.getString(cursor.getColumnIndex("answer_id"));
			list.add(answer_id);
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据answer的id查询答案
	 * 
	 * @param context
	 * @param dbName
	 * @param option_id
	 * @return
	 */
	public List<Answer> getOptionContent(Context context, String dbName, String option_id) {
		// Looks up answer rows by id and copies only id and content into each Answer.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Answer> list = new ArrayList<Answer>();
		Cursor cursor = db.rawQuery("select * from answer where id=?", new String[]{option_id});
		while (cursor.moveToNext()) {
			Answer answer = new Answer();
			answer.setId(cursor.getString(cursor.getColumnIndex("id")));
			answer.setContent(cursor.getString(cursor.getColumnIndex("content")));
			list.add(answer);
		}
		cursor.close();
		return list;
	}

	/**
	 * 获取答案是否正确答案
	 * 
	 * @param context
	 * @param dbName
	 * @param ex_property_id
	 * @return
	 */
	public List<Answer_ex_information> getLittleContent(Context context, String dbName, String ex_property_id) {

		// Returns every answer_ex_information row with the given ex_property_id across the whole
		// topic file, not just one question's answers; answer_id on each bean tells which answer
		// it belongs to.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Answer_ex_information> list = new ArrayList<Answer_ex_information>();
		Cursor cursor = db.rawQuery("select * from answer_ex_information where ex_property_id=?", new String[]{ex_property_id});
		while (cursor.moveToNext()) {
			Answer_ex_information answer_ex_information = new Answer_ex_information();
			answer_ex_information.setId(cursor.getString(cursor.getColumnIndex("id")));
			answer_ex_information.setAnswer_id(cursor.getString(cursor.getColumnIndex("answer_id")));
			answer_ex_information.setEx_property_id(cursor.getString(cursor.getColumnIndex("ex_property_id")));
			answer_ex_information.setEx_information(cursor.getString(cursor.getColumnIndex("ex_information")));
			list.add(answer_ex_information);
		}
		cursor.close();
		return list;

	}

	/**
	 * 根据选项id获取选项
	 * 
	 * @param context
	 * @param dbName
	 * @param answer_id
	 * @return
	 */
	public String getReasonOptionName(Context context, String dbName, String answer_id) {
		// Reads property 1 for one answer: ex_property_id is fixed at 1 in the SQL and only
		// answer_id is bound. Returns null when missing and the last row when there are several;
		// getRightAnswer runs the identical query.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		String ex_information = null;
		Cursor cursor = db
				.rawQuery("select ex_information from answer_ex_information where ex_property_id=1 and answer_id=?",
						new String[]{answer_id});
		while (cursor.moveToNext()) {
			ex_information = cursor.getString(cursor.getColumnIndex("ex_information"));
		}
		cursor.close();
		return ex_information;
	}

	/**
	 * 根据正确答案id标识获取正确答案的标识A,B,C,D
	 * 
	 * @param context
	 * @param dbName
	 * @param right_answer_id
	 * @return
	 */
	public String getRightAnswer(Context context, String dbName, String right_answer_id) {
		// Runs the same query as getReasonOptionName, property 1 of the given answer id. The
		// result stays null when the answer has no such row.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		String rightAnswer = null;
		Cursor cursor = db.rawQuery(
				"select ex_information from answer_ex_information where ex_property_id=1 and answer_id=?",
				new String[]{right_answer_id});

		while (cursor.moveToNext()) {
			rightAnswer = cursor.getString(cursor.getColumnIndex("ex_information"));
		}
		cursor.close();
		return rightAnswer;
	}

	/**
	 * Returns the audit_explain content for a question id: the last one when several rows match,
	 * null when none do.
	 */
	public String getExplain(Context context, String dbName, String questionid) {
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		String explain = null;
		Cursor cursor = db.rawQuery("select content from audit_explain where qid=?", new String[]{questionid});
		while (cursor.moveToNext()) {
			explain = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		return explain;
	}

	/**
	 * 
	 * 正确答案和正确答案的解析
	 */

	public List<Answer_ex_information> getAnswerAndExplain(Context context, String dbName, String ex_property_id) {
		// Like getLittleContent, but leaves the row id unset; only answer_id, ex_property_id and
		// ex_information are copied.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Answer_ex_information> list = new ArrayList<Answer_ex_information>();
		Cursor cursor = db.rawQuery("select * from answer_ex_information where ex_property_id=?", new String[]{ex_property_id});
		while (cursor.moveToNext()) {
			Answer_ex_information answer_ex_information = new Answer_ex_information();
			answer_ex_information.setAnswer_id(cursor.getString(cursor.getColumnIndex("answer_id")));
			answer_ex_information.setEx_property_id(cursor.getString(cursor.getColumnIndex("ex_property_id")));
			answer_ex_information.setEx_information(cursor.getString(cursor.getColumnIndex("ex_information")));
			list.add(answer_ex_information);
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据answer_id 排序
	 * 
	 * @param context
	 * @param dbName
	 * @param answer_id
	 * @return
	 */
	public List<Answer_ex_information> getSortOption(Context context, String dbName, String answer_id) {
		// Narrows answer_ex_information to property 1 of one answer and returns the rows as beans
		// without the row id. No ORDER BY is applied here.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		List<Answer_ex_information> list = new ArrayList<Answer_ex_information>();
		Cursor cursor = db
				.rawQuery("select * from answer_ex_information where ex_property_id=1 and answer_id=?", new String[]{answer_id});
		while (cursor.moveToNext()) {
			Answer_ex_information answer_ex_information = new Answer_ex_information();
			answer_ex_information.setAnswer_id(cursor.getString(cursor.getColumnIndex("answer_id")));
			answer_ex_information.setEx_property_id(cursor.getString(cursor.getColumnIndex("ex_property_id")));
			answer_ex_information.setEx_information(cursor.getString(cursor.getColumnIndex("ex_information")));
			list.add(answer_ex_information);
		}
		cursor.close();
		return list;
	}

	/**
	 * Same lookup shape as getRightAnswer but for ex_property_id 2; returns null when the answer
	 * has no property-2 row.
	 */
	public String getAnswerNum(Context context, String dbName, String answer_id) {
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/topictrain/" + dbName, dbName + ".sqlite");
		String ex = null;
		Cursor cursor = db
				.rawQuery("select ex_information from answer_ex_information where ex_property_id=2 and answer_id=?",
						new String[]{answer_id});

		while (cursor.moveToNext()) {
			ex = cursor.getString(cursor.getColumnIndex("ex_information"));
		}
		cursor.close();
		return ex;
	}
	/**
	 * 
	 * 获取词数数据 sqlite
	 * 
	 * @param context
	 * @param dbName
	 * @return
	 */
	public List<Lyric> getLyric(Context context, String dbName) {
		// Dictation files live at Configs.local_path/dictation/<dbName>/<dbName>.sqlite. The
		// existence check makes a missing file yield an empty list instead of an open attempt;
		// getlyric_id and getItemLyric have no such check.
		List<Lyric> list = new ArrayList<Lyric>();
		OpenDBHelper openDBHelper = null;
		File e_file = new File(Configs.local_path + "/dictation/" + dbName + "/" + dbName + ".sqlite");
		if (e_file.exists()) {
			openDBHelper = new OpenDBHelper(context);

			db = openDBHelper.openSdCardDatabase(Configs.local_path + "/dictation/" + dbName, dbName + ".sqlite");
			Cursor cursor = db.rawQuery("select * from lyric", null);
			while (cursor.moveToNext()) {
				Lyric lyric = new Lyric();
				lyric.setId(cursor.getString(cursor.getColumnIndex("id")));
				lyric.setContent(cursor.getString(cursor.getColumnIndex("content")));
				lyric.setContent_zh(cursor.getString(cursor.getColumnIndex("content_zh")));
				lyric.setAudio_time(cursor.getString(cursor.getColumnIndex("audio_time")));
				lyric.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				lyric.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
				list.add(lyric);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 
	 * 获取文章id数据 sqlite
	 * 
	 * @param context
	 * @param dbName
	 * @return
	 */
	public String getLyricId(Context context, String dbName) {
		// Returns the id of the level 0 lyric row, the last one if several match. Returns an empty
		// string when the file is missing or has no such row.
		new ArrayList<Lyric>();
		OpenDBHelper openDBHelper = null;
		File e_file = new File(Configs.local_path + "/dictation/" + dbName + "/" + dbName + ".sqlite");
		String articleId = "";
		if (e_file.exists()) {
			openDBHelper = new OpenDBHelper(context);

			db = openDBHelper.openSdCardDatabase(Configs.local_path + "/dictation/" + dbName, dbName + ".sqlite");
			Cursor cursor = db.rawQuery("select * from lyric where level=0", null);
			while (cursor.moveToNext()) {
				articleId = cursor.getString(cursor.getColumnIndex("id"));
			}
			cursor.close();
		}
		return articleId;
	}

	/**
	 * 根据乱序字段大小排序 获取lyric id
	 * 
	 * @param context
	 * @param dbName
	 * @return
	 */
	public List<String> getlyric_id(Context context, String dbName) {
		// Collects the ids of level 1 lyric rows, reordered by their seq column through
		// Utils.sort.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/dictation/" + dbName, dbName + ".sqlite");
		List<Lyric> list = new ArrayList<Lyric>();
		Cursor cursor = db.rawQuery("select * from lyric where level=1", null);
		List<Integer> seqList = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			Lyric lyric = new Lyric();
			lyric.setId(cursor.getString(cursor.getColumnIndex("id")));
			lyric.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
			// seq is read as text and parsed, so a NULL or non-numeric seq throws
			// NumberFormatException before anything is returned.
			seqList.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("seq"))));
			list.add(lyric);
		}
		cursor.close();
		List<String> id_list = new ArrayList<String>();
		Integer[] seqArr = seqList.toArray(new Integer[seqList.size()]);
		Utils.sort(seqArr);
		for (int i = 0; i < seqArr.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				// Matching compares the number's decimal text with the stored seq string. A stored
				// value such as "05" never equals "5", so that row's id is left out. Equal seq
				// values add the first matching id once per copy.
				if (seqArr[i].toString().equals(list.get(j).getSeq())) {
					id_list.add(list.get(j).getId());
					break;
				}
			}

		}
		return id_list;
	}

	/**
	 * 根据id分组查询level为2的数据
	 * 
	 * @param context
	 * @param dbName
	 * @param id
	 */
	public List<Lyric> getItemLyric(Context context, String dbName, String id) {
		// Level 2 rows belong to the row whose id is passed as parent. They are reordered by seq
		// as in getlyric_id, with the same parsing and string-matching rules.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);

		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/dictation/" + dbName, dbName + ".sqlite");
		List<Lyric> list = new ArrayList<Lyric>();
		List<Integer> seqList = new ArrayList<Integer>();
		Cursor cursor = db.rawQuery("select * from lyric where level=2 and parent=?", new String[]{id});
		while (cursor.moveToNext()) {
			Lyric lyric = new Lyric();
			lyric.setId(cursor.getString(cursor.getColumnIndex("id")));
			lyric.setContent(cursor.getString(cursor.getColumnIndex("content")));
			lyric.setContent_zh(cursor.getString(cursor.getColumnIndex("content_zh")));
			lyric.setAudio_time(cursor.getString(cursor.getColumnIndex("audio_time")));
			lyric.setLevel(cursor.getString(cursor.getColumnIndex("level")));
			lyric.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
			lyric.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
			seqList.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("seq"))));
			list.add(lyric);
		}
		cursor.close();
		List<Lyric> asc_list = new ArrayList<Lyric>();
		Integer[] seqArr = seqList.toArray(new Integer[seqList.size()]);
		Utils.sort(seqArr);
		for (int i = 0; i < seqArr.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (seqArr[i].toString().equals(list.get(j).getSeq())) {
					asc_list.add(list.get(j));
					break;
				}
			}
		}
		return asc_list;
	}

	/**
	 * 根据题型查询媒体和材料
	 * 
	 * @param context
	 * @param dbName
	 * @param question_type
	 * @return
	 */
	public QuestionEntity getQuestionInfo(Context context, String dbName, String question_type) {
		// Speaking-task files live at Configs.local_path/shuoshuo/<dbName>/<dbName>.sqlite. The
		// two material steps run for every question_type; only the question step depends on it.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/shuoshuo/" + dbName, dbName + ".sqlite");
		QuestionEntity question = new QuestionEntity();
		//Q2简单说一件事情和Q1读写
		Cursor cursor = db.rawQuery(
				"select * from material inner join questionTOmaterial on material.id=questionTOmaterial.id and questionTOmaterial.type = 2",
				null);
		// The join puts the type filter in its ON clause, so only materials linked with type 2 are
		// read. Every "[br/]" marker is removed from each text, and simpleId holds the ids in the
		// same order as the texts in simple. With no rows, both stay unset on the entity.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			ArrayList<String> simple = new ArrayList<String>();
			ArrayList<Integer> simpleId = new ArrayList<Integer>();
			while (!cursor.isAfterLast()) {
				simple.add(cursor.getString(cursor.getColumnIndex("content")).replace("[br/]", ""));
				simpleId.add(cursor.getInt(cursor.getColumnIndex("id")));
				cursor.moveToNext();
			}
			question.setSimple(simple);
			question.setSimpleId(simpleId);
		}

		cursor.close();
		//Q1读写读取任务提示
		cursor = db.rawQuery("select * from material inner join questionTOmaterial on material.id=questionTOmaterial.id and questionTOmaterial.type = 1", null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String tips = "";
			// Keeps the last non-empty content among type 1 materials; if all of them are empty or
			// NULL, tips is set to an empty string.
			while (!cursor.isAfterLast()) {
				if (cursor.getString(cursor.getColumnIndex("content")) != null
						&& !cursor.getString(cursor.getColumnIndex("content")).equals("")) {
					tips = cursor.getString(cursor.getColumnIndex("content"));
				}
				cursor.moveToNext();
			}
			question.setTips(tips);
		}
		cursor.close();
		//Q1/Q2读取语音和对应的文本内容
		cursor = db.rawQuery("select * from question", null);
		// Question 1 or 2 scans all question rows and keeps the last. Its audio path is the
		// backup_file value plus .mp3 inside the topic folder.
		if (question_type.equals("Question 1") || question_type.equals("Question 2")) {
			while (cursor.moveToNext()) {
				question.setAudioContent(Configs.local_path + "/shuoshuo/" + dbName + "/"
						+ cursor.getString(cursor.getColumnIndex("backup_file")) + ".mp3");
				question.setContent(cursor.getString(cursor.getColumnIndex("content")));
			}
		} else if (question_type.equals("Question 3") || question_type.equals("Question 4")) {
			//Q3、Q4获取三个语音、图片和文本内容
			if (cursor != null && cursor.getCount() > 0) {
				// Question 3 and 4 use only the first question row. For example, backup_file q3 in
				// folder d gives d/q3-background.mp3, d/q3-dialog.mp3, d/q3.mp3 and
				// d/q3-dialog.png under the shuoshuo path.
				cursor.moveToFirst();
				String backup_file = cursor.getString(cursor.getColumnIndex("backup_file"));
				question.setAudioEx(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + "-background.mp3");
				question.setAudioDialog(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + "-dialog.mp3");
				question.setAudioContent(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + ".mp3");
				question.setPicSrc(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + "-dialog.png");
				question.setContent(cursor.getString(cursor.getColumnIndex("content")));
			}

			// The question cursor is closed here because cursor is reassigned just below; the
			// close after the branches then handles the question_ex_information cursor.
			cursor.close();
			//从question_ex_information表读取扩展内容、标题和时间
			cursor = db.rawQuery("select * from question_ex_information", null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// ex_property_id values 3, 4 and 5 fill content, title and time; other ids are
					// ignored, and a later row with the same id overwrites an earlier one.
					if (cursor.getString(cursor.getColumnIndex("ex_property_id")).equals("3")) {
						question.setExContent(cursor.getString(cursor.getColumnIndex("ex_information")));
					} else if (cursor.getString(cursor.getColumnIndex("ex_property_id")).equals("4")) {
						question.setExTitle(cursor.getString(cursor.getColumnIndex("ex_information")));
					} else if (cursor.getString(cursor.getColumnIndex("ex_property_id")).equals("5")) {
						question.setExTime(cursor.getString(cursor.getColumnIndex("ex_information")));
					}
					cursor.moveToNext();
				}
			}
		} else if (question_type.equals("Question 5") || question_type.equals("Question 6")) {
			//Q5、Q6获取mp3和png
			if (cursor != null && cursor.getCount() > 0) {
				// Question 5 and 6 set the dialog audio, the main audio and the picture from the
				// first row, but no background audio and no ex fields. Any other question_type
				// leaves every question-derived field unset.
				cursor.moveToFirst();
				String backup_file = cursor.getString(cursor.getColumnIndex("backup_file"));
				question.setAudioDialog(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + "-dialog.mp3");
				question.setAudioContent(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + ".mp3");
				question.setPicSrc(Configs.local_path + "/shuoshuo/" + dbName + "/" + backup_file + "-dialog.png");
				question.setContent(cursor.getString(cursor.getColumnIndex("content")));
			}
		}
		cursor.close();
		return question;
	}

	/**
	 * 根据sample和audio的关联查询媒体信息
	 * 
	 * @param context
	 * @param dbName
	 * @param sampleid
	 * @return
	 */
	public SampleEntity getSampleInfo(Context context, String dbName, String sampleid) {
		// Returns null when the sample has no sampleTOaudio row. Otherwise the last link row's
		// audio_id and teacher id are kept, and the audio_id is used to read the name and duration
		// from audio.
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path + "/shuoshuo/" + dbName, dbName + ".sqlite");
		SampleEntity sampleInfo = new SampleEntity();

		Cursor cursor = db.rawQuery("select * from sampleTOaudio where sample_id=?", new String[]{sampleid});
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				sampleInfo.setAudio_id(cursor.getString(cursor.getColumnIndex("audio_id")));
				sampleInfo.setTeacher_passport_id(cursor.getString(cursor.getColumnIndex("teacher_passport_id")));
			}
			cursor.close();
			// The link cursor is closed before cursor is reassigned. The close after the if/else
			// then covers either the audio cursor or the empty link cursor.
			cursor = db.rawQuery("select * from audio where id=?", new String[]{sampleInfo.getAudio_id()});
			while (cursor.moveToNext()) {
				sampleInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				sampleInfo.setAudio_time(cursor.getString(cursor.getColumnIndex("audio_time")));
			}
		} else {
			sampleInfo = null;
		}
		cursor.close();
		return sampleInfo;
	}

	/**
	 * 口语练习，查询口语题的题目
	 * @param context
	 * @param qid
	 * @return
	 */
	public CloudPracticeItemEntity query_SpeakQuestion(Context context, String qid) {
		// Always returns a non-null entity, since it is created before the loop; an unknown qid
		// gives an entity with no fields set.
		CloudPracticeItemEntity itemEntity = null;
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		db = openDBHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		Cursor c = db.rawQuery("select * from speakquestion where id=?", new String[]{qid});
		itemEntity = new CloudPracticeItemEntity();
		while (c.moveToNext()) {
			itemEntity.setQid(c.getString(c.getColumnIndex("id")));
			itemEntity.setOrder_index(c.getString(c.getColumnIndex("order_index")));
			itemEntity.setSection(c.getString(c.getColumnIndex("section")));
			itemEntity.setTitle_zh(c.getString(c.getColumnIndex("title_cn")));
			itemEntity.setTitle(c.getString(c.getColumnIndex("title")));
			// cate_type is used as a speakclass id, and that row's name becomes the type name.
			// With no matching speakclass row, the name stays unset.
			int cate_type = c.getInt(c.getColumnIndex("cate_type"));
			Cursor c2 = db.rawQuery("select * from speakclass where id=" + cate_type, null);
			while (c2.moveToNext()) {
				itemEntity.setQ_typename(c2.getString(c2.getColumnIndex("name")));
			}
			c2.close();
		}
		c.close();
		return itemEntity;
	}

	/**
	 * 查询数据库中是否存在某个值
	 * 
	 * @param context
	 * @param dbFileName
	 * @param sql
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean gettoeflDBIsUpdate(Context context, String dbFileName, String sql, String key, String value) {
		// Runs caller-supplied SQL against a named file under Configs.local_path and reports
		// whether any returned row has column key equal to value.
		boolean isUpdate = false;
		OpenDBHelper openDBHelper = new OpenDBHelper(context);
		// dbFileName names the file under Configs.local_path, and sql runs exactly as given.
		db = openDBHelper.openSdCardDatabase(Configs.local_path, dbFileName);
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// The catch skips rows where the key column is absent from the result or holds NULL,
			// instead of failing the scan. A match does not stop the loop, so every row is still
			// read.
			try {
				String dbValue = cursor.getString(cursor.getColumnIndex(key));
				if (dbValue.equals(value)) {
					isUpdate = true;
				}
			} catch (Exception e) {

			}
		}

		cursor.close();
		// Closes the database this method opened through the shared db field; the other query
		// methods leave theirs open.
		closeDB();
		return isUpdate;

	}

	/**
	 * Builds a short label for a question id using local database handles and the stored context,
	 * and closes both before returning. A listenquestion match gives source-order-section;
	 * otherwise ssslist is searched for SSS-order_index. An empty string means neither table
	 * matched.
	 */
	public String getListTitleByQid(String qid) {
		String title = "";
		SQLiteDatabase database = new OpenDBHelper(context).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
		if (database != null) {
			Cursor cursor = database.rawQuery("select source,order_index,section from listenquestion where id = ?", new String[]{qid});
			// Only the first matching row is used; when there is none, control falls to the
			// ssslist lookup.
			if (cursor.moveToNext() && cursor.getCount() > 0) {
				//是听力问题并且找到数据
				String source = cursor.getString(cursor.getColumnIndex("source"));
				int order_index = cursor.getInt(cursor.getColumnIndex("order_index"));
				// %02d pads to two digits: order_index 3 becomes 03, and 12 stays 12.
				String index = String.format("%02d", order_index);
				String section = cursor.getString(cursor.getColumnIndex("section"));
				// Only one prefix is shortened: section Lecture 2 becomes L2, Conversation 1
				// becomes C1, and any other section is kept as it is. For example, source S,
				// order_index 3 and section Lecture 2 give S-03-L2.
				if (section.contains("Conversation ")) {
					section = section.replace("Conversation ", "C");
				} else if (section.contains("Lecture ")) {
					section = section.replace("Lecture ", "L");
				}
				title = source + "-" + index + "-" + section;
			} else {
				//不是听力问题或者没有找到数据
				SQLiteDatabase sssDatabase = new OpenDBHelper(context).openSdCardDatabase(Configs.local_path, "ssslist.sqlite");
				if (sssDatabase != null) {
					//去名字为ssslist的表里面查找数据
					Cursor sssCursor = sssDatabase.rawQuery("select order_index from ssslist where question_id = ?", new String[]{qid});
					if (sssCursor.moveToNext() && sssCursor.getCount() > 0) {
						//找到了数据
						String order_index = sssCursor.getString(sssCursor.getColumnIndex("order_index"));
						// For example, order_index 7 in ssslist gives SSS-7.
						title = "SSS-" + order_index;
					}
					sssCursor.close();
				}
				if (sssDatabase != null) {
					sssDatabase.close();
				}
			}
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
		return title;
	}


	/**
	 * Closes whichever database the last query method left in db. Call it only after such a method
	 * has run, since db is null until then.
	 */
	public void closeDB() {
		db.close();
	}

}
