/*
 * Holds one eagerly built, process-wide pair of SDK settings and user account record. The SQL
 * managers read the game id from the settings and copy account values into or out of the record.
 */
package com.beltetec.ydqgamelib.data;

public class DataManager {

	private volatile static DataManager s_mInstance = new DataManager();

	private SDKConfig mSDKConfig = null;
	private UserData mUserData = null;

	/**
	 * 
	 * 单例
	 * 
	 * @return
	 */
	public static DataManager getInstance() {
		return s_mInstance;
	}

	private DataManager() {
		initialization();
	}

	/**
	 * 
	 * 是否已经登录
	 * 
	 * @return
	 */
	public static boolean isLogin() {
		// Login is decided only by the current record's game center id being non-empty.
		return getInstance().getUserData().exist();
	}


	private void initialization() {
		mSDKConfig = new SDKConfig();
		mUserData = new UserData();
	}



	/**
	 * 
	 * 清除旧游戏数据缓存数据
	 */
	public void clear() {
		clearUserData();
	}

	public SDKConfig getSDKConfig() {
		return mSDKConfig;
	}

	public UserData getUserData() {
		return mUserData;
	}

	/**
	 * The record is replaced, not reset, so references fetched earlier keep the old values.
	 */
	public void clearUserData() {
		mUserData = new UserData();

	}


}
