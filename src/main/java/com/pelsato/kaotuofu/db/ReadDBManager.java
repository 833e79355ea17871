/*
 * Loads reading question lists from the toeflapp.sqlite file and reading practice history from the
 * MyDBHelper database, mapping each cursor row by column name into ReadBean or ReadDatasBean
 * objects. getInstance shares one manager built on the application context. The constructor opens
 * a writable helper database into the db field. Both history queries reopen that field, run the
 * caller's full SELECT and close it again, so between calls the field holds a closed handle. Every
 * query closes its cursor before returning the list.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.utils.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * TPO阅读表
 */
public class ReadDBManager {
    /**
     * Reassigned by each history query and closed at its end, so it is only valid inside those
     * methods.
     */
    private SQLiteDatabase db;
    private static ReadDBManager instance;
    private MyDBHelper helper;
    private Context context;

    /**
     * If getWritableDatabase throws, the stack trace is printed and db stays null. The history
     * queries do not depend on this, because they fetch the database again themselves.
     */
    public ReadDBManager(Context context) {
        this.context = context;
        helper = new MyDBHelper(context);
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is synchronized, so simultaneous first calls still build a single instance. The
     * application context is stored rather than the caller's context.
     */
    public synchronized static ReadDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReadDBManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 阅读数据
     * context 传入的上下文
     * type    类型，0-按order_index查询,1-按题目类型(cate_type)查询
     * str    查询字段的值
     */
    public List<ReadBean> getReadListNew(Context context, int type, String str) {
        // Reads from toeflapp.sqlite under Configs.local_path, not the helper database. This
        // handle is local to the method and is closed before returning.
        String path = Configs.local_path;
        String name = "toeflapp.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        SQLiteDatabase db = openDBHelper.openSdCardDatabase(path, name);

        ArrayList<ReadBean> rblist = new ArrayList<ReadBean>();
        Cursor c = null;
        // str is pasted into the SQL as written, so it must already be a valid SQL literal. For
        // example, type 0 with str "3" runs where order_index=3, and type 1 with "2" runs where
        // cate_type=2.
        if (type == 0) {
            c = db.rawQuery("SELECT * FROM readquestion where order_index=" + str, null);
        } else if (type == 1) {
            c = db.rawQuery("SELECT * FROM readquestion where cate_type=" + str, null);
        }
        while (c.moveToNext()) {
            ReadBean rb = new ReadBean();
            rb.setId(c.getString(c.getColumnIndex("id")));
            rb.setTitle(c.getString(c.getColumnIndex("title")));
            rb.setTitle_cn(c.getString(c.getColumnIndex("title_cn")));
            rb.setOrder_index(c.getString(c.getColumnIndex("order_index")));
            rb.setSection(c.getString(c.getColumnIndex("section")));
            rb.setCate_sort(c.getInt(c.getColumnIndex("cate_sort")));
            rb.setCate_type(c.getInt(c.getColumnIndex("cate_type")));
            rb.setSeq(c.getInt(c.getColumnIndex("seq")));
            rblist.add(rb);
        }
        c.close();
        db.close();
        return rblist;
    }

    /**
     * 查询历史TPO练习阅读记录 -- 新教材
     */
    public List<ReadDatasBean> query_ReadQuestionRecord_new(String selectSql) {
        List<ReadDatasBean> rdbList = new ArrayList<ReadDatasBean>();
        // The previous call closed this handle, so a fresh writable database is obtained before
        // querying.
        this.db = helper.getWritableDatabase();
        // selectSql is run unchanged. It must return the columns time, sheet_id, titleText,
        // subQuestion, cost_total and accuracy by those names.
        Cursor c = this.db.rawQuery(selectSql, null);
        while (c.moveToNext()) {
            ReadDatasBean rdb = new ReadDatasBean();
            rdb.setTime(c.getString(c.getColumnIndex("time")));
            rdb.setSheet_id(c.getString(c.getColumnIndex("sheet_id")));
            rdb.setTitleText(c.getString(c.getColumnIndex("titleText")));
            rdb.setSubQuestion(c.getString(c.getColumnIndex("subQuestion")));
            rdb.setCost_total(c.getInt(c.getColumnIndex("cost_total")));
            rdb.setAccuracy(c.getString(c.getColumnIndex("accuracy")));
            rdbList.add(rdb);
        }
        c.close();
        this.db.close();
        return rdbList;
    }

    /**
     * 查询阅读某一道错题记录
     */
    public List<ReadDatasBean> query_ReadQuestionRecordOne_new(String selectSql) {
        List<ReadDatasBean> rdbList = new ArrayList<ReadDatasBean>();
        // This works the same way as the query above, but it reads per-question columns.
        // q_answer_correct goes into setQ_answer and u_answer_submitted goes into setU_answer.
        this.db = helper.getWritableDatabase();
        Cursor c = this.db.rawQuery(selectSql, null);
        while (c.moveToNext()) {
            ReadDatasBean rdb = new ReadDatasBean();
            rdb.setTime(c.getString(c.getColumnIndex("time")));
            rdb.setSheet_id(c.getString(c.getColumnIndex("sheet_id")));
            rdb.setQid(c.getString(c.getColumnIndex("qid")));
            rdb.setQ_answer(c.getString(c.getColumnIndex("q_answer_correct")));
            rdb.setU_answer(c.getString(c.getColumnIndex("u_answer_submitted")));
            rdb.setJudge(c.getInt(c.getColumnIndex("judge")));
            rdb.setCost(c.getInt(c.getColumnIndex("cost")));
            rdb.setQ_seq(c.getInt(c.getColumnIndex("q_seq")));
            rdbList.add(rdb);
        }
        c.close();
        this.db.close();
        return rdbList;
    }
}
