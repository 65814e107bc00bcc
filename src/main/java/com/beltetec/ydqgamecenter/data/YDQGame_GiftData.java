/*
 * Holds one gift record read from a JSON object. SetData copies eight keys into string fields
 * through the setters, and getIsGet turns the stored flag into a boolean.
 */
package com.beltetec.ydqgamecenter.data;

import org.json.JSONObject;

public class YDQGame_GiftData {

	//礼包数据
	private String m_sID = "";
	private String m_sChannelID = "";
	private String m_sGameID = "";
	private String m_sGiftName = "";
	private String m_sGiftValue = "";
	private String m_sGiftDesc = "";
	private String m_sEndTime = "";
	private String m_sIsGet = "";
	

	public String getID()
	{
		return m_sID;
	}
	
	public void setID(String m_sID)
	{
		this.m_sID = m_sID;
	}
	
	public String getChannelID()
	{
		return m_sChannelID;
	}
	
	public void setChannelID(String m_sChannelID)
	{
		this.m_sChannelID = m_sChannelID;
	}
	
	public String getGameID()
	{
		return m_sGameID;
	}
	
	public void setGameID(String m_sGameID)
	{
		this.m_sGameID = m_sGameID;
	}
	
	public String getGiftName()
	{
		return m_sGiftName;
	}
	
	public void setGiftName(String m_sGiftName)
	{
		this.m_sGiftName = m_sGiftName;
	}
	
	public String getGiftValue()
	{
		return m_sGiftValue;
	}
	
	public void setGiftValue(String m_sGiftValue)
	{
		this.m_sGiftValue = m_sGiftValue;
	}
	
	public String getGiftDesc()
	{
		return m_sGiftDesc;
	}
	
	public void setGiftDesc(String m_sGiftDesc)
	{
		this.m_sGiftDesc = m_sGiftDesc;
	}
	
	public String getEndTime()
	{
		return m_sEndTime;
	}
	
	public void setEndTime(String m_sEndTime)
	{
		this.m_sEndTime = m_sEndTime;
	}
	
	/**
	 * Only the exact string "0" gives false. Any other value reads as true, including a missing
	 * is_get key, which optString turns into an empty string.
	 */
	public boolean getIsGet()
	{
		if(m_sIsGet.equals("0")){
			return false;
		}else{
			return true;
		}
	}
	
	public void setIsGet(String m_sIsShow)
	{
		this.m_sIsGet = m_sIsShow;
	}
	
	/**
	 * optString never returns null, so every field stays a non-null string and getIsGet can call
	 * equals without a check. Calling this again overwrites all eight fields.
	 */
	public void SetData(JSONObject temp)
	{
		this.setID(temp.optString("id"));
		this.setChannelID(temp.optString("channel_id"));
		this.setGameID(temp.optString("game_id"));
		this.setGiftName(temp.optString("gift_name"));
		this.setGiftValue(temp.optString("gift_value"));
		this.setGiftDesc(temp.optString("gift_desc"));
		this.setEndTime(temp.optString("end_time"));
		this.setIsGet(temp.optString("is_get"));
	}
}
