/*
 * Reads speaking-question records from SQLite files on local storage and copies each matching row
 * into SpeakDataBean objects. One shared instance comes from getInstance, and its constructor
 * opens a database through MyDBHelper. Every query method then opens its own file through
 * OpenDBHelper and overwrites the shared db field with it, so the first query replaces the
 * constructor's handle. getSpeakQuestion, getSpeakClass and getSpeakListDatas read the
 * speakquestion table in toeflapp.sqlite under Configs.local_path. getSpeakTPO, getSpeakGOLD and
 * getSpeakJJ read the question table from a per-id file under a path the caller gives. Each call
 * builds fresh results and nothing is cached.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.SpeakDataBean;
import com.pelsato.kaotuofu.utils.Configs;

import java.util.ArrayList;
import java.util.List;

public class SpeakDataBase {

    /**
     * Builds the database that the constructor opens.
     */
    private MyDBHelper helper;
    /**
     * Shared handle, set in the constructor and then reassigned by every query method to the file
     * that method opens, so it refers to the database opened most recently.
     */
    private SQLiteDatabase db;
    private Context context;
    /**
     * Filled lazily by getInstance and null until the first call.
     */
    private static SpeakDataBase instance;

    public SpeakDataBase(Context context) {
        this.context = context;
        helper = new MyDBHelper(context);
        // A failure to open is printed and swallowed, which leaves db null until a query method
        // assigns it.
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 单例模式
    public synchronized static SpeakDataBase getInstance(Context context) {
        // The synchronized method lock stops two threads from both seeing null and each building
        // an instance.
        if (instance == null) {
            // The static instance holds the application context rather than the caller's, so a
            // short-lived Activity is not kept alive by it.
            instance = new SpeakDataBase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a bean for the speakquestion row whose id equals qid. The bean is created before the
     * loop, so with no match the caller gets an empty bean rather than null. If several rows
     * matched, each would overwrite the fields and the last row's values would remain.
     */
    public SpeakDataBean getSpeakQuestion(Context context, String qid) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        // String.valueOf turns a null qid into the text "null", so the query then looks for that
        // literal id.
        Cursor cursor = db.rawQuery("SELECT * FROM speakquestion where id=?", new String[]{String.valueOf(qid)});
        SpeakDataBean speakTpoBean = new SpeakDataBean();
        while (cursor.moveToNext()) {
            speakTpoBean.setId(cursor.getString(cursor.getColumnIndex("id")));
            speakTpoBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            speakTpoBean.setTitle_cn(cursor.getString(cursor.getColumnIndex("title_cn")));
            speakTpoBean.setSource(cursor.getString(cursor.getColumnIndex("source")));
            speakTpoBean.setOrder_index(cursor.getInt(cursor.getColumnIndex("order_index")));
            speakTpoBean.setSection(cursor.getString(cursor.getColumnIndex("section")));
            speakTpoBean.setCate_sort(cursor.getString(cursor.getColumnIndex("cate_sort")));
            speakTpoBean.setCate_type(cursor.getString(cursor.getColumnIndex("cate_type")));
            speakTpoBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
        }
        cursor.close();
        db.close();

        return speakTpoBean;
    }

    /**
     * Same lookup as getSpeakQuestion, but copies only the id, name, type and source columns into
     * the bean. It gives the same empty-bean result when nothing matches.
     */
    public SpeakDataBean getSpeakClass(Context context, String id) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        Cursor cursor = db.rawQuery("SELECT * FROM speakquestion where id=?", new String[]{String.valueOf(id)});
        SpeakDataBean speakTpoBean = new SpeakDataBean();
        while (cursor.moveToNext()) {
            speakTpoBean.setId(cursor.getString(cursor.getColumnIndex("id")));
            speakTpoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            speakTpoBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            speakTpoBean.setSource(cursor.getString(cursor.getColumnIndex("source")));
        }
        cursor.close();
        return speakTpoBean;
    }

    /**
     * Opens the file named after the id under db_path, so id "12" opens 12.sqlite in that
     * directory, then reads the question row that has the same id.
     */
    public SpeakDataBean getSpeakTPO(Context context, String db_path, String id) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(db_path, id + ".sqlite");
        SpeakDataBean speakTpoBean = new SpeakDataBean();
        // The query is skipped when no database was opened, so the returned bean keeps its default
        // values.
        if (db!=null){
            Cursor cursor = db.rawQuery("SELECT * FROM question where id=?", new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                speakTpoBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                speakTpoBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                speakTpoBean.setBackup_file(cursor.getString(cursor.getColumnIndex("backup_file")));
                speakTpoBean.setOrder_index(cursor.getInt(cursor.getColumnIndex("order_index")));
                speakTpoBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
            }
            cursor.close();
            db.close();
        }

        return speakTpoBean;
    }

    /**
     * Follows the same steps as getSpeakTPO and reads the same five columns from the question
     * table of the per-id file.
     */
    public SpeakDataBean getSpeakGOLD(Context context, String db_path, String id) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(db_path, id + ".sqlite");
        SpeakDataBean speakTpoBean = new SpeakDataBean();
        if (db!=null){
            Cursor cursor = db.rawQuery("SELECT * FROM question where id=?", new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                speakTpoBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                speakTpoBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                speakTpoBean.setBackup_file(cursor.getString(cursor.getColumnIndex("backup_file")));
                speakTpoBean.setOrder_index(cursor.getInt(cursor.getColumnIndex("order_index")));
                speakTpoBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
            }
            cursor.close();
            db.close();
        }

        return speakTpoBean;
    }

    /**
     * Like getSpeakTPO, but copies only id, content and seq, so backup_file and order_index keep
     * the bean's defaults.
     */
    public SpeakDataBean getSpeakJJ(Context context, String db_path, String id) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(db_path, id + ".sqlite");
        SpeakDataBean speakTpoBean = new SpeakDataBean();
        if (db!=null){
            Cursor cursor = db.rawQuery("SELECT * FROM question where id=?", new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                speakTpoBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                speakTpoBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                speakTpoBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
            }
            cursor.close();
            db.close();
        }

        return speakTpoBean;
    }

    /**
     * Lists speakquestion rows filtered by order_index when flag is 0, or by cate_type when flag
     * is 1, and adds each row's category name. The cursor is assigned only in those two branches,
     * so flag must be 0 or 1.
     */
    public List<SpeakDataBean> getSpeakListDatas(Context context, int flag, String id) {
        OpenDBHelper dbHelper = new OpenDBHelper(context);
        db = dbHelper.openSdCardDatabase(Configs.local_path, "toeflapp.sqlite");
        Cursor cursor = null;
        List<SpeakDataBean> list = new ArrayList<SpeakDataBean>();
        // For example, flag 0 with id "3" looks up rows whose order_index equals "3", and flag 1
        // with id "3" looks up rows whose cate_type equals "3".
        if (flag == 0) {
            cursor = db.rawQuery("SELECT * FROM speakquestion where order_index=?", new String[]{String.valueOf(id)});
        } else if (flag == 1) {
            cursor = db.rawQuery("SELECT * FROM speakquestion where cate_type=?", new String[]{String.valueOf(id)});
        }
        while (cursor.moveToNext()) {
            // Unlike the single-record methods, this creates a new bean per row, so each list
            // entry keeps its own values.
            SpeakDataBean itemBean = new SpeakDataBean();
            itemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
            itemBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            itemBean.setTitle_cn(cursor.getString(cursor.getColumnIndex("title_cn")));
            itemBean.setSource(cursor.getString(cursor.getColumnIndex("source")));
            itemBean.setOrder_index(cursor.getInt(cursor.getColumnIndex("order_index")));
            itemBean.setSection(cursor.getString(cursor.getColumnIndex("section")));
            itemBean.setCate_sort(cursor.getString(cursor.getColumnIndex("cate_sort")));
            itemBean.setCate_type(cursor.getString(cursor.getColumnIndex("cate_type")));
            // Read back at once because the category lookup below is keyed on it.
            String cate_type = itemBean.getCate_type();
            itemBean.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));

            // Runs one extra query per row against speakclass on the same open database, so it has
            // to happen before the db.close below. If several classes share the id, the last name
            // wins; with none, the name stays unset.
            Cursor cursorClass = db.rawQuery("SELECT * FROM speakclass where id=?", new String[]{String.valueOf(cate_type)});
            while (cursorClass.moveToNext()) {
                itemBean.setName(cursorClass.getString(cursorClass.getColumnIndex("name")));
            }
            // Closed inside the loop, so each row's inner cursor is released before the next one
            // is opened.
            cursorClass.close();
            list.add(itemBean);
        }
        cursor.close();
        // This method also closes the database; the next call reopens one before
        // querying.
        db.close();
        return list;
    }


}
