/*
 * Opens the same myuser.db file as HomeDataSQLiteHelper and makes sure the userinfo table exists,
 * with an integer id, user_id and JSON text columns. The create statement runs again on every
 * writable open. checkDataBase reports whether the file can already be opened read-only, without
 * creating it.
 */
package com.prisavia.everyimage.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import dordario.tools.file.KFileTools;

import java.io.File;

public class MyUserSQLiteHelper extends SQLiteOpenHelper {

	public static String ComicQList = "userinfo";
	@SuppressLint("SdCardPath")
	public static String DATABASE_PATH = KFileTools.GetInstance()
			.getStorageDirectory() + File.separator;
	public static String DBName = "myuser.db";

	public MyUserSQLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		// The name argument is not used, and the path matches HomeDataSQLiteHelper's exactly.
		super(context, DATABASE_PATH + "Data" + File.separator + DBName,
				factory, version);
	}

	/**
	 * id is an integer primary key with no autoincrement, so the first insert into an empty table
	 * that leaves id unset gets id 1. That is the row MyUserSQLiteManage reads and updates.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs when the file is first created and again on each open, so userinfo is made even
		// when HomeDataSQLiteHelper created the file first.
		db.execSQL("create table if not exists " + ComicQList
				+ "(" + "id integer primary key,"
				+ "user_id integer," + "data_json varchar" + ")");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			onCreate(db);
		}
	}

	public boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String databaseFilename = DATABASE_PATH + "Data" + File.separator + DBName;
			checkDB = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}

		// A missing or unreadable file raises SQLiteException, which leaves checkDB null and makes
		// this false.
		return checkDB != null ? true : false;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
