/*
 * Holds one goods entry with its shop and service details, filled from a JSON object by
 * SetBaseData. SetBaseData keeps the object, then passes each key's optString value through the
 * matching setter, so missing keys arrive as empty strings. The link and picture setters resolve
 * relative paths against BasicsAttribute.HTTPIMG, the price setter adds a prefix, and GetIsShow
 * turns the stored flag into a boolean.
 */
package com.prisavia.everyimage.data;

import com.prisavia.everyimage.manage.BasicsAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareData 
{
	private String m_sID = "";
    private String m_sGoodsName = "";
	private String m_sGoodsDesc = "";
	private String m_sGoodsPrice = "";
	private String m_sGoodsPicUrl = "";
	private String m_sGoodsUrl="";
	private String m_sGoodsHot= "";
	private String m_sShopName = "";
	private String m_sShopUrl = "";
	private String m_sShopLogoUrl = "";
	private String m_sServiceTime = "";
	private String m_sServicedesc = "";
	private String m_sIsShow = "";

	public void SetID(String sData)
	{
		m_sID = sData;
	}
	public String GetID()
	{
		return m_sID;
	}

	public void SetGoodsName(String sData)
	{
		m_sGoodsName = sData;
	}
	public String GetGoodsName()
	{
		return m_sGoodsName;
	}
	
	public void SetGoodsDesc(String sData)
	{
		m_sGoodsDesc = sData;
	}
	public String GetGoodsDesc()
	{
		return m_sGoodsDesc;
	}
	
	public void SetGoodsPrice(String sData)
	{
		m_sGoodsPrice = "\uffe5 "+sData;
	}
	public String GetGoodsPrice()
	{
		return m_sGoodsPrice;
	}
	
	/**
	 * Values longer than 5 characters keep an "http" start or get HTTPIMG prepended. Shorter ones,
	 * including 5-character ones and the empty string, are stored unchanged; for example,
	 * "g/1.html" becomes HTTPIMG + "g/1.html", while "a.htm" stays as it is.
	 */
	public void SetGoodsUrl(String sData)
	{
		if(sData.length()>5)
		{
			if(sData.substring(0, 4).equals("http"))
			{
				m_sGoodsUrl = sData;
			}
			else
			{
				m_sGoodsUrl =BasicsAttribute.HTTPIMG +sData;
			}
		}
		else
		{
			m_sGoodsUrl = sData;
		}
					
	}
	public String GetGoodsUrl()
	{
		return m_sGoodsUrl;
	}
	
	/**
	 * Same rule as SetGoodsUrl: only values over 5 characters are resolved.
	 */
	public void SetGoodsPicUrl(String sData)
	{
		if(sData.length()>5)
		{
			if(sData.substring(0, 4).equals("http"))
			{
				m_sGoodsPicUrl = sData;
			}
			else
			{
				m_sGoodsPicUrl =BasicsAttribute.HTTPIMG +sData;
			}
		}
		else
		{
			m_sGoodsPicUrl = sData;
		}
			
	}
	public String GetGoodsPicUrl()
	{
		return m_sGoodsPicUrl;
	}
	
	public void SetGoodsHot(String sData)
	{
		m_sGoodsHot = sData;
	}
	public String GetGoodsHot()
	{
		return m_sGoodsHot;
	}
	
	
	public void SetShopName(String sData)
	{
		m_sShopName = sData;
	}
	public String GetShopName()
	{
		return m_sShopName;
	}
	
	/**
	 * Same over-5-characters rule as SetGoodsUrl.
	 */
	public void SetShopUrl(String sData)
	{
		if(sData.length()>5)
		{
			if(sData.substring(0, 4).equals("http"))
			{
				m_sShopUrl = sData;
			}
			else
			{
				m_sShopUrl =BasicsAttribute.HTTPIMG +sData;
			}
		}
		else
		{
			m_sShopUrl =sData;
		}	
	}
	public String GetShopUrl()
	{
		return m_sShopUrl;
	}
	/**
	 * Same over-5-characters rule as SetGoodsUrl.
	 */
	public void SetShopLogoUrl(String sData)
	{
		if(sData.length()>5)
		{
			if(sData.substring(0, 4).equals("http"))
			{
				m_sShopLogoUrl = sData;
			}
			else
			{
				m_sShopLogoUrl =BasicsAttribute.HTTPIMG +sData;
			}
		}
		else
		{
			m_sShopLogoUrl = sData;
		}
	}
	public String GetShopLogoUrl()
	{
		return m_sShopLogoUrl;
	}
	
	
	public void SetServiceTime(String sData)
	{
		m_sServiceTime = sData;
	}
	public String GetServiceTime()
	{
		return m_sServiceTime;
	}
	
	public void SetServicedesc(String sData)
	{
		m_sServicedesc = sData;
	}
	public String GetServicedesc()
	{
		return m_sServicedesc;
	}
	
	public void SetIsShow(String sData)
	{
		m_sIsShow = sData;
	}
	/**
	 * True only for the exact string "1"; an empty string, "0" or "true" all give false.
	 */
	public boolean GetIsShow()
	{
		return (m_sIsShow.equals("1"))? true:false;
	}
	
	
	private JSONObject m_JsonBaseData = null;
	
	public JSONObject GetJsonBaseData()
	{
		 return m_JsonBaseData; 
	}
	
	/**
	 * The object is stored before any setter runs; a null argument is stored, and then the first
	 * optString throws NullPointerException.
	 */
	public void SetBaseData(JSONObject temp) throws JSONException
	{
		m_JsonBaseData = temp;
		
		SetID(temp.optString("id"));
		SetGoodsName(temp.optString("goods_name"));
		SetGoodsDesc(temp.optString("goods_desc"));
		SetGoodsPrice(temp.optString("goods_price"));
		SetGoodsPicUrl(temp.optString("goods_pic_url"));
		SetGoodsUrl(temp.optString("goods_url"));
		SetGoodsHot(temp.optString("goods_hot"));
		SetShopName(temp.optString("shop_name"));
		SetShopUrl(temp.optString("shop_url"));
		SetShopLogoUrl(temp.optString("shop_logo_url"));
		SetServicedesc(temp.optString("service_desc"));
		SetServiceTime(temp.optString("service_time"));
		// Stored raw; GetIsShow does the comparison each time it is called.
		SetIsShow(temp.optString("is_show"));
    }
}
