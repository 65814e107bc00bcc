/*
 * Saves the logged-in user's ID and JSON as the userinfo row with id 1 and reads that row back
 * into UserCenter. AddCatalogComicData takes the data from UserCenter and either inserts it or
 * updates row 1. QueryCatalogComicData reads row 1 and passes its JSON to UserCenter's account
 * parser. Both methods lock the manager, share one static helper and swallow any exception.
 */
package com.prisavia.everyimage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisavia.everyimage.user.UserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUserSQLiteManage {
	private static MyUserSQLiteManage m_oInstance;
	private static MyUserSQLiteHelper myHelper;

	public static MyUserSQLiteManage GetInstance(Context c) {
		if (m_oInstance == null) {
			m_oInstance = new MyUserSQLiteManage(c);
		}
		return m_oInstance;
	}

	public MyUserSQLiteManage(Context c) {
		if (myHelper == null) {
			myHelper = new MyUserSQLiteHelper(c, MyUserSQLiteHelper.DBName, null,
					1);
		}
	}

	public void QueryCatalogComicData(Context context) {
		synchronized (this) {
			try {
				SQLiteDatabase db = myHelper.getWritableDatabase();
				if (db.isOpen()) {
					// id is the primary key, so "id = 1" matches at most one row.
					Cursor cursor = db.query(MyUserSQLiteHelper.ComicQList, null,
							"id = 1", null, null, null, "id asc");
					int user_id_Index = cursor.getColumnIndex("user_id");
					int data_json_Index = cursor.getColumnIndex("data_json");
					cursor.moveToFirst();
					while (cursor.isAfterLast() == false) {
						int user_id = cursor.getInt(user_id_Index);
						try {
							String judata = cursor.getString(data_json_Index);
							// Parsing and then re-serializing means only valid JSON reaches
							// UserCenter. A bad string is logged and skipped.
							JSONObject json = new JSONObject(judata);
							UserCenter.GetInstance(context)
									.AnalyticalUserCallBackForAccoutPsw(json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

						cursor.moveToNext();
					}
					cursor.close();
					db.close();
				}

			} catch (Exception e) {
			}
		}
	}

	public void AddCatalogComicData() {
		synchronized (this) {
			try {
				String queryname = "select id from "
						+ MyUserSQLiteHelper.ComicQList + " where id =1";
				SQLiteDatabase dbq = myHelper.getWritableDatabase();
				if (dbq.isOpen()) {
					Cursor cursor = dbq.rawQuery(queryname, null);
					try {
						ContentValues values = new ContentValues();
						// If reading user data from UserCenter throws, the inner catch takes it
						// and nothing is written.
						values.put("user_id", UserCenter.GetInstance(null)
								.GetUserData().GetID());
						values.put("data_json", UserCenter.GetInstance(null)
								.GetUserData().getJson().toString());
						// With no row 1, the insert leaves id unset, so on an empty table it
						// becomes 1. Otherwise row 1 is overwritten.
						if (cursor != null && cursor.getCount() < 1) {
							dbq.insert(MyUserSQLiteHelper.ComicQList, null, values);
							values.clear();
						} else {
							dbq.update(MyUserSQLiteHelper.ComicQList, values,
									"id=1", null);
						}
					} catch (Exception e) {
					}
					dbq.close();
					cursor.close();
				}

			} catch (Exception e) {
			}
		}
	}

}
