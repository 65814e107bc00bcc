/*
 * Reads, writes and deletes the configured game's account row in the second older database. Its
 * user and channel columns map onto the platform fields of the shared user record. A single static
 * helper serves all instances, and the first constructor makes sure the file exists before
 * building it. The query, delete and update methods catch exceptions, close what they opened and
 * report false. MySQLManage runs the query, and on a hit copies the record forward and then calls
 * DelGameUserData.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.ydqgamelib.data.DataManager;
import com.beltetec.ydqgamelib.data.UserData;

import java.io.File;

public class OldTGGame_YDQSQLManage {
	private static OldTGGame_YDQSQLHelper myHelper = null;

	public OldTGGame_YDQSQLManage(Context c) {
		Init(c);
	}

	private void Init(Context c) {
		if (myHelper == null) {
			try {
				String databaseFilename = OldTGGame_YDQSQLHelper.DATABASE_PATH
						+ OldTGGame_YDQSQLHelper.DBName;
				// Opens and closes the file once so it exists before the helper is built, and any
				// error here is ignored.
				SQLiteDatabase.openOrCreateDatabase(
						new File(databaseFilename), null).close();
			} catch (Exception e) {
			}
			myHelper = new OldTGGame_YDQSQLHelper(c,
					OldTGGame_YDQSQLHelper.DBName, null, 1);
		}
	}

	/**
	 * 
	 * 删除旧版数据库(小团数据库)
	 */
	public void DelOldDB() {
		if (myHelper == null)
			return;
		synchronized (this) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = myHelper.getReadableDatabase();
				// An empty selection adds no WHERE clause, so the file is deleted only when the
				// table has no rows at all.
				final String selection = "";
				cursor = db.query(OldTGGame_YDQSQLHelper.m_sTgGame, null,
						selection, null, null, null, "id asc");
				int size = cursor.getCount();
				if (size < 1) {
					myHelper.DelDataBase();
				}
			} catch (Exception e) {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}

	/**
	 * 
	 * 当前游戏的用户账号数据
	 * 
	 * @return
	 */
	public Boolean QueryGameUserData() {
		if (myHelper == null)
			return false;
		synchronized (this) {
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = myHelper.getReadableDatabase();
				final String selection = "game_id =?";
				cursor = db.query(
						OldTGGame_YDQSQLHelper.m_sTgGame,
						null,
						selection,
						new String[] { DataManager.getInstance()
								.getSDKConfig().getGameId() }, null, null,
						"id asc");
				// Column mapping is channel_id to platform id, gamecenter_user_id to game center
				// id, user_name to platform name, and user_id to platform open id.
				int plat_id_Index = cursor.getColumnIndex("channel_id");
				int game_centerid_Index = cursor
						.getColumnIndex("gamecenter_user_id");
				int plat_name_Index = cursor.getColumnIndex("user_name");
				int plat_openid_Index = cursor.getColumnIndex("user_id");

				cursor.moveToFirst();
				// Rows overwrite the same record in id order, so the last matching row wins. A
				// read error on any row returns false, although earlier rows may already have been
				// copied.
				while (!(cursor.isAfterLast())) {
					try {
						UserData ud = DataManager.getInstance().getUserData();
						ud.setPlatformId(cursor.getString(plat_id_Index));
						ud.setPlatformOpenId(cursor
								.getString(plat_openid_Index));
						ud.setPlatformName(cursor.getString(plat_name_Index));
						ud.setGameCenterId(cursor
								.getString(game_centerid_Index));
					} catch (Exception e) {
						cursor.close();
						db.close();
						return false;
					}
					cursor.moveToNext();
				}

				// The result depends only on the row count, so a game id with no rows returns
				// false and leaves the record untouched.
				if (cursor.getCount() > 0) {
					cursor.close();
					db.close();
					return true;
				} else {
					cursor.close();
					db.close();
					return false;
				}
			} catch (Exception e) {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
				return false;
			}
		}
	}

	/**
	 * 
	 * 删除当前游戏账号数据
	 * 
	 * @return
	 */
	public Boolean DelGameUserData() {
		if (myHelper == null)
			return false;
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				db = myHelper.getWritableDatabase();
				String dels = "delete from " + OldTGGame_YDQSQLHelper.m_sTgGame
						+ " where game_id = ?";
				// The game id comes from the configuration at call time, not from an argument, and
				// is bound as a parameter rather than joined into the SQL text.
				db.execSQL(dels, new Object[] { DataManager.getInstance()
						.getSDKConfig().getGameId() });
				db.close();
				return true;
			} catch (Exception e) {
				if (db != null)
					db.close();
				return false;
			}
		}
	}

	/**
	 * 
	 * 更新该游戏的账号数据
	 * 
	 * @param gameid
	 * @return
	 */
	public Boolean UpdateAndInsertData(String gameid) {
		if (myHelper == null)
			return false;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		SQLiteDatabase dbq = null;
		synchronized (this) {
			try {

				final String queryname = "select id from "
						+ OldTGGame_YDQSQLHelper.m_sTgGame
						+ " where game_id =?";
				dbq = myHelper.getReadableDatabase();
				cursor = dbq.rawQuery(queryname,
						new String[] { gameid });
				db = myHelper.getWritableDatabase();
				try {
					final ContentValues values = new ContentValues();
					// Field values come from the shared user record, and the gameid argument is
					// the row key.
					values.put("user_id", DataManager.getInstance()
							.getUserData().getPlatformOpenId());
					values.put("channel_id", DataManager.getInstance()
							.getUserData().getPlatformId());
					values.put("gamecenter_user_id", DataManager.getInstance()
							.getUserData().getGameCenterId());
					values.put("game_id", gameid);
					values.put("user_name", DataManager.getInstance()
							.getUserData().getPlatformName());
					// For example, no row for gameid gives a count of 0 and an insert, while one
					// or more rows gives an update of every one of them.
					if (cursor != null && cursor.getCount() < 1) {
						db.insert(OldTGGame_YDQSQLHelper.m_sTgGame, null,
								values);
						values.clear();
					} else {
						final String[] args = { gameid };
						dbq.update(OldTGGame_YDQSQLHelper.m_sTgGame, values,
								"game_id=?", args);
					}
				} catch (Exception e) {
					db.close();
					dbq.close();
					cursor.close();
					return false;
				}
				db.close();
				dbq.close();
				cursor.close();
			} catch (Exception e) {
				if (db != null)
					db.close();
				if (dbq != null)
					dbq.close();
				if (cursor != null)
					cursor.close();

				return false;
			}

			return true;
		}
	}

}
