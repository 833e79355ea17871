/*
 * Defines the local record database, a SQLiteOpenHelper that keeps its file at an absolute path
 * under Configs.local_path instead of the app's private database folder. On a fresh file, onCreate
 * makes nine tables for answer logs, dictation logs, labels, progress, recordings, saved words,
 * reading exercises and notes. When DATABASE_VERSION is above the stored version, onUpgrade adds
 * any of six tables that are missing and drops one old reading table. It never alters the columns
 * of a table that already exists.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsato.kaotuofu.utils.Configs;

import java.io.File;

/**
 * 初始化创建所有数据表
 */
public class MyDBHelper extends SQLiteOpenHelper {

    Context context;// 上下文参数
    /**
     * A name that includes a path makes SQLiteOpenHelper open that exact file. The folder must
     * therefore exist before the first getReadableDatabase or getWritableDatabase call.
     */
    private static final String DATABASE_NAME = Configs.local_path + "/kaotuofu.db";
    /**
     * Setting this below an installed version makes SQLiteOpenHelper's default onDowngrade throw
     * when the database is opened.
     */
    private static final int DATABASE_VERSION = 13;//修改数据库 表的时候，这边要把默认值加1 便于更新

    /**
     * 构造函数
     *
     * @param context
     */
    public MyDBHelper(Context context) {
        // Nothing is opened here; the file is created or opened on the first getReadableDatabase
        // or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        File dir = new File(Configs.local_path);
        // Creates the whole folder chain. Any exception is swallowed, and a folder that still
        // doesn't exist then makes the first database open fail.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 建表SQL
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 写入SQL语句
        //1.心学习-P1.P2-做题日志数据traning_log
        db.execSQL("CREATE TABLE IF NOT EXISTS learning_log(id INTEGER PRIMARY KEY AUTOINCREMENT, uid text, user_name text, q_answer_number text, qid text,q_answer_correct text,u_answer_submitted text, judge text, cost text, time text,exam_unique text,q_parent text,mode text, sheet_id text, q_typename text, mock_section text,q_level text,q_source text,time_start text, parent_question text, user_unique text,status text, q_seq text,q_type text,listen_num text,source_port text,q_cate text,q_cate_sec text,log_title text,log_title_en text,log_title_ch text,log_time text,question_result text,l_qid text,upload_success text," +
                "result_list text)");//STATUS：是否微心学习的数据，0：不是；1：是

        //2.听力上核心词
        db.execSQL("CREATE TABLE IF NOT EXISTS dictation_log(id INTEGER PRIMARY KEY AUTOINCREMENT, uid text, user_name text, lyric_id text, qid text,createtime text,judge text, exam_unique text, q_source text, level text,cost text,type text,parent text, num text, subtype text, source_port text,log_title text,log_title_en text,log_title_ch text,log_time text,zhiding text,dictation_result text,dictation_total,upload_success text," +
                "result_list text)");


        //3.微心学习-标签数据
        db.execSQL("CREATE TABLE IF NOT EXISTS user_label_jj(id INTEGER PRIMARY KEY AUTOINCREMENT, type text, uid text, jid text, lid text,createTime text,q_source text, is_favorite text, lastmodifyTime text,upload_success text," +
                "title_1 text,title_2 text,content_en text,content_zh text,question_type text,question_title text,question_option text,question_title_little text,answer text)");

        //4.微心学习-文章分析/题目分析/句子分析  进度表 type 1 文章  2题目 3句子
        db.execSQL("CREATE TABLE IF NOT EXISTS user_progress(id INTEGER PRIMARY KEY AUTOINCREMENT, type text, uid text, qid text, lasttime text,finish text)");

        //5.添加心学习-跟读数据
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_record(id INTEGER PRIMARY KEY AUTOINCREMENT, qid text, uid text, title text, title_en text, title_ch text, question text, score_1 text,score_2 text,score_3 text, recordtime text,filename text,createdate text,extend_1 text,extend_2)");

        //6.微心学习 收藏单词本 ------收藏
        db.execSQL("CREATE TABLE IF NOT EXISTS collect_word(id INTEGER PRIMARY KEY AUTOINCREMENT,wordId INTEGER,userId INTEGER,qid INTEGER,jid INTEGER,wordContent TEXT,property TEXT,usPron TEXT,ukPron TEXT,createTime TEXT,lastmodifyTime TEXT,collectionStatus INTEGER,uploadStatus INTEGER,wordType INTEGER,spare1 text,spare2 text,spare3 text);");
        //以下两个为新增的数据表为阅读便利店服务------use
        //7.新增总的阅读文章的数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS userTotalReadingExerciseTabel(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, time TEXT,sheet_id TEXT, titleText TEXT, isUpload INTEGER,subQuestion TEXT ,cost_total INTEGER,accuracy TEXT,exam_unique TEXT,standby TEXT)");

        //8.新增阅读文章的数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS userReadingExerciseTabel(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, time TEXT,sheet_id INTEGER, title TEXT, isUpload INTEGER,qid INTEGER,q_answer_correct TEXT ,u_answer_submitted TEXT , judge INTEGER, cost INTEGER,q_seq TEXT)");

        //创建我的笔记数据库
        db.execSQL("CREATE TABLE IF NOT EXISTS userNotes(id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER,jid INTEGER,qid INTEGER,type INTEGER,noteContent TEXT,originalSentence TEXT,translate TEXT,title TEXT,typeTitle TEXT,createTime TEXT,lastmodifyTime TEXT,uploadStatus INTEGER,spare_text1,spare_text2)");

    }

