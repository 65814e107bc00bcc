/*
 * Creates and opens the current account database at a fixed file path rather than a bare
 * app-private name. It holds one table keyed by an integer id, with the platform and game fields
 * as text. The schema version is 1, and upgrades do nothing.
 */
package com.beltetec.ydqgamelib.sql;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import dordario.tools.file.KFileTools;

import java.io.File;

public class New_YDQSQLHelper extends SQLiteOpenHelper {

	/**
	 * Computed once at class load from the file tool's base directory.
	 */
	public static final String DATABASE_PATH = KFileTools.GetInstance()
			.GetZeroFile() + "GameDB" + File.separator + "ydq_game.db";// 数据库文件路径

	public static final String TABLE_GAME_LIST = "ydq_gamelist";// 游戏列表表格

	public New_YDQSQLHelper(Context context) {
		super(context, DATABASE_PATH, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String TABLE_COUNT = "create table if not exists %s (id integer primary key,plat_openid varchar,plat_id varchar,game_centerid varchar,game_id varchar,plat_name varchar)";
		db.execSQL(String.format(TABLE_COUNT, TABLE_GAME_LIST));
	}

	/**
	 * 
	 * 数据库如果不存在 建立数据库文件
	 * 
	 * @return
	 */
	public boolean createDataBase() {
		// openOrCreateDatabase makes the file when it is absent. The handle is closed at once,
		// since only the file's creation matters here.
		SQLiteDatabase checkDB = null;
		checkDB = SQLiteDatabase.openOrCreateDatabase(new File(DATABASE_PATH),
				null);
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * 
	 * 删除数据库文件
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean DelDataBase() {
		boolean checkDB = false;
		// Below API 16 nothing is deleted and false is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			File ff = new File(DATABASE_PATH);
			checkDB = SQLiteDatabase.deleteDatabase(ff);
		}

		return checkDB;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
