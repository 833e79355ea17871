/*
 * Reads listening-question classification rows from the second database, opened through
 * CreateDB.openSecondDatabase, and turns them into SecondClassification items. Each item gets
 * category labels, a zip file name, a download address and, in the grouped lists, a read flag.
 * Each query method opens a fresh handle into the shared db field and closes it and its cursor
 * when done. The three grouped-list methods run only for one starting key, may reload the static
 * Constant.readList from UserDataBase, mark each item against that list, and split the sorted rows
 * into runs of equal values. Category names come from SecondEntitySource's map for items and from
 * the source table in the lookup methods.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.entity.SecondEntitySource;
import com.pelsato.kaotuofu.util.Constant;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class SecondLevelDataBase {
	CreateDB cbd = null;
	/**
	 * Each query that runs assigns a newly opened handle here and closes it before returning, so
	 * between calls the field holds no open handle.
	 */
	private SQLiteDatabase db;
	Context context;

	public SecondLevelDataBase(Context context) {
		this.context = context;
		CreateDB cbd = new CreateDB(this.context);
		db = cbd.openSecondDatabase();
		// Each query method opens its own handle, so this one is not kept open.
		if (db != null) {
			db.close();
		}

	}

	/**
	 * @param source 听力的来源  1  2   精听和泛听
	 * @param order_index
	 * @param is_dication 听写的标志
	 * @return
	 */
	public ArrayList<ArrayList<SecondClassification>> getSecondClassificationListByIndex(String source,
			String order_index, String is_dication) {
		// Only an order_index that parses to 1, such as "01" or "1", makes index zero; any other
		// value skips the query and returns an empty list.
		int index = Integer.parseInt(order_index);
		index--;
		ArrayList<ArrayList<SecondClassification>> groups = new ArrayList<ArrayList<SecondClassification>>();
		if (index == 0) {
			// The read list is reloaded only for source "1" with the exact text "01"; otherwise
			// items are marked against whatever Constant.readList last held.
			if (source.equals("1") && order_index.equals("01")) {
					String useId = SharedPreferencesUtil
							.getInstance(context)
							.getInt("uid", 0)
							+ "";
					String secondClass = source;
					String secondFlag = "1";
					// Dictation mode reads the read records under flag "3" instead of "1".
					if (is_dication != null && is_dication.equals("1")) {
						secondFlag = "3";
					}
					Constant.readList = new UserDataBase(context)
							.checkSecondIsReadData(useId, secondClass,
									secondFlag);
			}
			groups = new ArrayList<ArrayList<SecondClassification>>();
			CreateDB cbd = new CreateDB(context);
			db = cbd.openSecondDatabase();
			ArrayList<SecondClassification> group = new ArrayList<SecondClassification>();
			// Rows are sorted by order_index so equal values sit next to each other, which the
			// run-based grouping below depends on.
			Cursor cursor = db.query(TableEntity.Second_Level_class, null,
					"source=? ", new String[] { source }, null, null,
					" order_index ");
			try {
				if (cursor != null && cursor.getCount() > 0) {
					SecondClassification item = null;
					cursor.moveToFirst();
					// The first run is keyed to the requested order_index, which is 1 whenever
					// this point is reached.
					int groupOrder = Integer.parseInt(order_index);
					while (!cursor.isAfterLast()) {
						item = new SecondClassification();
						item.setId(cursor.getInt(cursor.getColumnIndex("id")));
						item.setTitle(cursor.getString(cursor
								.getColumnIndex("title")));
						item.setFirst_class(cursor.getString(cursor
								.getColumnIndex("first_class")));
						item.setSecond_class(cursor.getString(cursor
								.getColumnIndex("second_class")));
						item.setSource(cursor.getString(cursor
								.getColumnIndex("source")));
						item.setQid(cursor.getString(cursor
								.getColumnIndex("qid")));
						item.setCreateTime(cursor.getString(cursor
								.getColumnIndex("createTime")));
						item.setQuestion_type(cursor.getString(cursor
								.getColumnIndex("question_type")));
						item.setOrder_index(cursor.getString(cursor
								.getColumnIndex("order_index")));
						int order = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("order_index")));
						// A null or empty first_class gets the fallback label for both contents;
						// otherwise both codes are looked up in SecondEntitySource's map.
						if (null == item.getFirst_class()
								|| "".equals(item.getFirst_class())) {
							item.setFirst_class_content("其他");
							item.setSecond_class_content("其他");
						} else {
							item.setFirst_class_content(SecondEntitySource
									.getmSecondHashMap().get(
											item.getFirst_class()));
							item.setSecond_class_content(SecondEntitySource
									.getmSecondHashMap().get(
											item.getSecond_class()));
						}
						item.setFileName(item.getQid() + ".zip");
						// Read state is matched by qid in this method.
						if (Constant.readList.contains(item.getQid())) {
							item.setIs_read("1");
						} else {
							item.setIs_read("0");
						}
						item.setDownLoadAddress("http://img.enhance.cn/questionzip/"
								+ item.getQid() + ".zip");
						// A new group starts whenever a row's order_index differs from the current
						// key: rows 1,1,2,3,3 give [[1,1],[2],[3,3]]; if the first row is 2, an
						// empty group is added before the run of 2s.
						if (groupOrder != order) {
							groups.add(group);
							group = new ArrayList<SecondClassification>();
							groupOrder = order;
						}
						group.add(item);
						cursor.moveToNext();
					}
					// Adds the last run, which the loop itself never adds.
					groups.add(group);
				}
			} finally {
				// Cursor and handle are closed even when reading a row throws; the exception still
				// propagates.
				cursor.close();
				if (db != null) {
					db.close();
				}
			}
		}
		return groups;
	}

	/**
	 * 根据一级ID查找课程分类内容
	 * @param first_class
	 * @return
	 */
	public String getSecondClassByFirst(String first_class) {
		// Returns the content of the first source row whose first_class matches, or the fallback
		// label when no row matches.
		CreateDB cbd = new CreateDB(context);
		db = cbd.openSecondDatabase();
		String second_class = "其他";
		Cursor cursor = db.query(TableEntity.Second_Level_source, null,
				"first_class = ?", new String[] { first_class }, null,
				null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			second_class = cursor.getString(cursor.getColumnIndex("content"));
		}
		cursor.close();
		db.close();
		return second_class;
	}

	/**
	 * 根据qid,source查找这道题的资源
	 * @param source
	 * @param qid
	 * @return
	 */
	public SecondClassification getSecondClassificationListByQID(
			String source, String qid) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openSecondDatabase();
		Cursor cursor = db.query(TableEntity.Second_Level_class, null,
				"source=? and qid = ?", new String[] { source, qid }, null,
				null, null);
		// Stays null when no row has both this source and qid; only the first matching row is
		// used, and the read flag is not set.
		SecondClassification item = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			item = new SecondClassification();
			item.setId(cursor.getInt(cursor.getColumnIndex("id")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setFirst_class(cursor.getString(cursor
					.getColumnIndex("first_class")));
			item.setSecond_class(cursor.getString(cursor
					.getColumnIndex("second_class")));
			item.setSource(cursor.getString(cursor.getColumnIndex("source")));
			item.setQid(cursor.getString(cursor.getColumnIndex("qid")));
			item.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			item.setQuestion_type(cursor.getString(cursor
					.getColumnIndex("question_type")));
			item.setOrder_index(cursor.getString(cursor
					.getColumnIndex("order_index")));
			if (null == item.getFirst_class() || "".equals(item.getFirst_class())) {
				item.setFirst_class_content("其他");
				item.setSecond_class_content("其他");
			} else {
				item.setFirst_class_content(SecondEntitySource
						.getmSecondHashMap().get(item.getFirst_class()));
				item.setSecond_class_content(SecondEntitySource
						.getmSecondHashMap().get(item.getSecond_class()));
			}
			item.setFileName(item.getQid() + ".zip");
			item.setDownLoadAddress("http://img.enhance.cn/questionzip/"
					+ item.getQid() + ".zip");
		}
		cursor.close();
		db.close();
		return item;
	}
	
	/**
	 * 根据qid查找这道题的资源
	 * @param qid
	 * @return
	 */
	public SecondClassification getSecondClassificationListByQid(
			String qid) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openSecondDatabase();
		Cursor cursor = db.query(TableEntity.Second_Level_class, null,
				"qid = ?", new String[] { qid }, null,
				null, null);
		// Created before the query, so a qid with no row yields an empty SecondClassification
		// instead of null, unlike getSecondClassificationListByQID.
		SecondClassification item = new SecondClassification();
		if (cursor != null && cursor.getCount() > 0) {
			// Source is not filtered, so when several rows share this qid only the first returned
			// is used.
			cursor.moveToFirst();
			item.setId(cursor.getInt(cursor.getColumnIndex("id")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setFirst_class(cursor.getString(cursor
					.getColumnIndex("first_class")));
			item.setSecond_class(cursor.getString(cursor
					.getColumnIndex("second_class")));
			item.setSource(cursor.getString(cursor.getColumnIndex("source")));
			item.setQid(cursor.getString(cursor.getColumnIndex("qid")));
			item.setCreateTime(cursor.getString(cursor
					.getColumnIndex("createTime")));
			item.setQuestion_type(cursor.getString(cursor
					.getColumnIndex("question_type")));
			item.setOrder_index(cursor.getString(cursor
					.getColumnIndex("order_index")));
			if (null == item.getFirst_class() || "".equals(item.getFirst_class())) {
				item.setFirst_class_content("其他");
				item.setSecond_class_content("其他");
			} else {
				item.setFirst_class_content(SecondEntitySource
						.getmSecondHashMap().get(item.getFirst_class()));
				item.setSecond_class_content(SecondEntitySource
						.getmSecondHashMap().get(item.getSecond_class()));
			}
			item.setFileName(item.getQid() + ".zip");
			item.setDownLoadAddress("http://img.enhance.cn/questionzip/"
					+ item.getQid() + ".zip");
		}
		cursor.close();
		db.close();
		return item;
	}

	/**
	 * 取此版本中所有Source的实际一级分类
	 * @param source
	 * @param first_class
	 * @param is_dication
	 * @return
	 */
	public ArrayList<ArrayList<SecondClassification>> getSecondClassificationListByFirst(
			String source, String first_class, String is_dication) {
		// Source "2" must pass first_class 30 and any other source 1: ("2","30") gives index 0,
		// ("2","31") gives 1 and an empty list without querying.
		int index = Integer.parseInt(first_class);
		if (source.equals("2")) {
			index = index - 30;
		} else {
			index--;
		}
		ArrayList<ArrayList<SecondClassification>> groups = new ArrayList<ArrayList<SecondClassification>>();
		if (index == 0) {
			CreateDB cbd = new CreateDB(context);
			db = cbd.openSecondDatabase();
			ArrayList<SecondClassification> group = new ArrayList<SecondClassification>();
			Cursor cursor = null;
			try {
				// Rows with first_class "0" are excluded and the rest sorted by first_class so
				// equal codes are adjacent for grouping.
				cursor = db.query(TableEntity.Second_Level_class, null,
						" source = ? and first_class != ? ", new String[] {
								source, "0" }, null, null, " first_class ");
				// Read records are reloaded only for these two starting keys; the flag is "3" for
				// source-1 dictation, "2" for source-2 dictation and "1" otherwise.
				if ((source.equals("2") && first_class.equals("30"))
						|| (source.equals("1") && first_class.equals("1"))) {
					String useId = SharedPreferencesUtil.getInstance(
							context).getInt("uid", 0)
							+ "";
					String secondClass = source;
					String secondFlag = "1";
					if (is_dication != null && source.equals("1")
							&& is_dication.equals("1")) {
						// 精听听写
						secondFlag = "3";
					} else if (is_dication != null && source.equals("2")
							&& is_dication.equals("1")) {
						// 泛听听写
						secondFlag = "2";
					}
					Constant.readList = new UserDataBase(context)
							.checkSecondIsReadData(useId, secondClass,
									secondFlag);
				}
				if (cursor != null && cursor.getCount() > 0) {
					SecondClassification item = null;
					cursor.moveToFirst();
					// Runs are split on first_class, starting from the requested value: for source
					// "2" with rows 30,30,31 the result is [[30,30],[31]].
					int groupOrder = Integer.parseInt(first_class);
					while (!cursor.isAfterLast()) {
						item = new SecondClassification();
						item.setId(cursor.getInt(cursor
								.getColumnIndex("id")));
						item.setTitle(cursor.getString(cursor
								.getColumnIndex("title")));
						item.setFirst_class(cursor.getString(cursor
								.getColumnIndex("first_class")));
						item.setSecond_class(cursor.getString(cursor
								.getColumnIndex("second_class")));
						item.setSource(cursor.getString(cursor
								.getColumnIndex("source")));
						item.setQid(cursor.getString(cursor
								.getColumnIndex("qid")));
						item.setCreateTime(cursor.getString(cursor
								.getColumnIndex("createTime")));
						item.setQuestion_type(cursor.getString(cursor
								.getColumnIndex("question_type")));
						item.setOrder_index(cursor.getString(cursor
								.getColumnIndex("order_index")));
						int order = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("first_class")));
						if (null == item.getFirst_class()
								|| "".equals(item.getFirst_class())) {
							item.setFirst_class_content("其他");
							item.setSecond_class_content("其他");
						} else {
							item.setFirst_class_content(SecondEntitySource
									.getmSecondHashMap().get(
											item.getFirst_class()));
							item.setSecond_class_content(SecondEntitySource
									.getmSecondHashMap().get(
											item.getSecond_class()));
						}
						item.setFileName(item.getQid() + ".zip");
						if (Constant.readList.contains(item.getQid())) {
							item.setIs_read("1");
						} else {
							item.setIs_read("0");
						}
						item.setDownLoadAddress("http://img.enhance.cn/questionzip/"
								+ item.getQid() + ".zip");
						if (groupOrder != order) {
							groups.add(group);
							group = new ArrayList<SecondClassification>();
							groupOrder = order;
						}
						group.add(item);
						cursor.moveToNext();
					}
					groups.add(group);
				}
			} catch (Exception e) {
				// The groups built so far are returned; the run in progress when the exception
				// occurred is not added.
				e.printStackTrace();
			} finally {
				cursor.close();
				if (db != null) {
					db.close();
				}
			}

		}
		return groups;
	}

	/**
	 * 泛听时使用的获取此版本下所有第一级的分类
	 * @param source     听力来源：精听和泛听
	 * @param first_class   第一级分类：数值
	 * @param is_dication   听写的标志
	 * @return
	 */
	public ArrayList<ArrayList<SecondClassification>> getSecondClassificationListByFirst1(
			String source, String first_class, String is_dication) {
		// Proceeds only when first_class parses to 61; anything else returns an empty list.
		int index = Integer.parseInt(first_class);
		index=index-61;
		ArrayList<ArrayList<SecondClassification>> groups = new ArrayList<ArrayList<SecondClassification>>();
		if (index == 0) {
			CreateDB cbd = new CreateDB(context);
			db = cbd.openSecondDatabase();
			ArrayList<SecondClassification> group = new ArrayList<SecondClassification>();
			// Unlike getSecondClassificationListByFirst, no first_class filter is applied, so
			// every row of the source is grouped.
			Cursor cursor = db.query(TableEntity.Second_Level_class, null,
					" source=? ", new String[] { source },  null, null,
					 " first_class ");
			try {
			// Reload happens only for the exact text "61", and dictation uses flag "2".
			if (first_class.equals("61")) {
				String useId = SharedPreferencesUtil.getInstance(context)
						.getInt("uid", 0) + "";
				String secondClass = source;
				String secondFlag = "1";
				if (is_dication != null && is_dication.equals("1")) {
					secondFlag = "2";
				}
				Constant.readList = new UserDataBase(context)
						.checkSecondIsReadData(useId, secondClass, secondFlag);
			}
			if (cursor != null && cursor.getCount() > 0) {
				SecondClassification item = null;
				cursor.moveToFirst();
				// Grouping by first_class starts from 61, so any rows sorted ahead of 61 are
				// preceded by an empty first group.
				int groupOrder = Integer.parseInt(first_class);
				while (!cursor.isAfterLast()) {
					item = new SecondClassification();
					item.setId(cursor.getInt(cursor.getColumnIndex("id")));
					item.setTitle(cursor.getString(cursor
							.getColumnIndex("title")));
					item.setFirst_class(cursor.getString(cursor
							.getColumnIndex("first_class")));
					item.setSecond_class(cursor.getString(cursor
							.getColumnIndex("second_class")));
					item.setSource(cursor.getString(cursor
							.getColumnIndex("source")));
					item.setQid(cursor.getString(cursor.getColumnIndex("qid")));
					item.setCreateTime(cursor.getString(cursor
							.getColumnIndex("createTime")));
					item.setQuestion_type(cursor.getString(cursor
							.getColumnIndex("question_type")));
					item.setOrder_index(cursor.getString(cursor
							.getColumnIndex("order_index")));
					int order = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("first_class")));
					if (null == item.getFirst_class()
							|| "".equals(item.getFirst_class())) {
						item.setFirst_class_content("其他");
						item.setSecond_class_content("其他");
					} else {
						item.setFirst_class_content(SecondEntitySource
								.getmSecondHashMap().get(item.getFirst_class()));
						item.setSecond_class_content(SecondEntitySource
								.getmSecondHashMap().get(
										item.getSecond_class()));
					}
					// File name and read key use source_order_index_question_type instead of qid:
					// source "2", order_index "5", question_type "3" give "2_5_3.zip" and key
					// "2_5_3"; the download address still uses qid.
					item.setFileName(item.getSource() + "_"
							+ item.getOrder_index() + "_"
							+ item.getQuestion_type() + ".zip");
					if (Constant.readList.contains(item.getSource() + "_"
							+ item.getOrder_index() + "_"
							+ item.getQuestion_type())) {
						item.setIs_read("1");
					} else {
						item.setIs_read("0");
					}
					item.setDownLoadAddress("http://img.enhance.cn/questionzip/"
							+ item.getQid() + ".zip");
					if (groupOrder != order) {
						groups.add(group);
						group = new ArrayList<SecondClassification>();
						groupOrder = order;
					}
					group.add(item);
					cursor.moveToNext();
				}
				groups.add(group);
			}
			} finally {
				cursor.close();
				if (db != null) {
					db.close();
				}
			}
		}

		return groups;
	}
	
	
	/**
	 * 查找试题中含有的分类
	 * @param qid   试题ID
	 * @return
	 */
	public String[] checkSecondClassificationClass(String qid) {
		CreateDB cbd = new CreateDB(context);
		db = cbd.openSecondDatabase();
		String sql = "select * from " + TableEntity.Second_Level_class + " where qid = ? ";
		Cursor cursor = null;
		// 一级ID
		String first_class = "";
		String second_class = "";
		// Index 0 receives the first-class name and index 1 the second-class name; an entry stays
		// null when its lookup finds no row.
		String[] mclass = new String[2]; 
		try {
			String first_class_content = "";
			String second_class_content = "";
			// Scans every row for this qid and keeps both codes from the last row whose
			// first_class is neither "30" nor "61".
			cursor = db.rawQuery(sql, new String[]{qid});
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// 查找类型
				while (!cursor.isAfterLast()) {
					String rs = cursor.getString(cursor.getColumnIndex("first_class"));
					if (!rs.equals("30") && !rs.equals("61")) {
						first_class = rs;
					}
					String rs2 = cursor.getString(cursor.getColumnIndex("second_class"));
					if (!rs.equals("30") && !rs.equals("61") ) {
						second_class = rs2;
					}
					cursor.moveToNext();
				}
			}
			
			// Both codes are resolved against the source table by id, not by first_class as in
			// getSecondClassByFirst; this one query text serves both lookups.
			sql = "select * from " + TableEntity.Second_Level_source + " where id = ? ";
			cursor.close();
			cursor = null;
			cursor = db.rawQuery(sql, new String[] { first_class });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// 得到分类名称
				first_class_content = cursor.getString(cursor.getColumnIndex("content"));
				mclass[0] = first_class_content;
			}
			
			cursor.close();
			cursor = null;
			cursor = db.rawQuery(sql, new String[] { second_class });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// 得到分类名称
				second_class_content = cursor.getString(cursor.getColumnIndex("content"));
				mclass[1] = second_class_content;
			}
			
		} catch (Exception e) {
			// The partly filled array is still returned after the error is printed.
			e.printStackTrace();
		}
		// Cleanup runs after the catch, so the last cursor and the handle are closed on both the
		// normal and the error path.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return mclass;
	}
}
