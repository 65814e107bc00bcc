/*
 * Holds one picture record for a game's image display, copied from JSON keys by SetData.
 */
package com.beltetec.ydqgamecenter.data;

import org.json.JSONObject;

public class YDQGame_PicExhibitionData {

	//游戏图片展示模块数据
	private String m_sID = "";
	private String m_sType = "";
	private String m_sGameID = "";
	private String m_sThumb = "";
	private String m_sSource = "";

	public String getID()
	{
		return m_sID;
	}
	
	public void setID(String m_sID)
	{
		this.m_sID = m_sID;
	}
	
	public String getType()
	{
		return m_sType;
	}
	
	public void setType(String m_sType)
	{
		this.m_sType = m_sType;
	}
	
	public String getGameID()
	{
		return m_sGameID;
	}
	
	public void setGameID(String m_sGameID)
	{
		this.m_sGameID = m_sGameID;
	}
	
	public String getThumb()
	{
		return m_sThumb;
	}
	
	public void setThumb(String m_sThumb)
	{
		this.m_sThumb = m_sThumb;
	}
	
	public String getSource()
	{
		return m_sSource;
	}
	
	public void setSource(String m_sSource)
	{
		this.m_sSource = m_sSource;
	}
	
	/**
	 * Each field takes the key's string, or an empty string when the key is missing. Calling this
	 * again overwrites all five fields.
	 */
	public void SetData(JSONObject temp)
	{
		this.setID(temp.optString("id"));
		this.setType(temp.optString("type"));
		this.setGameID(temp.optString("game_id"));
		this.setThumb(temp.optString("thumb"));
		this.setSource(temp.optString("source"));
	}
}
