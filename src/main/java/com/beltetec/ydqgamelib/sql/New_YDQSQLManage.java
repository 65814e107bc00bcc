/*
 * Moves one game's account row between the current database and the shared user record held by
 * DataManager. The helper is static and is built once per process by the first constructor, which
 * also makes sure the file exists. Each call opens a database, does its work, and closes it.
 * Queries and updates lock on the instance, while the raw SQL entry points take no lock.
 */
package com.beltetec.ydqgamelib.sql;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.beltetec.ydqgamelib.data.DataManager;
import com.beltetec.ydqgamelib.data.UserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_YDQSQLManage {

	private static New_YDQSQLHelper myHelper = null;

	public New_YDQSQLManage(Context c) {
		Init(c);
	}

	/**
	 * 
	 * 初始化
	 * 
	 * @param c
	 */
	private void Init(Context c) {
		if (myHelper == null) {
			// The application context lives as long as the process, which matches the lifetime of
			// the static helper holding it.
			myHelper = new New_YDQSQLHelper(c.getApplicationContext());
			myHelper.createDataBase();
		}
	}

	/**
	 * 
	 * 查询游戏数据
	 * 
	 * @return
	 */
	public boolean QueryGameUserData() {

		if (myHelper == null)
			return false;
		synchronized (this) {// 同步锁
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try {
				db = myHelper.getReadableDatabase();
				// Filters on the configured game id, read at call time, and returns rows in id
				// order.
				final String selection = "game_id =?";
				cursor = db.query(New_YDQSQLHelper.TABLE_GAME_LIST, null,
						selection, new String[] { DataManager.getInstance()
								.getSDKConfig().getGameId() }, null, null,
						"id asc");
				int size = cursor.getCount();
				if (size == 0)
					return false;

				int plat_id_Index = cursor.getColumnIndex("plat_id");
				int game_centerid_Index = cursor
						.getColumnIndex("game_centerid");
				int plat_name_Index = cursor.getColumnIndex("plat_name");
				int plat_openid_Index = cursor.getColumnIndex("plat_openid");
				cursor.moveToFirst();
				// Every matching row overwrites the same record, so with duplicates the highest id
				// wins. For example, rows with id 3 and id 7 leave id 7's values.
				while (!(cursor.isAfterLast())) {
					UserData ud = DataManager.getInstance().getUserData();
					ud.setPlatformId(cursor.getString(plat_id_Index));
					ud.setPlatformOpenId(cursor.getString(plat_openid_Index));
					ud.setPlatformName(cursor.getString(plat_name_Index));
					ud.setGameCenterId(cursor.getString(game_centerid_Index));
					cursor.moveToNext();
				}
				return true;
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 
	 * 添加/更新游戏账户
	 * 
	 * @param gameid
	 * @return
	 */
	public Boolean UpdateAndInsertData(String gameid) {
		if (myHelper == null)
			return false;
		synchronized (this) {// 同步锁
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				final String queryname = String.format(
						"select id from %s where game_id =?",
						New_YDQSQLHelper.TABLE_GAME_LIST);
				db = myHelper.getWritableDatabase();
				cursor = db
						.rawQuery(queryname, new String[] { gameid });
				final ContentValues values = new ContentValues();
				UserData ud = DataManager.getInstance().getUserData();
				// Field values come from the current user record, but the row key is the gameid
				// argument, which may differ from the configured game id.
				values.put("game_id", gameid);
				values.put("plat_openid", ud.getPlatformOpenId());
				values.put("plat_id", ud.getPlatformId());
				values.put("game_centerid", ud.getGameCenterId());
				values.put("plat_name", ud.getPlatformName());
				if (cursor != null && cursor.getCount() < 1) {// 如果没有该数据 写入数据
					db.insert(New_YDQSQLHelper.TABLE_GAME_LIST, null, values);
				} else {// 有数据 就更新数据
					final String[] args = { gameid };
					// Every row with this game id is updated, so duplicates all receive the same
					// values.
					db.update(New_YDQSQLHelper.TABLE_GAME_LIST, values,
							"game_id=?", args);
				}
				values.clear();
				return true;
			} finally {
				if (db != null)
					db.close();
				if (cursor != null)
					cursor.close();
			}
		}
	}

	/**
	 * 
	 * 执行数据库检索语句
	 * 
	 * @param sql
	 * @return
	 */
	public JSONArray ExecQuerySQL(String sql) {
		if (myHelper == null)
			return null;

		Cursor cursor = null;
		SQLiteDatabase dbq = null;
		try {
			dbq = myHelper.getReadableDatabase();
			// Runs caller-supplied SQL with no bind arguments. The JSON is fully built before the
			// finally block closes the database and cursor.
			cursor = dbq.rawQuery(sql, new String[] {});
			return cursorToString(cursor);
		} finally {
			if (dbq != null)
				dbq.close();
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 
	 * 执行数据库更新语句
	 * 
	 * @param sql
	 */
	public void ExecWriteSQL(String sql) {
		if (myHelper == null)
			return;
		SQLiteDatabase dbw = null;
		try {
			dbw = myHelper.getWritableDatabase();
			// The handle is closed here, and again in finally only if still open, so an execSQL
			// that throws still releases it.
			dbw.execSQL(sql);
			dbw.close();
		} finally {
			if (dbw != null && dbw.isOpen())
				dbw.close();
		}
	}

	/**
	 * 
	 * 将数据库返回数据 集合 转换成文本数据返回
	 * 
	 * @param crs
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private JSONArray cursorToString(Cursor crs) {
		// Turns each row into a JSON object keyed by column name. Typed values need getType from
		// API 11, and older devices read every value as a string.
		JSONArray arr = new JSONArray();
		String name;

		// On an empty cursor moveToFirst fails and isAfterLast is true, so an empty array is
		// returned.
		crs.moveToFirst();

		while (!crs.isAfterLast()) {
			int nColumns = crs.getColumnCount(); // 列的数量

			JSONObject row = new JSONObject();

			for (int i = 0; i < nColumns; i++) {
				name = crs.getColumnName(i);

				try {
					if (name != null) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // Android 3.0以上

							switch (crs.getType(i)) {
							case Cursor.FIELD_TYPE_NULL:
								// JSONObject.put with a null value removes the key, so null
								// columns are absent from the row instead of present as null.
								row.put(name, null);
								break;
							case Cursor.FIELD_TYPE_INTEGER:
								row.put(name, crs.getLong(i));
								break;
							case Cursor.FIELD_TYPE_FLOAT:
								row.put(name, crs.getDouble(i));
								break;
							case Cursor.FIELD_TYPE_STRING:
								row.put(name, crs.getString(i));
								break;
							case Cursor.FIELD_TYPE_BLOB:
								// Blobs become Base64 text without line breaks so each fits in one
								// JSON string.
								row.put(name, Base64.encodeToString(crs.getBlob(i),
										Base64.NO_WRAP));
								break;
							default:
								break;

							}

						} else {
							row.put(name, crs.getString(i));
						}
					}

				} catch (JSONException e) {
					// A column that fails is logged and skipped, and the rest of the row is still
					// built.
					Log.d("New_YDQSQLManage", e.getMessage());
				}

			}
			arr.put(row);
			if (!crs.moveToNext())
				break;
		}

		return arr;
	}
}
