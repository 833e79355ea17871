/*
 * Looks up one listening question or one SSS item by id. Each lookup opens the matching prebuilt
 * file through CreateDB and closes it before returning. One shared instance is built lazily with
 * double-checked locking, and it reads the stored user id once, at that point.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.ListenToelfSQLEntity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

/**
 * 首页SQLite通用处理类
 *
 */
public class LocalDatabase {
    private Context context = null;
    ShareUtils su;
    private String userId;
    private static LocalDatabase mInstance;

    private LocalDatabase(Context mContext) {
        this.context = mContext;
        su = new ShareUtils(mContext);
        // Read only here, with 0 when nothing is stored, so a later change to the stored id
        // doesn't reach userId on this instance.
        int user = su.getInt("userid", 0);
        userId = Integer.toString(user);
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static LocalDatabase getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocalDatabase.class) {
                if (mInstance == null) {
                    mInstance = new LocalDatabase(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 听力题目
     * @param question_id
     * @return
     */
    public ListenToelfSQLEntity getListenQuestionById(int question_id) {

        CreateDB db = new CreateDB(context);
        ListenToelfSQLEntity sqlDate = null;
        SQLiteDatabase dbs = db.openToelfappDatabase();
        // CreateDB returns null when the file can't be opened, and then this method returns null
        // without querying.
        if (dbs != null) {
            String query = " SELECT * FROM listenquestion WHERE id =?";

            // The id is bound as a string parameter. If several rows match, the last one fills the
            // result; if none match, the result stays null.
            Cursor results = dbs.rawQuery(query, new String[]{question_id + ""});
            while (results.moveToNext()) {
                sqlDate = new ListenToelfSQLEntity();
                sqlDate.setId(results.getInt(results.getColumnIndex("id")));
                sqlDate.setTitle(results.getString(results.getColumnIndex("title")));
                sqlDate.setTitle_cn(results.getString(results.getColumnIndex("title_cn")));
                sqlDate.setSource(results.getString(results.getColumnIndex("source")));
                sqlDate.setOrder(results.getString(results.getColumnIndex("order_index")));
                sqlDate.setSection(results.getString(results.getColumnIndex("section")));
            }
            results.close();
            dbs.close();
        }
        return sqlDate;
    }


    /**
     * SSS题目
     * @param question_id
     * @return
     */
    public SSSListEntity getSSSListById(int question_id) {

        CreateDB db = new CreateDB(context);
        SQLiteDatabase dbs = db.openSsslistDatabase();
        SSSListEntity sqlEntity = null;
        if (dbs != null) {
            // Matches on question_id, not id, and returns the last matching row, or null if there
            // is none.
            String query = " SELECT * FROM ssslist WHERE question_id =?";

            Cursor results = dbs.rawQuery(query, new String[]{question_id + ""});
            while (results.moveToNext()) {
                sqlEntity = new SSSListEntity();
                sqlEntity.setQuestion_id(results.getString(results.getColumnIndex("question_id")));
                sqlEntity.setTitle(results.getString(results.getColumnIndex("title")));
                sqlEntity.setOrder_index(results.getString(results.getColumnIndex("order_index")));
            }
            results.close();
            dbs.close();
        }
        return sqlEntity;
    }
}
