/*
 * Account record of four strings that start empty rather than null, filled from a game database
 * row or written back into one.
 */
package com.beltetec.ydqgamelib.data;

public class UserData {

	private String mPlatformOpenId = "";
	private String mPlatformId = "";
	private String mPlatformName = "";
	private String mGameCenterId = "";

	/**
	 * Only the game center id is checked, so platform fields may already be set while this still
	 * returns false.
	 */
	public boolean exist() {
		return !"".equals(mGameCenterId);
	}

	public String getPlatformOpenId() {
		return mPlatformOpenId;
	}

	public void setPlatformOpenId(String value) {
		mPlatformOpenId = value;
	}

	public String getPlatformId() {
		return mPlatformId;
	}

	public void setPlatformId(String value) {
		mPlatformId = value;
	}

	public String getPlatformName() {
		return mPlatformName;
	}

	public void setPlatformName(String value) {
		mPlatformName = value;
	}

	public String getGameCenterId() {
		return mGameCenterId;
	}

	public void setGameCenterId(String value) {
		mGameCenterId = value;
	}



}
