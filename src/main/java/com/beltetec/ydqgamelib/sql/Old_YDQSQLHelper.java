/*
 * Creates and opens the first older account database, whose single table is named by GameUserID
 * and uses user, channel and gamecenter user columns. The file path is the file tool's base
 * directory joined directly to DBName, with no separator added here. The constructor's name
 * argument is ignored. The path, the table name and the file name are mutable static fields, read
 * each time a path or the table statement is built.
 */
package com.beltetec.ydqgamelib.sql;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import dordario.tools.file.KFileTools;

import java.io.File;

public class Old_YDQSQLHelper extends SQLiteOpenHelper {

	public static String GameUserID = "gameuserid";
	@SuppressLint("SdCardPath")
	public static String DATABASE_PATH = KFileTools.GetInstance()
			.GetZeroFile();
	public static String DBName = "GameUser1.db";

	public Old_YDQSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DATABASE_PATH + DBName, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table name is joined into the SQL text, so changing GameUserID before creation
		// changes which table is made.
		db.execSQL("create table if not exists "
				+ GameUserID
				+ "(id integer primary key,user_id varchar,channel_id varchar,gamecenter_user_id varchar,game_id varchar,user_name varchar)");
	}

	public boolean OpenDataBase() {
		SQLiteDatabase checkDB = null;

		try {

			String databaseFilename = DATABASE_PATH + DBName;
			// Open errors are swallowed, so false means the file could neither be opened nor
			// created. A handle that did open is closed immediately.
			checkDB = SQLiteDatabase.openOrCreateDatabase(new File(
					databaseFilename), null);

		} catch (SQLiteException e) {

		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	@SuppressLint("NewApi")
	public boolean DelDataBase() {
		boolean checkDB = false;
		try {

			String databaseFilename = DATABASE_PATH + DBName;
			File ff = new File(databaseFilename);
			// Removes the database file and its journal side files. A SQLiteException is swallowed
			// and reported as false.
			checkDB = SQLiteDatabase.deleteDatabase(ff);

		} catch (SQLiteException e) {

		}

		return checkDB;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
