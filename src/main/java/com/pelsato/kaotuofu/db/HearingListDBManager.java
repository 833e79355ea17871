/*
 * Reads listening lists, class names and single questions from toeflapp.sqlite under
 * Configs.local_path and maps the rows to ItemTiBean or TopicBean. Every query method follows the
 * same order: open the file through OpenDBHelper into the shared db field, run one or more raw
 * queries, close each cursor, then call closeDB. The file is therefore not left open between
 * calls. Calls are expected to run one at a time, since db is a single field on the shared
 * instance. Most queries paste their arguments straight into the SQL text, so callers pass values
 * already in SQL form.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力DB列表查询操作
 */
public class HearingListDBManager {
    /**
     * Assigned by each query method and closed by closeDB at the end of that method; null until
     * the first query.
     */
    private SQLiteDatabase db;
    private static HearingListDBManager instance = null;

    /**
     * 单例
     *
     * @param context
     * @return
     */
    public synchronized static HearingListDBManager getInstance(Context context) {
        if (instance == null) {
            // Passes the application context, but the constructor keeps nothing from it; each
            // query method takes its own context to open the file.
            instance = new HearingListDBManager(context.getApplicationContext());
        }
        return instance;
    }

    public HearingListDBManager(Context context) {

    }

    /**
     * 获取听力模考、习题列表
     *
     * @param mCtx
     * @param sql
     * @return
     */
    public List<ItemTiBean> getClassList(final Context mCtx, String sql) {
        // The caller's SQL must return the columns parent, name and id, since each row is read by
        // those names; rows keep the query's order.
        List<ItemTiBean> items = new ArrayList<ItemTiBean>();
        db = new OpenDBHelper(mCtx).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        Cursor results = db.rawQuery(sql, null);
        while (results.moveToNext()) {
            ItemTiBean sqlEntity = new ItemTiBean();
            sqlEntity.setParent(results.getInt(results.getColumnIndex("parent")));
            sqlEntity.setTitle(results.getString(results.getColumnIndex("name")));
            sqlEntity.setId(results.getInt(results.getColumnIndex("id")));
            items.add(sqlEntity);
        }
        results.close();
        closeDB();
        return items;
    }

    /**
     * 获取分类下的详细的列表
     *
     * @param mCtx
     * @param findID     0 按TPO序号查询  1 按分类查询
     * @param cate_sec   TPO序号或分类id
     * @param mainClasTV 题目来源（findID 为 1 时使用）
     * @return
     */
    public List<TopicBean> getHearList(final Context mCtx, int findID, int cate_sec, String mainClasTV) {
        db = new OpenDBHelper(mCtx).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        List<TopicBean> items = new ArrayList<TopicBean>();
        Cursor results = null;
        // With findID 0, rows are matched on order_index, so cate_sec 3 becomes order_index=3 and
        // source="TPO". With findID 1, rows are matched on cate_sec, and mainClasTV is pasted in
        // unquoted, so it must arrive with its own quotes. findID must be one of these two values,
        // because results is read right after.
        if (findID == 0) {
            String querySql = "SELECT * FROM listenquestion where  order_index=" + cate_sec + " and source=\"TPO\"";
            results = db.rawQuery(querySql, null);
        } else if (findID == 1) {
            // 列表查询
            String querySql = "SELECT * FROM listenquestion where cate_sec=" + cate_sec + " and source=" + mainClasTV;
            results = db.rawQuery(querySql, null);
        }
        while (results.moveToNext()) {
            TopicBean sqlEntity = new TopicBean();
            sqlEntity.setId(results.getInt(results.getColumnIndex("id")));
            sqlEntity.setTitle(results.getString(results.getColumnIndex("title")));
            sqlEntity.setTitle_cn(results.getString(results.getColumnIndex("title_cn")));
            sqlEntity.setOrder_index(results.getString(results.getColumnIndex("order_index")));
            sqlEntity.setCate_sort(results.getInt(results.getColumnIndex("cate_sort")));
            sqlEntity.setCate_type(results.getString(results.getColumnIndex("cate_type")));
            sqlEntity.setCate_sec(results.getString(results.getColumnIndex("cate_sec")));
            sqlEntity.setCate_level(results.getString(results.getColumnIndex("cate_level")));
            sqlEntity.setSection(results.getString(results.getColumnIndex("section")));
            sqlEntity.setSeq(results.getInt(results.getColumnIndex("seq")));
            items.add(sqlEntity);
        }
        results.close();
        closeDB();
        return items;
    }

