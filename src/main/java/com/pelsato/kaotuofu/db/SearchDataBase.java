/*
 * Builds SearchBean lists from the catalog tables of two database files under Configs.local_path:
 * reading, writing and translation items from toeflapp.sqlite, and listening items from
 * ssslist.sqlite. The constructor ignores its context. Each method opens its file through
 * OpenDBHelper with the context passed to it and stores the handle in the shared db field,
 * replacing whatever handle was there before. Each method then runs one fixed query and maps
 * columns by name. getReadListTPO and getListenSSSList close both the cursor and the database,
 * while the three writing methods close only the cursor.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.SearchBean;
import com.pelsato.kaotuofu.utils.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的数据库
 */
public class SearchDataBase {
    private SQLiteDatabase db;
    private static SearchDataBase instance;

    public SearchDataBase(Context context) {
    }

    /**
     * Synchronized lazy creation of the single shared instance. The context passed here is not
     * used, because each query takes its own context.
     */
    public synchronized static SearchDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new SearchDataBase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * TPO阅读数据
     */
    public List<SearchBean> getReadListTPO(Context context) {
        String path = Configs.local_path;
        String name = "toeflapp.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        db = openDBHelper.openSdCardDatabase(path, name);

        ArrayList<SearchBean> rblist = new ArrayList<SearchBean>();
        Cursor c = null;
        // Returns only reading questions whose source is TPO. Unlike ReadDBManager, it also reads
        // the source column, and it does not read cate_sort or cate_type.
        c = db.rawQuery("SELECT * FROM readquestion where source= \"TPO\"", null);
        while (c.moveToNext()) {
            SearchBean rb = new SearchBean();
            rb.setPid(c.getString(c.getColumnIndex("id")));
            rb.setTitle(c.getString(c.getColumnIndex("title")));
            rb.setTitle_cn(c.getString(c.getColumnIndex("title_cn")));
            rb.setSource(c.getString(c.getColumnIndex("source")));
            rb.setOrder_index(c.getString(c.getColumnIndex("order_index")));
            rb.setSection(c.getString(c.getColumnIndex("section")));
            rb.setSeq(c.getInt(c.getColumnIndex("seq")));
            rblist.add(rb);
        }
        c.close();
        db.close();
        return rblist;
    }

    /**
     * SSS听力
     */
    public List<SearchBean> getListenSSSList(Context context) {
        String path = Configs.local_path;
        String name = "ssslist.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        db = openDBHelper.openSdCardDatabase(path, name);

        ArrayList<SearchBean> rblist = new ArrayList<SearchBean>();
        Cursor c = null;
        c = db.rawQuery("SELECT * FROM ssslist", null);
        while (c.moveToNext()) {
            SearchBean rb = new SearchBean();
            // In ssslist, question_id becomes pid and category becomes cate_type, both kept as
            // strings.
            rb.setPid(c.getString(c.getColumnIndex("question_id")));
            rb.setTitle(c.getString(c.getColumnIndex("title")));
            rb.setOrder_index(c.getString(c.getColumnIndex("order_index")));
            rb.setCate_type(c.getString(c.getColumnIndex("category")));

            rblist.add(rb);
        }
        c.close();
        db.close();
        return rblist;
    }

    /**
     * TPO写作数据
     */
    public List<SearchBean> getWriteListTpo(Context context) {
        String path = Configs.local_path;
        String name = "toeflapp.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        db = openDBHelper.openSdCardDatabase(path, name);
        ArrayList<SearchBean> rblist = new ArrayList<SearchBean>();
        Cursor c = null;
        // Selects every writequestion row without a filter. Here cate_sort is read as a string,
        // while ReadDBManager reads the reading table's cate_sort as an int.
        c = db.rawQuery("SELECT * FROM writequestion", null);

        while (c.moveToNext()) {
            SearchBean rb = new SearchBean();
            rb.setPid(c.getString(c.getColumnIndex("id")));
            rb.setTitle(c.getString(c.getColumnIndex("title")));
            rb.setSource(c.getString(c.getColumnIndex("source")));
            rb.setOrder_index(c.getString(c.getColumnIndex("order_index")));
            rb.setCate_sort(c.getString(c.getColumnIndex("cate_sort")));
            rb.setSeq(c.getInt(c.getColumnIndex("seq")));
            rblist.add(rb);
        }
        c.close();
        return rblist;
    }

    /**
     * 分类写作数据
     */
    public List<SearchBean> getWriteListPartClass(Context context) {
        String path = Configs.local_path;
        String name = "toeflapp.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        db = openDBHelper.openSdCardDatabase(path, name);
        ArrayList<SearchBean> rblist = new ArrayList<SearchBean>();
        Cursor c = null;
        // Selects every translateclass row. Each row yields only an id and a title, and the title
        // is taken from the name column.
        c = db.rawQuery("SELECT * FROM translateclass", null);
        while (c.moveToNext()) {
            SearchBean rb = new SearchBean();
            rb.setPid(c.getString(c.getColumnIndex("id")));
            rb.setTitle(c.getString(c.getColumnIndex("name")));
            rblist.add(rb);
        }
        c.close();
        return rblist;
    }

    /**
     * 单项练习写作数据
     */
    public List<SearchBean> getWriteListPart(Context context) {
        String path = Configs.local_path;
        String name = "toeflapp.sqlite";
        OpenDBHelper openDBHelper = new OpenDBHelper(context);
        db = openDBHelper.openSdCardDatabase(path, name);

        ArrayList<SearchBean> rblist = new ArrayList<SearchBean>();
        Cursor c = null;
        // Selects every translatesheet row. name goes into title, and cate_type and cate_topic are
        // kept as strings.
        c = db.rawQuery("SELECT * FROM translatesheet", null);

        while (c.moveToNext()) {
            SearchBean rb = new SearchBean();
            rb.setPid(c.getString(c.getColumnIndex("id")));
            rb.setTitle(c.getString(c.getColumnIndex("name")));
            rb.setCate_type(c.getString(c.getColumnIndex("cate_type")));
            rb.setCate_topic(c.getString(c.getColumnIndex("cate_topic")));
            rblist.add(rb);
        }
        c.close();
        return rblist;
    }
}
