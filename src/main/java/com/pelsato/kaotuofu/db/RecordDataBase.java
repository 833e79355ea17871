/*
 * Keeps spoken-practice recording metadata in the audio_record table and removes the matching
 * audio files under Configs.tuofushuo_recordpath. Each method opens its own handle with
 * CreateDB.openLocalDatabase and closes it before returning. Reads and deletes are limited to the
 * current user through the "userid" value in ShareUtils. The extend_1 column carries a status.
 * downinsertRecord inserts rows with 1, and deleteRecord turns a 1 into 2 instead of deleting the
 * row. getRecordStatus2 lists the rows marked 2 so that deleteRecordStatus2 can remove them
 * together with their files.
 */
package com.pelsato.kaotuofu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语录音信息表
 */
public class RecordDataBase {
    private static RecordDataBase mInstance = null;
    private ShareUtils su;
    private Context context = null;
    private SQLiteDatabase database = null;
    private ArrayList<RecordEntity> sectionList;

    public RecordDataBase(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized. Every call after the first replaces the stored context with the one
     * passed, and all later methods open the database with that context.
     */
    public static RecordDataBase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RecordDataBase(context);
        } else {
            mInstance.context = context;
        }
        return mInstance;
    }

    /**
     * 修改分数和文件名
     */
    public void updateRecordEntity(RecordEntity one) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
        cv.put("score_1", one.getScore_1());
        cv.put("score_2", one.getScore_2());
        cv.put("score_3", one.getScore_3());
        cv.put("filename", one.getFilename());
        database.update("audio_record", cv, "id=?", new String[]{one.getId() + ""});
        database.close();
    }

    /**
     * 修改是否上传成功
     */
    public void updateSuccess(RecordEntity one, int success) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
        cv.put("extend_1", success);
        database.update("audio_record", cv, "id=?", new String[]{one.getId() + ""});
        database.close();
    }

    /**
     * 查询标记为待删除(extend_1=2)的数据
     */
    public ArrayList<RecordEntity> getRecordStatus2() {
        su = new ShareUtils(context);
        ArrayList<RecordEntity> rdlist = new ArrayList<RecordEntity>();
        SQLiteDatabase database = new CreateDB(context).openLocalDatabase();

        // Returns only the current user's rows with extend_1=2, newest createdate first. The uid
        // is concatenated into the SQL as an integer.
        String sql = "select * from audio_record where uid=" + su.getInt("userid", 0) + " and extend_1=2" + "  order by createdate desc";
        Cursor c = database.rawQuery(sql, null);
        while (c.moveToNext()) {
            RecordEntity rd = new RecordEntity();
            rd.setId(c.getString(c.getColumnIndex("id")));
            rd.setQid(c.getString(c.getColumnIndex("qid")));
            rd.setExtend_1(c.getString(c.getColumnIndex("extend_1")));
            rd.setUid(c.getString(c.getColumnIndex("uid")));
            rd.setFilename(c.getString(c.getColumnIndex("filename")));
            rdlist.add(rd);
        }
        c.close();
        if (database != null) {
            database.close();
        }

        return rdlist;
    }

    /**
     * 删除标记为待删除(extend_1=2)的数据
     */
    public void deleteRecordStatus2(ArrayList<RecordEntity> list) {
        su = new ShareUtils(context);
        for (RecordEntity one : list) {
            // Only entries whose extend_1 is "2" are removed, however the list was built. Each row
            // is deleted by id and current uid before its file is removed.
            if (one.getExtend_1().equals("2")) {
                try {
                    SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
                    database.execSQL("delete from  audio_record  where id=? and uid=?", new String[]{one.getId(), su.getInt("userid", 0) + ""});
                    database.close();
                    //删除录音文件
                    if (FileUtils.isFileExist1(Configs.tuofushuo_recordpath + "/" + one.getFilename())) {
                        FileUtils.deleteFileExist(Configs.tuofushuo_recordpath + "/" + one.getFilename());
                    }
                } catch (Exception e) {
                    // A failure on one entry is printed and the loop moves on to the next entry.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除单条语音记录
     */
    public void deleteRecord(RecordEntity one) {
        su = new ShareUtils(context);
        // A row with extend_1 "1" is only marked 2 here and is removed later by
        // deleteRecordStatus2. Any other status deletes the row and its file right away.
        if (one.getExtend_1().equals("1")) {
            updateSuccess(one, 2);
        } else {
            try {
                SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
                database.execSQL("delete from audio_record  where id=? and uid=?",
                        new String[]{one.getId(), su.getInt("userid", 0) + ""});
                database.close();
                if (FileUtils.isFileExist1(Configs.tuofushuo_recordpath + "/" + one.getFilename())) {
                    FileUtils.deleteFileExist(Configs.tuofushuo_recordpath + "/" + one.getFilename());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 创建，下载语音记录
     */
    public boolean downinsertRecord(List<RecordEntity> list) {
        boolean value = false;
        SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
        Cursor cursor = null;
        List<RecordEntity> deletList = new ArrayList<>();
        // First pass: any entry whose uid and filename already exist in audio_record is collected.
        // An entry with a null filename or uid skips this check, so it stays in the list and is
        // inserted below.
        for (RecordEntity one : list) {
            if (database == null || one.getFilename() == null || one.getUid() == null) {
                continue;
            }
            cursor = database.rawQuery("SELECT * FROM audio_record where uid=? and filename =?",
                    new String[]{one.getUid() + "", one.getFilename()});
            if (cursor != null && cursor.getCount() > 0) {
                deletList.add(one);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // The caller's list is modified: the duplicates found above are removed from it. For
        // example, 3 entries with one filename already stored leave 2 entries, and those 2 are
        // inserted.
        list.removeAll(deletList);
        if (cursor != null) {
            cursor.close();
        }

        for (int i = 0; i < list.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("uid", list.get(i).getUid());
            cv.put("qid", list.get(i).getQid());
            cv.put("title", list.get(i).getTitle());
            cv.put("score_1", list.get(i).getScore_1());
            cv.put("score_2", list.get(i).getScore_2());
            cv.put("score_3", list.get(i).getScore_3());
            cv.put("recordtime", list.get(i).getRecordtime());
            cv.put("filename", list.get(i).getFilename());
            cv.put("createdate", list.get(i).getCreatedate());
            cv.put("title_ch", list.get(i).getTitle_ch());
            cv.put("title_en", list.get(i).getTitle_en());
            cv.put("question", list.get(i).getQuestion());
            // Each inserted row gets status 1, which makes deleteRecord mark it with 2 instead of
            // deleting it.
            cv.put("extend_1", 1);
            database.insert("audio_record", null, cv);
        }
        database.close();
        return value;
    }

    /**
     * 查询历史口语专题联系记录
     */
    public List<CloudPracticeItemEntity> query_spokenRecordZt(String selectSql, String... args) {
        List<CloudPracticeItemEntity> qrelist = new ArrayList<CloudPracticeItemEntity>();
        SQLiteDatabase database = new CreateDB(context).openLocalDatabase();
        Cursor c = database.rawQuery(selectSql, args);
        while (c.moveToNext()) {
            CloudPracticeItemEntity dre = new CloudPracticeItemEntity();
            dre.setType_lw(2);
            dre.setUid(c.getString(c.getColumnIndex("uid")));
            dre.setQid(c.getString(c.getColumnIndex("qid")));
            dre.setSortseq(c.getString(c.getColumnIndex("title")));
            dre.setTitle(c.getString(c.getColumnIndex("title_en")));
            dre.setTitle_zh(c.getString(c.getColumnIndex("title_ch")));
            dre.setTime(c.getString(c.getColumnIndex("createdate")));

            qrelist.add(dre);
        }
        c.close();
        database.close();
        return qrelist;
    }

}
