/*
 * Reads, deletes and upserts rows of the helper's GameUserID table keyed by game id, copying
 * columns to and from the shared UserData held by DataManager. The constructor builds one static
 * helper, and only the first instance does so, after opening and closing the database file once.
 * Each public method returns early when that helper is null, otherwise synchronizes on its own
 * instance and closes the cursor and database itself before returning. QueryGameUserData fills
 * UserData from stored rows, while UpdateAndInsertData writes the current UserData back, inserting
 * when the game id has no row and updating otherwise.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.ydqgamelib.data.DataManager;
import com.beltetec.ydqgamelib.data.UserData;

import java.io.File;

/**
 * 数据库管理
 */
public class Old_YDQSQLManage 
{
	/**
	 * Shared by every instance and never reset in this class, so the context passed to the first
	 * constructor is the one the helper keeps.
	 */
	private static Old_YDQSQLHelper myHelper;
	
	public Old_YDQSQLManage(Context c)
	{
		Init(c);		
	}
	//初始化
	private void Init(Context c)
	{
		// Later constructions skip all of this and reuse the existing helper.
		if(myHelper==null)
		{
			try
			{
				String path=Old_YDQSQLHelper.DATABASE_PATH+Old_YDQSQLHelper.DBName;
				File m_file=new File(path);
				// Opens or creates the file at the helper's path before the helper is built; the
				// handle is closed at once and any failure is ignored.
				SQLiteDatabase p=SQLiteDatabase.openOrCreateDatabase(m_file, null);
				p.close();
			}
			catch(Exception e)
			{}
			// Schema version 1 is passed to the helper.
			myHelper=new Old_YDQSQLHelper(c, Old_YDQSQLHelper.DBName, null, 1);
		}
		
	}
	//删除数据库
	public void DelOldDB()
	{
		if(myHelper==null)
		{
			return;
		}
		
		synchronized(this)
		{
			SQLiteDatabase db = null;
			Cursor cursor=null;
			try 
			{
				db = myHelper.getReadableDatabase();
				// An empty selection applies no filter, so this counts every row; only a table
				// with no rows at all makes the helper delete the database.
				cursor=db.query(Old_YDQSQLHelper.GameUserID, null, "", null, null, null,"id asc");
				if(cursor.getCount()<1)
				{
					myHelper.DelDataBase();					
				}
			} 
			catch (Exception e)
			{
				// Any query or delete failure is swallowed here and the method simply finishes.
				if(cursor!=null)cursor.close();
				if(db!=null)db.close();
			}
			if(cursor!=null)cursor.close();
			if(db!=null)db.close();
		}
	}
	
	//查询精灵用户数据
	public Boolean QueryGameUserData()
	{
		if(myHelper==null)
			return false;
		synchronized(this)
		{
			SQLiteDatabase db = null;
			Cursor cursor=null;			
			try 
			{
				db = myHelper.getReadableDatabase();
				// Only rows whose game_id equals the game id from DataManager's SDK config are
				// read, oldest id first.
				cursor= db.query(Old_YDQSQLHelper.GameUserID, null, "game_id =?", 
						new String[]{DataManager.getInstance().getSDKConfig().getGameId()}, null, null,"id asc");
				
				int plat_id_Index=cursor.getColumnIndex("channel_id");
				int game_centerid_Index=cursor.getColumnIndex("gamecenter_user_id");
				int plat_name_Index=cursor.getColumnIndex("user_name");
				int plat_openid_Index=cursor.getColumnIndex("user_id");
				
				// Every row overwrites the same UserData object, so with rows of id 3 and 7 the
				// values from row 7 remain.
				for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
				{
					try
					{
						UserData ud = DataManager.getInstance().getUserData();						
						ud.setPlatformId(cursor.getString(plat_id_Index));
						ud.setPlatformOpenId(cursor.getString(plat_openid_Index));
						ud.setPlatformName(cursor.getString(plat_name_Index));
						ud.setGameCenterId(cursor.getString(game_centerid_Index));
					}
					catch(Exception e)
					{
                        // A failing row ends the method with false, but values copied from earlier
                        // rows stay in UserData.
                        cursor.close();
                        db.close();
						return false;
					}
				}
				
				// Returns true only when at least one row matched; with zero rows it falls through
				// to false after closing cursor and db.
				if(cursor.getCount()>0)
				{
					cursor.close();
					db.close();					
					return true;
				}
				cursor.close();
				db.close();
				
				
			} 
			catch (Exception e)
			{
				if(cursor!=null)cursor.close();
				if(db!=null)db.close();				
				return false;
			}
		}
		return false;
	}
	
	//删除精灵用户数据
	public Boolean DelGameUserData()
	{
		if(myHelper==null)
	    	return false;
		synchronized(this)
		{
			SQLiteDatabase db = null;
			try
			{
				db = myHelper.getWritableDatabase();
				String dels="delete from "+Old_YDQSQLHelper.GameUserID+" where game_id = ?";
				// The game id is bound as a parameter; true is returned even when no row matched
				// and nothing was deleted.
				db.execSQL(dels, new Object[]{DataManager.getInstance().getSDKConfig().getGameId()});
				db.close();
				db=null;				
			}
			catch(Exception e)
			{
				if(db!=null)db.close();
				return false;
			}
		}
		
		return true;
	}
	
	
	//更新和插入数据
	public Boolean UpdateAndInsertData(String gameid)
	{
		if(myHelper==null)
	    	return false;
		synchronized(this)
		{
			Cursor cursor=null;
			SQLiteDatabase db = null;
			SQLiteDatabase dbq = null;
			try
			{
				// Only ids are selected, since the row count alone decides between insert and
				// update.
				String  queryname="select id from "+Old_YDQSQLHelper.GameUserID+" where game_id =?";
				dbq = myHelper.getReadableDatabase();
				cursor=dbq.rawQuery(queryname, new String[]{gameid});
				db = myHelper.getWritableDatabase();
				try
				{
					ContentValues values = new ContentValues();
					values.put("user_id",DataManager.getInstance().getUserData().getPlatformOpenId());
					values.put("channel_id", DataManager.getInstance().getUserData().getPlatformId());
					values.put("gamecenter_user_id",DataManager.getInstance().getUserData().getGameCenterId());
					values.put("game_id", gameid);
					values.put("user_name", DataManager.getInstance().getUserData().getPlatformName());
					
					// Zero matching rows leads to an insert; one or more leads to an update that
					// rewrites every row with this game id using the same values.
					if(cursor!=null&&cursor.getCount()<1)
					{
						//新增
						db.insert(Old_YDQSQLHelper.GameUserID, null, values);
						values.clear();
						values=null;
					}
					else
					{
						//更新
						String[] args = {gameid};
						dbq.update(Old_YDQSQLHelper.GameUserID, values, "game_id=?", args);
					}
					db.close();
					dbq.close();
					cursor.close();
				}
				catch(Exception e)
				{
					db.close();
					dbq.close();
					cursor.close();
					return false;
				}
			}
			catch(Exception e)
			{
				if(db!=null)db.close();
				if(dbq!=null)dbq.close();
				if(cursor!=null)cursor.close();
				return false;
			}
		}
		return true;
	}
}