    /**
     * Runs once for any rise in version, whatever oldVersion is, and runs the same statements
     * every time. Each CREATE uses IF NOT EXISTS, so a table that is already there keeps its old
     * columns; a column added to a definition reaches only tables made fresh. learning_log,
     * dictation_log and user_label_jj are left as they are. The DROP deletes
     * userTUILIReadingExerciseTabel with all its rows and does nothing on files that never had it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These CREATE statements repeat onCreate's text. A change to a table's definition in one
        // place needs the same change in the other, or new and upgraded files will differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_progress(id INTEGER PRIMARY KEY AUTOINCREMENT, type text, uid text, qid text, lasttime text,finish text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_record(id INTEGER PRIMARY KEY AUTOINCREMENT, qid text, uid text, title text, title_en text, title_ch text, question text, score_1 text,score_2 text,score_3 text, recordtime text,filename text,createdate text,extend_1 text,extend_2)");//添加心学习-跟读数据
        db.execSQL("CREATE TABLE IF NOT EXISTS collect_word(id INTEGER PRIMARY KEY AUTOINCREMENT,wordId INTEGER,userId INTEGER,qid INTEGER,jid INTEGER,wordContent TEXT,property TEXT,usPron TEXT,ukPron TEXT,createTime TEXT,lastmodifyTime TEXT,collectionStatus INTEGER,uploadStatus INTEGER,wordType INTEGER,spare1 text,spare2 text,spare3 text);");

        /**
         * 以下数据表为阅读服务
         */
        //第一步 删除原来的带理由的单选题整体表
        db.execSQL("DROP TABLE IF EXISTS userTUILIReadingExerciseTabel");

        //第二部 重新规划新的表，符合便利店功能的
        //第一步：重新创建新的整体题目的表
        db.execSQL("CREATE TABLE IF NOT EXISTS userTotalReadingExerciseTabel(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, time TEXT,sheet_id TEXT, titleText TEXT, isUpload INTEGER,subQuestion TEXT ,cost_total INTEGER,accuracy TEXT,exam_unique TEXT,standby TEXT)");

        //第二步：重新创建新的子题目的表
        db.execSQL("CREATE TABLE IF NOT EXISTS userReadingExerciseTabel(id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, time TEXT,sheet_id INTEGER, title TEXT, isUpload INTEGER,qid INTEGER,q_answer_correct TEXT ,u_answer_submitted TEXT , judge INTEGER, cost INTEGER,q_seq TEXT)");

        //创建我的笔记数据库
        db.execSQL("CREATE TABLE IF NOT EXISTS userNotes(id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER,jid INTEGER,qid INTEGER,type INTEGER,noteContent TEXT,originalSentence TEXT,translate TEXT,title TEXT,typeTitle TEXT,createTime TEXT,lastmodifyTime TEXT,uploadStatus INTEGER,spare_text1,spare_text2)");

    }



}
