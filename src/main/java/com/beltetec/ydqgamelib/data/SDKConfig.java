/*
 * Plain settings holder where auto-login starts on, landscape starts off, and the game id stays
 * null until set. The database queries read the game id at call time as their filter value.
 */
package com.beltetec.ydqgamelib.data;

public class SDKConfig {
	
	
	/**
	 * 登录后自动进入游戏
	 */
	private boolean isAutoLogin = true;

	private boolean isLandscape = false;

	private String gameId = null;

	

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}


	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean value) {
		isLandscape = value;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean value) {
		isAutoLogin = value;
	}


	
}
