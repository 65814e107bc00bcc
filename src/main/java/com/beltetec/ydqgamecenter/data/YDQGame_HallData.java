/*
 * Holds one game entry for a display module. SetData fills the scalar fields from JSON keys, and
 * the setter for the user count adjusts that number. The picture and gift lists are not touched by
 * SetData: callers build YDQGame_PicExhibitionData and YDQGame_GiftData objects themselves and
 * append them one at a time through the two list setters. Every field starts as an empty string or
 * an empty list, so getters never return null before SetData runs.
 */
package com.beltetec.ydqgamecenter.data;

import java.util.ArrayList;

import org.json.JSONObject;

public class YDQGame_HallData {

	//游戏展示模块基础数据
	private String m_sModuleType = "";//模块类型
	private String m_sGameID = "";//游戏ID
	private String m_sGameName = "";//游戏名称
	private String m_sGameIcon = "";//游戏图标
	private String m_sGameDesc = "";//游戏描述
	private String m_sGameUrl = "";//游戏下载地址
	private String m_sPackdageName = "";//游戏包名
	private String m_sPackdageSize = "";//游戏大小
	private String m_sGameVersionCode = "";//游戏版本号
	private String m_sGameUserNumber = "";//游戏人数
	private String m_sStatus = "";//发布状态
	//游戏展示模块标签&规格数据
	private String m_sGameTag = "";//游戏专属标签
	//游戏图片展示模块数据
	private ArrayList<YDQGame_PicExhibitionData> m_zPicExhibitionDataList = new ArrayList<YDQGame_PicExhibitionData>();
	//游戏礼包模块数据
	private ArrayList<YDQGame_GiftData> m_zGiftDataList = new ArrayList<YDQGame_GiftData>();

	public String getModuleType()
	{
		return m_sModuleType;
	}
	
	public void setModuleType(String m_sModuleType)
	{
		this.m_sModuleType = m_sModuleType;
	}
	
	public String getGameID()
	{
		return m_sGameID;
	}
	
	public void setGameID(String m_sGameID)
	{
		this.m_sGameID = m_sGameID;
	}
	
	public String getGameName()
	{
		return m_sGameName;
	}
	
	public void setGameName(String m_sGameName)
	{
		this.m_sGameName = m_sGameName;
	}
	
	public String getGameIcon()
	{
		return m_sGameIcon;
	}
	
	public void setGameIcon(String m_sGameIcon)
	{
		this.m_sGameIcon = m_sGameIcon;
	}
	
	public String getGameDesc()
	{
		return m_sGameDesc;
	}
	
	public void setGameDesc(String m_sGameDesc)
	{
		this.m_sGameDesc = m_sGameDesc;
	}
	
	public String getGameUrl()
	{
		return m_sGameUrl;
	}
	
	public void setGameUrl(String m_sGameUrl)
	{
		this.m_sGameUrl = m_sGameUrl;
	}
	
	public String getPackdageName()
	{
		return m_sPackdageName;
	}
	
	public void setPackdageName(String m_sPackdageName)
	{
		this.m_sPackdageName = m_sPackdageName;
	}
	
	public String getPackdageSize()
	{
		return m_sPackdageSize;
	}
	
	public void setPackdageSize(String m_sPackdageSize)
	{
		this.m_sPackdageSize = m_sPackdageSize;
	}
	
	public String getGameVersionCode()
	{
		return m_sGameVersionCode;
	}
	
	public void setGameVersionCode(String m_sGameVersionCode)
	{
		this.m_sGameVersionCode = m_sGameVersionCode;
	}
	
	public String getGameUserNumber()
	{
		return m_sGameUserNumber;
	}
	
	/**
	 * Stores the count as text and raises any parsed value below 1000 by 1000. For example, "350"
	 * becomes "1350", "2500" stays "2500" and "-5" becomes "995".
	 */
	public void setGameUserNumber(String m_sGameUserNumber)
	{
		int number;
		try
		{
			number = Integer.parseInt(m_sGameUserNumber);
		}
		catch(NumberFormatException e)
		{
			// Non-numeric input is stored unchanged, with no offset. This covers an empty string
			// and values beyond the int range, because parseInt throws for both.
			this.m_sGameUserNumber = m_sGameUserNumber;
			return;
		}
		if(number < 1000)
		{
			number += 1000;
		}
		this.m_sGameUserNumber = number + "";
	}
	
	public String getStatus()
	{
		return m_sStatus;
	}
	
	public void setStatus(String m_sStatus)
	{
		this.m_sStatus = m_sStatus;
	}
	
	public String getGameTag()
	{
		return m_sGameTag;
	}
	
	public void setGameTag(String m_sGameTag)
	{
		this.m_sGameTag = m_sGameTag;
	}
	
	//游戏展示模块数据
	public ArrayList<YDQGame_PicExhibitionData> getPicExhibitionDataList()
	{
		return m_zPicExhibitionDataList;
	}
	
	/**
	 * Despite its name, this appends one element rather than replacing the list. A null argument
	 * is ignored, so the list never holds null.
	 */
	public void setPicExhibitionDataList(YDQGame_PicExhibitionData picData)
	{
		if(picData != null)
		{
			m_zPicExhibitionDataList.add(picData);
		}
	}
	
	//游戏礼包模块数据
	public ArrayList<YDQGame_GiftData> getGiftDataList()
	{
		return m_zGiftDataList;
	}
	
	/**
	 * Like the picture setter, this appends one gift and ignores null. Calling it twice with the
	 * same object stores that object twice.
	 */
	public void setGiftDataList(YDQGame_GiftData giftData)
	{
		if(giftData != null)
		{
			m_zGiftDataList.add(giftData);
		}
	}
	
	/**
	 * Fills only the scalar fields, and the user count passes through its adjusting setter. Both
	 * lists keep whatever was appended before.
	 */
	public void SetData(JSONObject temp)
	{
		//游戏展示数据
		this.setModuleType(temp.optString("module_type"));
		this.setGameID(temp.optString("game_id"));
		this.setGameName(temp.optString("game_name"));
		this.setGameIcon(temp.optString("game_icon"));
		this.setGameDesc(temp.optString("game_desc"));
		this.setGameUrl(temp.optString("game_url"));
		this.setPackdageName(temp.optString("packdage_name"));
		this.setPackdageSize(temp.optString("packdage_size"));
		this.setGameVersionCode(temp.optString("game_version_code"));
		this.setGameUserNumber(temp.optString("game_user_number"));
		this.setGameTag(temp.optString("game_tag"));
		this.setStatus(temp.optString("status"));
	}
}
