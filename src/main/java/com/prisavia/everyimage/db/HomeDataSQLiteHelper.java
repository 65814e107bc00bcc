/*
 * Opens a SQLite file named myuser.db in a Data folder under the storage directory and makes sure
 * the homedata table exists there. The table holds an autoincrement id, a home_id and a JSON text
 * column. onOpen reruns the create statement on each writable open, so the table also appears when
 * the file was first made by MyUserSQLiteHelper, which opens the same path.
 */
package com.prisavia.everyimage.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import dordario.tools.file.KFileTools;

import java.io.File;

public class HomeDataSQLiteHelper extends SQLiteOpenHelper {

	public static String EveryimgData = "homedata";
	@SuppressLint("SdCardPath")
	public static String DATABASE_PATH = KFileTools.GetInstance()
			.getStorageDirectory() + File.separator;
	public static String DBName = "myuser.db";

	public HomeDataSQLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		// The name argument is not used. The path is always DATABASE_PATH, then "Data", then
		// DBName.
		super(context, DATABASE_PATH + "Data" + File.separator + DBName,
				factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table if not exists " + EveryimgData
				+ "(" + "id integer primary key autoincrement,"
				+ "home_id varchar," + "home_data_json varchar" + ")");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// A read-only handle cannot run the create statement, so it is skipped there and left for
		// the next writable open.
		if (!db.isReadOnly()) {
			onCreate(db);
		}
	}

	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// Checks the same file the constructor opens, without creating it if it is missing.
			String databaseFilename = DATABASE_PATH + "Data" + File.separator + DBName;
			checkDB = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}

		// True whenever the open succeeded, that is when the file already exists.
		return checkDB != null ? true : false;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
