/*
 * Writes reading practice results to two helper-database tables and reads per-question rows back.
 * userReadingExerciseTabel holds one row per question and userTotalReadingExerciseTabel holds one
 * row per finished set. getInstance shares one object built on the application context. Its
 * constructor opens a writable database once and keeps it in db for every later call; the inserts
 * return quietly if that open failed. Each insert has one overload taking explicit values and one
 * taking a ReadDatasBean. The bean overloads take uid from ShareUtils under "userid" instead of
 * from the caller.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读练习记录
 */
public class ReadDataBase {
    /**
     * Opened once in the constructor and never closed here, so it stays shared by all methods for
     * the life of the singleton.
     */
    private SQLiteDatabase db;
    private static ReadDataBase instance;
    private MyDBHelper helper;
    private ShareUtils su;
    private Context mContext;

    public ReadDataBase(Context context) {
        this.mContext = context;
        helper = new MyDBHelper(context);
        su = new ShareUtils(context);
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so the first concurrent calls create only one instance and one database
     * connection.
     */
    public synchronized static ReadDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new ReadDataBase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 插入阅读单题
     */
    public void downInsertRecord(int uid,
                                 String time,
                                 String sheet_id,
                                 int isUpload,
                                 String qid,
                                 String q_answer_correct,
                                 String u_answer_submitted,
                                 int judge,
                                 int cost,
                                 int q_seq) {
        // A null db means the constructor could not open the database, and the row is then dropped
        // without notice.
        if (db == null) return;
        // The SQL lists 11 placeholders, but binding starts at index 2. The id parameter (index 1)
        // is never bound, so SQLite receives NULL for it.
        String sql = "INSERT INTO userReadingExerciseTabel (id,uid,time,sheet_id,isUpload,qid,q_answer_correct,u_answer_submitted,judge,cost,q_seq) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.beginTransaction();// 手动设置开始事务
        SQLiteStatement stmt = null;
        try {
        stmt = db.compileStatement(sql);
        // Every value, numbers included, is bound as text. bindString rejects null, so time,
        // sheet_id, qid and both answers must be non-null.
        stmt.bindString(2, String.valueOf(uid));
        stmt.bindString(3, time);
        stmt.bindString(4, sheet_id);
        stmt.bindString(5, String.valueOf(isUpload));
        stmt.bindString(6, qid);
        stmt.bindString(7, q_answer_correct);
        stmt.bindString(8, u_answer_submitted);
        stmt.bindString(9, String.valueOf(judge));
        stmt.bindString(10, String.valueOf(cost));
        stmt.bindString(11, String.valueOf(q_seq));
        stmt.execute();
        stmt.clearBindings();
        // The transaction is marked successful only after execute returns. If execute throws, the
        // finally block ends the transaction without that mark, so it rolls back and the exception
        // reaches the caller.
        db.setTransactionSuccessful();
        } finally {
            if (stmt != null) stmt.close();
            db.endTransaction();
        }
    }

    /**
     * 插入阅读单题
     */
    public void downInsertRecord(ReadDatasBean readDatasBean) {
        if (db == null) return;
        String sql = "INSERT INTO userReadingExerciseTabel (id,uid,time,sheet_id,isUpload,qid,q_answer_correct,u_answer_submitted,judge,cost,q_seq) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.beginTransaction();// 手动设置开始事务
        SQLiteStatement stmt = null;
        try {
        stmt = db.compileStatement(sql);
        // uid is not taken from the bean. It is the "userid" value read through ShareUtils, with 0
        // passed as the default.
        stmt.bindString(2, String.valueOf(su.getInt("userid", 0)));
        stmt.bindString(3, readDatasBean.getTime());
        stmt.bindString(4, readDatasBean.getSheet_id());
        stmt.bindString(5, String.valueOf(readDatasBean.getIsUpload()));
        stmt.bindString(6, readDatasBean.getQid());
        // The bean value is converted with String.valueOf and stripped of square brackets and
        // double quotes. For example, ["A","C"] is stored as A,C. The same stripping is applied to
        // the submitted answer below.
        String q_answer_correct = String.valueOf(readDatasBean.getQ_answer_correct()).replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
        stmt.bindString(7, q_answer_correct);
        String u_answer_submitted = String.valueOf(readDatasBean.getU_answer_submitted()).replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
        stmt.bindString(8, u_answer_submitted);
        stmt.bindString(9, String.valueOf(readDatasBean.getJudge()));
        stmt.bindString(10, String.valueOf(readDatasBean.getCost()));
        stmt.bindString(11, String.valueOf(readDatasBean.getQ_seq()));
        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        } finally {
            if (stmt != null) stmt.close();
            db.endTransaction();
        }
    }

    /**
     * 插入阅读整套
     */
    public void downInsertRecordTwo(int uid,
                                    String time,
                                    String sheet_id,
                                    String titleText,
                                    int isUpload,
                                    String subQuestion,
                                    int cost_total,
                                    String accuracy,
                                    String exam_unique) {
        if (db == null) return;
        // This is the set-level table. It has 10 placeholders, and the id at index 1 is again left
        // unbound.
        String sql = "INSERT INTO userTotalReadingExerciseTabel (id,uid,time,sheet_id,titleText,isUpload,subQuestion,cost_total,accuracy,exam_unique) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.beginTransaction();// 手动设置开始事务
        SQLiteStatement stmt = null;
        try {
        stmt = db.compileStatement(sql);
        // exam_unique and the other text values go through bindString, so a null value makes the
        // call throw before anything is written.
        stmt.bindString(2, String.valueOf(uid));
        stmt.bindString(3, time);
        stmt.bindString(4, sheet_id);
        stmt.bindString(5, titleText);
        stmt.bindString(6, String.valueOf(isUpload));
        stmt.bindString(7, subQuestion);
        stmt.bindString(8, String.valueOf(cost_total));
        stmt.bindString(9, accuracy);
        stmt.bindString(10, exam_unique);
        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        } finally {
            if (stmt != null) stmt.close();
            db.endTransaction();
        }
    }

    /**
     * 插入阅读整套
     */
    public void downInsertRecordTwo(ReadDatasBean readDatasBean) {
        if (db == null) return;
        String sql = "INSERT INTO userTotalReadingExerciseTabel (id,uid,time,sheet_id,titleText,isUpload,subQuestion,cost_total,accuracy,exam_unique) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.beginTransaction();// 手动设置开始事务
        SQLiteStatement stmt = null;
        try {
        stmt = db.compileStatement(sql);
        // As in the per-question bean overload, uid is the "userid" value from ShareUtils.
        // subQuestion passes through String.valueOf before binding.
        stmt.bindString(2, String.valueOf(su.getInt("userid", 0)));
        stmt.bindString(3, readDatasBean.getTime());
        stmt.bindString(4, readDatasBean.getSheet_id());
        stmt.bindString(5, readDatasBean.getTitleText());
        stmt.bindString(6, String.valueOf(readDatasBean.getIsUpload()));
        stmt.bindString(7, String.valueOf(readDatasBean.getSubQuestion()));
        stmt.bindString(8, String.valueOf(readDatasBean.getCost_total()));
        stmt.bindString(9, readDatasBean.getAccuracy());
        stmt.bindString(10, readDatasBean.getExam_unique());
        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        } finally {
            if (stmt != null) stmt.close();
            db.endTransaction();
        }
    }

    /**
     * 更新状态
     */
    public void updateReadExerciseTabel(String key, int value) {
        // Sets isUpload to value on every per-question row whose qid equals key, whatever its uid
        // or sheet_id. Unlike the inserts, this method does not check db for null.
        ContentValues cv = new ContentValues();
        cv.put("isUpload", value);
        db.update("userReadingExerciseTabel", cv, "qid=?", new String[]{key});
    }

    /**
     * Runs the caller's SELECT on the shared handle and returns rows with sheet_id, title,
     * isUpload, judge and cost. Only the cursor is closed, because db is shared with the other
     * methods.
     */
    public List<ReadDatasBean> queryReadDatas(String selectSql) {
        List<ReadDatasBean> rdb_list = new ArrayList<ReadDatasBean>();
        Cursor c = db.rawQuery(selectSql, null);
        while (c.moveToNext()) {
            ReadDatasBean rdb = new ReadDatasBean();
            rdb.setSheet_id(c.getString(c.getColumnIndex("sheet_id")));
            rdb.setTitle(c.getString(c.getColumnIndex("title")));
            rdb.setIsUpload(c.getInt(c.getColumnIndex("isUpload")));
            rdb.setJudge(c.getInt(c.getColumnIndex("judge")));
            rdb.setCost(c.getInt(c.getColumnIndex("cost")));
            rdb_list.add(rdb);
        }
        c.close();
        return rdb_list;
    }

}
