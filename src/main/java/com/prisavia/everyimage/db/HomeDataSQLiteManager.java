/*
 * Stores and reads one JSON string per home_id in the homedata table through one static
 * HomeDataSQLiteHelper. Each method locks the manager, opens the database, and closes both cursor
 * and database before returning, so callers never hold a handle. AddCatalogComicData works as an
 * upsert: it looks up home_id first, then inserts a new row or overwrites the rows that already
 * have it.
 */
package com.prisavia.everyimage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordario.tools.basetools.KPhoneTools;

public class HomeDataSQLiteManager {
	private static HomeDataSQLiteManager m_oInstance;
	private static HomeDataSQLiteHelper myHelper;
	private Context mContext;

	/**
	 * Once the instance exists, the Context passed on later calls is ignored.
	 */
	public static HomeDataSQLiteManager GetInstance(Context c) {
		if (m_oInstance == null) {
			m_oInstance = new HomeDataSQLiteManager(c);
		}
		return m_oInstance;
	}

	public HomeDataSQLiteManager(Context c) {
		if (c != null && mContext == null) {
			mContext = c;
		}
		// The helper is static, so every manager built in the process shares the first one
		// created.
		if (myHelper == null) {
			myHelper = new HomeDataSQLiteHelper(c, HomeDataSQLiteHelper.DBName, null,
					1);
		}
	}

	/**
	 * Matches the home_id column and returns the last row's JSON, or null if there is
	 * none.
	 */
	public String QueryCatalogComicData(Context context, String home_id) {
		synchronized (this) {
			String json = null;
			SQLiteDatabase db = myHelper.getReadableDatabase();
			Cursor cursor = db.query(HomeDataSQLiteHelper.EveryimgData, null,
					"home_id = ?", new String[] { String.valueOf(home_id) }, null, null, null);

			// Column indexes are looked up once before the loop, not on each row.
			int user_id_Index = cursor.getColumnIndex("home_id");
			int data_json_Index = cursor.getColumnIndex("home_data_json");
			try {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int user_id = cursor.getInt(user_id_Index);
					String judata = cursor.getString(data_json_Index);
					json = judata;

					cursor.moveToNext();
				}

			} catch (Exception e) {

				// Any read failure shows the no-local-data toast and returns whatever json already
				// held, which is null if no row was read.
				KPhoneTools.GetInstance()
						.ShowToastCENTER(context, "没有本地数据");
				e.printStackTrace();
			}
			// Closing the helper's database here means the next call reopens it through the
			// helper.
			cursor.close();
			db.close();
			return json;
		}
	}

	public void AddCatalogComicData(String home_id, String json) {
		synchronized (this) {
			String queryname = "select home_id from "
					+ HomeDataSQLiteHelper.EveryimgData + " where home_id = ?";
			SQLiteDatabase dbq = myHelper.getReadableDatabase();
			Cursor cursor = dbq.rawQuery(queryname, new String[] { String.valueOf(home_id) });
			SQLiteDatabase db = myHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("home_id", home_id);
				values.put("home_data_json", json);
				// A count below 1 means no row has this home_id, so a row is inserted. Otherwise
				// every row with that home_id gets the new JSON.
				if (cursor != null && cursor.getCount() < 1) {
					db.insert(HomeDataSQLiteHelper.EveryimgData, null, values);
					values.clear();
				} else {
					dbq.update(HomeDataSQLiteHelper.EveryimgData, values, "home_id = ?",
							new String[] { String.valueOf(home_id) });
				}
			} catch (Exception e) {
			}

			cursor.close();
			db.close();
		}
	}

}
