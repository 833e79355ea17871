/*
 * Opens the app's prebuilt SQLite files by absolute path and gives each caller a new
 * SQLiteDatabase, which the caller must close. The toeflapp, ssslist, kaotuofu.db and notice files
 * are looked up under DB_PATH. The word file's full path is read from Configs. The class, user,
 * offline and question-package files are found under the kaotuofu folder through openSdDatabase.
 * Every opener catches any failure and returns null, so callers check for null before querying;
 * the first five openers also show a toast. Only openNoticeDatabase creates a missing file, by
 * copying it out of the assets.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.pelsato.kaotuofu.utils.Configs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 初始化数据库的管理类
 */
public class CreateDB {

    /**
     * Used for the failure toasts and, in openNoticeDatabase, to reach the assets.
     */
    private final Context mCtx;
    /**
     * Resolved once when the class loads: the external storage root, then pelsato/kaotuofu2.0.
     * Every opener here except openWordDatabase looks for its file under this folder.
     */
    public final static String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "pelsato" + File.separator + "kaotuofu2.0";
    private String LoaclPATH_DB = "";

    /**
     * sqlite
     */
    private String DATABASE_FILENAME_NOTICE = "noticedatabase.sqlite";
    private String toelfapp = "toeflapp.sqlite"; // database filename
    private String ssslist = "ssslist.sqlite"; // database filename

    /**
     * 数据库名称（SQLite）
     */
    public final static String DATABASE_NAME = "kaotuofu.db";

