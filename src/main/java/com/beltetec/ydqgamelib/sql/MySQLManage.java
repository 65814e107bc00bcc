/*
 * Routes account storage across a current database and two older layouts. InitMySQL must run with
 * a Context before any other call, because every method dereferences the managers it builds. A
 * lookup tries the current store first. On a miss it loads the account from an older store into
 * the shared user record, copies it forward under the configured game id, then deletes it from the
 * old store. Raw SQL goes straight to the current store.
 */
package com.beltetec.ydqgamelib.sql;

import android.content.Context;

import com.beltetec.ydqgamelib.data.DataManager;

import org.json.JSONArray;

public class MySQLManage {
	private volatile static MySQLManage m_oInstance = new MySQLManage(); // 静态实例化

	private Old_YDQSQLManage m_oOld_YDQSQLManage = null;// 旧版数据库数据管理类
	private New_YDQSQLManage m_oNew_YDQSQLManage = null;// 新版数据库数据管理类
	private OldTGGame_YDQSQLManage m_oOldTGGame_YDQSQLManage = null;// 小团数据库管理类

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MySQLManage GetInstance() {
		return m_oInstance;
	}

	/**
	 * 
	 * 初始化数据库
	 */
	public void InitMySQL(Context c) {
		m_oNew_YDQSQLManage = new New_YDQSQLManage(c);
		m_oOld_YDQSQLManage = new Old_YDQSQLManage(c);
		m_oOldTGGame_YDQSQLManage = new OldTGGame_YDQSQLManage(c);
	}

	/**
	 * 
	 * 查询游戏数据缓存
	 * 
	 * @return
	 */
	public Boolean QueryGameUserData() {
		// Lookup order is new, then old, then the other older store, and false comes only when all
		// three miss. A hit in the new store copies nothing.
		synchronized (this) {// 同步锁
			if (m_oNew_YDQSQLManage.QueryGameUserData() == false) {// 如果新库找不到数据
				if (m_oOld_YDQSQLManage.QueryGameUserData() == false) {// 旧库也找不到数据 ，检查是否有小团游戏的数据
					if (m_oOldTGGame_YDQSQLManage.QueryGameUserData() == false)
						return false;
					else {// 如果有小团数据 则取出复制存放到新库里面
						m_oNew_YDQSQLManage.UpdateAndInsertData(DataManager
								.getInstance().getSDKConfig().getGameId());
						m_oOldTGGame_YDQSQLManage.DelGameUserData();// 删除小团游戏数据
					}
				} else {// 旧库找到数据的产品
					m_oNew_YDQSQLManage.UpdateAndInsertData(DataManager
							.getInstance().getSDKConfig().getGameId());
					m_oOld_YDQSQLManage.DelGameUserData();// 旧库数据删除
				}
			}
		}

		return true;
	}

	/**
	 * 
	 * 更新新旧数据库用户游戏数据
	 * 
	 * @param gameid
	 * @return
	 */
	public Boolean UpdateAndInsertData(String gameid) {
		synchronized (this) {// 同步锁
			Boolean b = false;
			// The old store is written first, and any exception is swallowed and leaves false.
			// True comes only from the new store's write.
			try {
				m_oOld_YDQSQLManage.UpdateAndInsertData(gameid);// 更新旧数据库
				b = m_oNew_YDQSQLManage.UpdateAndInsertData(gameid);// 更新新数据库
			} catch (Exception e) {

			}
			return b;
		}
	}

	/**
	 * 
	 * 添加旧游戏数据库数据
	 * 
	 * @param gameid
	 */
	public void AddOldData(String gameid) {
		synchronized (this) {
			m_oOld_YDQSQLManage.UpdateAndInsertData(gameid);
		}
	}

	/**
	 * 
	 * 执行检索语句
	 * 
	 * @param sql
	 * @return
	 */
	public JSONArray ExecQuerySQL(String sql) {
		return m_oNew_YDQSQLManage.ExecQuerySQL(sql);
	}

	/**
	 * 
	 * 执行写入语句
	 * 
	 * @param sql
	 */
	public void ExecWriteSQL(String sql) {
		m_oNew_YDQSQLManage.ExecWriteSQL(sql);
	}

}
