/*
 * Opens an existing SQLite file by its directory and file name in read-write mode, and shows a
 * toast instead of throwing if that fails.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

/**此工具类用于连接数据库
 * @ClassName: OpenDBHelper
 *
 */
public class OpenDBHelper {
	
	Context context;   //上下文

	public OpenDBHelper(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 打开指定目录的sd卡数据库
	 * @param database_path 数据库的绝对路径
	 * @param database_filename 数据库文件名
	 * @return 返回打开的数据库
	 */
	public SQLiteDatabase openSdCardDatabase(String database_path,String database_filename){
		SQLiteDatabase database = null;
		try{
			// Path and name are joined with a "/", so database_path should not end in one. On any
			// failure the toast is shown and null is returned, so callers must check the result.
			database = SQLiteDatabase.openDatabase((database_path + "/" + database_filename), null, SQLiteDatabase.OPEN_READWRITE);   //打开数据库
		}catch(Exception e){
			Toast.makeText(context, "数据库打开失败,请重试！", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
		return database;
	}
}