    public CreateDB(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Opens DB_PATH/toeflapp.sqlite read-write. Without a create flag a missing file throws into
     * the catch, so the caller gets null after a toast.
     */
    public SQLiteDatabase openToelfappDatabase() {

        SQLiteDatabase db = null;
        try {

            String databaseFilename = DB_PATH + File.separator + toelfapp;
            // The two flags are separate bits, so adding them works the same as or-ing them.
            // NO_LOCALIZED_COLLATORS skips setting up the locale collator, so queries on this
            // handle can't use COLLATE LOCALIZED.
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            Toast.makeText(mCtx, "数据库打开失败,请退出后重新登录系统", Toast.LENGTH_LONG).show();
            Log.e("OpenDatabaseException", "OpenDatabaseException", e);
        }
        return db;
    }

    /**
     * Same as openToelfappDatabase, but for DB_PATH/ssslist.sqlite, whose ssslist table
     * LocalDatabase.getSSSListById reads.
     */
    public SQLiteDatabase openSsslistDatabase() {

        SQLiteDatabase db = null;
        try {

            String databaseFilename = DB_PATH + File.separator + ssslist;
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            Toast.makeText(mCtx, "数据库打开失败,请退出后重新登录系统", Toast.LENGTH_LONG).show();
            Log.e("OpenDatabaseException", "OpenDatabaseException", e);
        }
        return db;
    }

    /**
     * Uses Configs.wordsqlite_local_path as the whole file path, with no DB_PATH prefix and no
     * folder check; a missing file gives a toast and null.
     */
    public SQLiteDatabase openWordDatabase() {

        SQLiteDatabase db = null;
        try {

            String databaseFilename = Configs.wordsqlite_local_path;
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            Toast.makeText(mCtx, "数据库打开失败,请退出后重新登录系统", Toast.LENGTH_LONG).show();
            Log.e("OpenDatabaseException", "OpenDatabaseException", e);
        }
        return db;
    }

    /**
     * Opens DB_PATH/kaotuofu.db. On failure it prints the stack trace instead of logging it, and
     * still returns null.
     */
    public SQLiteDatabase openLocalDatabase() {

        SQLiteDatabase db = null;
        try {

            String databaseFilename = DB_PATH + "/" + DATABASE_NAME;
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            Toast.makeText(mCtx, "数据库打开失败,请退出后重新登录系统", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return db;
    }

    /**
     * 不检查版本直接读取指定database，不存在时从assets复制
     */
    public SQLiteDatabase openNoticeDatabase() {
        // On the first call the file is missing, so the bundled copy is streamed out of the assets
        // and then opened. Later calls open the existing file directly, without the collator flag
        // the other openers pass.
        SQLiteDatabase db = null;
        try {
            String databaseFilename = DB_PATH + "/" + DATABASE_FILENAME_NOTICE;
            File dbFile = new File(databaseFilename);
            if (!dbFile.exists()) {
                // 判断文件夹是否存在,如果不存在则创建文件夹
                File dbDir = new File(DB_PATH);
                if (!dbDir.exists()) {
                    dbDir.mkdirs();
                }
                InputStream is = mCtx.getAssets().open(DATABASE_FILENAME_NOTICE);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(dbFile);

                    // Copies in 1 KB chunks until read returns -1 at the end of the stream; a
                    // 3000-byte asset is written as 1024 + 1024 + 952 bytes.
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    // Nulling fos after a clean close keeps the catch below from closing it a
                    // second time.
                    fos = null;
                } catch (IOException e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // A partial copy is deleted so the next call finds no file and retries the
                    // copy rather than opening a truncated database. Rethrowing hands the error to
                    // the outer catch, which shows the toast and returns null.
                    dbFile.delete();
                    throw e;
                } finally {
                    is.close();
                }
                db = SQLiteDatabase.openDatabase(databaseFilename, null,
                        SQLiteDatabase.OPEN_READWRITE);
                return db;
            }

            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {
            Toast.makeText(mCtx, "数据库打开失败,请退出后重新登录系统", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Folder of the old home's databases: external storage root + "/kaotuofu", read at each call.
     * StartMainLogoActivity copies secondLevelConfigTable.sqlite, useAboutMessage.sqlite and
     * noticedatabase.sqlite there from assets, and the question packages are unzipped there.
     */
    private String getKaotuofuPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kaotuofu";
    }

    /**
     * Opens path read-write; null (and a log line) when the file cannot be opened. No toast, as
     * these are opened from background tasks.
     */
    private SQLiteDatabase openSdDatabase(String databaseFilename) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            Log.e("OpenDatabaseException", "OpenDatabaseException", e);
        }
        return db;
    }

    /**
     * 二级分类数据库 kaotuofu/secondLevelConfigTable.sqlite (tables class and source); UpdateDatabase
     * replaces it with a newer download.
     */
    public SQLiteDatabase openSecondDatabase() {
        // A missing file is not created, because openSdDatabase opens without the create flag; the
        // call logs and returns null.
        return openSdDatabase(getKaotuofuPath() + File.separator + "secondLevelConfigTable.sqlite");
    }

    /**
     * 用户数据库 kaotuofu/useAboutMessage.sqlite (useInfo, useQuestionResult, userDoQuestionRecord,
     * userIntensiveListeningResult, secondIsRead, DictationListenRecord).
     */
    public SQLiteDatabase openUseOffineDatabase() {
        return openSdDatabase(getKaotuofuPath() + File.separator + "useAboutMessage.sqlite");
    }

    /**
     * 离线音频数据库 kaotuofu/offline.sqlite (offlineVersion, userInfo, lyric), used only by
     * MusicDataBase.
     */
    public SQLiteDatabase openOffineDatabase() {
        return openSdDatabase(getKaotuofuPath() + File.separator + "offline.sqlite");
    }

    /**
     * 一套下载的试题包的数据库：文件夹 + 文件名，如 kaotuofu/<qid> 和 <qid>.sqlite
     */
    public SQLiteDatabase openTPOOffineDatabase(String databasePath, String databaseFilename) {
        // Neither part is checked. A null folder turns into the text "null" inside the path, so
        // the open fails and null is returned.
        return openSdDatabase(databasePath + File.separator + databaseFilename);
    }

}