    /**
     * 获取C部分的听力列表
     *
     * @param mCtx
     * @param startIndex 起始序号（不含偏移1）
     * @param finalIndex 结束序号（不包含）
     * @return
     */
    public List<TopicBean> getHearListTwo(final Context mCtx,int startIndex, int finalIndex) {
        db = new OpenDBHelper(mCtx).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        List<TopicBean> items = new ArrayList<TopicBean>();
        Cursor results = null;
        // Runs one query per index, with seq one higher than the index: startIndex 0 and
        // finalIndex 3 query seq 1, 2 and 3 of Part C and append the rows in that order. If
        // startIndex is not below finalIndex, the list comes back empty, but the file is still
        // opened and closed.
        for (int i = startIndex; i < finalIndex; i++) {
            String sqlCar = "SELECT * FROM listenquestion where seq=" + (i + 1) + " and source=\"Part C\"";
            results = db.rawQuery(sqlCar, null);
            while (results.moveToNext()) {
                TopicBean sqlEntity = new TopicBean();
                sqlEntity.setId(results.getInt(results.getColumnIndex("id")));
                sqlEntity.setTitle(results.getString(results.getColumnIndex("title")));
                sqlEntity.setTitle_cn(results.getString(results.getColumnIndex("title_cn")));
                sqlEntity.setOrder_index(results.getString(results.getColumnIndex("order_index")));
                sqlEntity.setCate_sort(results.getInt(results.getColumnIndex("cate_sort")));
                sqlEntity.setCate_type(results.getString(results.getColumnIndex("cate_type")));
                sqlEntity.setCate_sec(results.getString(results.getColumnIndex("cate_sec")));
                sqlEntity.setCate_level(results.getString(results.getColumnIndex("cate_level")));
                sqlEntity.setSection(results.getString(results.getColumnIndex("section")));
                sqlEntity.setSeq(results.getInt(results.getColumnIndex("seq")));
                items.add(sqlEntity);
            }
            // Each cursor is closed before the next pass reassigns results, so no cursor is left
            // open.
            results.close();
        }
        closeDB();
        return items;
    }

    /**
     * 获取一级菜单 二级菜单标题
     * @param mCtx
     * @param type_id
     * @param sec_id
     * @return
     */
    public String[] getFeiLei(final Context mCtx,String type_id, String sec_id) {
        db = new OpenDBHelper(mCtx).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        // Slot 0 gets the name of the listenclass row whose id is type_id, and slot 1 the name for
        // sec_id. An id with no row leaves its slot null; with several matching rows, the last one
        // wins.
        String name[] = new String[2];
        String querySql = "SELECT * FROM listenclass  where id=" + type_id;
        Cursor results = db.rawQuery(querySql, null);
        while (results.moveToNext()) {
            String name1 = results.getString(results.getColumnIndex("name"));
            name[0] = name1;
        }
        String querySq2 = "SELECT * FROM listenclass  where id=" + sec_id;
        Cursor results1 = db.rawQuery(querySq2, null);
        while (results1.moveToNext()) {
            String cate_sec = results1.getString(results.getColumnIndex("name"));
            name[1] = cate_sec;
        }
        results.close();
        results1.close();
        closeDB();
        return name;
    }

    /**
     * 获取听力具体内容
     *
     * @param mCtx
     * @param sql
     * @return
     */
    public TopicBean getHearItemDate(final Context mCtx, String sql) {
        db = new OpenDBHelper(mCtx).openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        // Stays null when the SQL matches no row. With several rows, each overwrites the one
        // before, so the final row is returned.
        TopicBean sqlEntity = null;
        Cursor results = db.rawQuery(sql, null);
        while (results.moveToNext()) {
            sqlEntity = new TopicBean();
            sqlEntity.setId(results.getInt(results.getColumnIndex("id")));
            sqlEntity.setTitle(results.getString(results.getColumnIndex("title")));
            sqlEntity.setTitle_cn(results.getString(results.getColumnIndex("title_cn")));
            sqlEntity.setOrder_index(results.getString(results.getColumnIndex("order_index")));
            sqlEntity.setCate_sort(results.getInt(results.getColumnIndex("cate_sort")));
            sqlEntity.setCate_type(results.getString(results.getColumnIndex("cate_type")));
            sqlEntity.setCate_sec(results.getString(results.getColumnIndex("cate_sec")));
            sqlEntity.setCate_level(results.getString(results.getColumnIndex("cate_level")));
            sqlEntity.setSection(results.getString(results.getColumnIndex("section")));
            sqlEntity.setSeq(results.getInt(results.getColumnIndex("seq")));
        }
        results.close();
        closeDB();
        return sqlEntity;
    }

    /**
     * 调用结束关闭数据库
     */
    public void closeDB(){
        // Needs a query method to have set db first. Every query method already calls this itself,
        // so callers don't need to.
        db.close();
    }
}
