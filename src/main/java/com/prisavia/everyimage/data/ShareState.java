/*
 * Holds the text, description, link and picture for each share target, plus a copy link, all
 * filled from one JSON object whose keys use the prefixes weibo, weixin, weixin_friend, qq_friend
 * and qzone. SetJsonObj or SetData keeps the object, reads every key with optString and passes the
 * values to the setters in a fixed order. Picture URL setters resolve relative paths against
 * BasicsAttribute.HTTPIMG. The Weibo and both Weixin picture setters also call
 * KBitmap.DownLoadBitmap, so filling the object does that work on the calling thread. Getters
 * return whatever was last stored; fields start as empty strings or null.
 */
package com.prisavia.everyimage.data;

import android.graphics.Bitmap;

import com.prisavia.everyimage.manage.BasicsAttribute;
import com.dordario.tools.img.KBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareState 
{
	String m_sWeiboShareTxt = "";
	String m_sWeiboShareDesc = "";
	String m_sWeiboShareURL = "";
	String m_sWeiboSharePicUrl = "";
	/**
	 * Null until SetWeiboSharePicUrl stores the fetched result or SetWeiboSharePic stores a Bitmap
	 * directly.
	 */
	Bitmap m_oWeiboSharePic = null;
	
	String m_sWeixinShareTxt = "";
	String m_sWeixinShareDesc = "";
	String m_sWeixinShareURL = "";
	String m_sWeixinSharePicUrl = "";
	Bitmap m_oWeixinSharePic = null;
	
	/**
	 * Filled from the weixin_friend_share_* keys by SetData; the accessors use these exact
	 * spellings.
	 */
	String m_sWeixiFnShareTxt = "";
	String m_sWeixiFnShareDesc = "";
	String m_sWeixinFShareURL = "";
	String m_sWeixinFSharePicUrl = "";
	Bitmap m_oWeixinFSharePic = null;
	
	/**
	 * QQ has no Bitmap field, so SetQQSharePicUrl only stores the resolved URL.
	 */
	String m_sQQShareTxt = "";
	String m_sQQShareDesc = "";
	String m_sQQShareURL = "";
	String m_sQQSharePicUrl = "";
	
	String m_sQQZoneShareTxt = "";
	String m_sQQZoneShareDesc = "";
	String m_sQQZoneShareURL = "";
	/**
	 * Read through GetQQSZoneSharePicUrl, whose name differs from its setter SetQQZoneSharePicUrl.
	 */
	String m_sQQSZoneharePicUrl = "";
	
	String m_sCopyUrl = "";
	
	/**
	 * Fixed QQ defaults; SetData never touches them, only their own setters change them.
	 */
	String m_QQContent="这个app里面有很多很多动漫图片，推荐给你一起用.";
	String m_QQUrlHttp="http://share.example/index.php?m=Index&a=dmtp";
	String m_QQHeadUrl="http://share.example/Public/Images/hezuo/dongman.png";
	
	
	public String getM_QQHeadUrl() {
		return m_QQHeadUrl;
	}

	public void setM_QQHeadUrl(String m_QQHeadUrl) {
		this.m_QQHeadUrl = m_QQHeadUrl;
	}

	public String getM_QQContent() {
		return m_QQContent;
	}

	public void setM_QQContent(String m_QQContent) {
		this.m_QQContent = m_QQContent;
	}

	public String getM_QQUrlHttp() {
		return m_QQUrlHttp;
	}

	public void setM_QQUrlHttp(String m_QQUrlHttp) {
		this.m_QQUrlHttp = m_QQUrlHttp;
	}

	public void SetWeiboShareTxt(String sData)
	{
		m_sWeiboShareTxt = sData;
	}
	public String GetWeiboShareTxt()
	{
		return m_sWeiboShareTxt;
	}
	
	public void SetWeiboShareDesc(String sData)
	{
		m_sWeiboShareDesc = sData;
	}
	public String GetWeiboShareDesc()
	{
		return m_sWeiboShareDesc;
	}
	
	public void SetWeiboShareURL(String sData)
	{
		m_sWeiboShareURL = sData;
	}
	public String GetWeiboShareURL()
	{
		return m_sWeiboShareURL;
	}
	
	/**
	 * Strings under 5 characters leave both the URL and the bitmap untouched, so an empty
	 * weibo_share_pic_url keeps earlier values. Longer values starting with "http" are kept as
	 * they are, and anything else is appended to BasicsAttribute.HTTPIMG; for example, "img/a.png"
	 * becomes HTTPIMG + "img/a.png". A null argument throws NullPointerException.
	 */
	public void SetWeiboSharePicUrl(String sData)
	{
		if(sData.length()>=5)
		{
			if (sData.substring(0, 4).equals("http"))
			{
			    m_sWeiboSharePicUrl = sData;
			}
			else
			{
				m_sWeiboSharePicUrl = BasicsAttribute.HTTPIMG+sData;
			}
			// The fetched result replaces the bitmap on every accepted call, even if
			// SetWeiboSharePic stored one before.
			m_oWeiboSharePic = KBitmap.DownLoadBitmap(m_sWeiboSharePicUrl,null);
		}
	}
	public String GetWeiboSharePicUrl()
	{
		return m_sWeiboSharePicUrl;
	}
	
	public Bitmap GetWeiboSharePic()
	{
		return m_oWeiboSharePic;
	}
	public void SetWeiboSharePic( Bitmap data)
	{
		m_oWeiboSharePic = data;
	}
	
	public void SetWeixinShareTxt(String sData)
	{
		m_sWeixinShareTxt = sData;
	}
	public String GetWeixinShareTxt()
	{
		return m_sWeixinShareTxt;
	}
	
	public void SetWeixinShareDesc(String sData)
	{
		m_sWeixinShareDesc = sData;
	}
	public String GetWeixinShareDesc()
	{
		return m_sWeixinShareDesc;
	}
	
	public void SetWeixinShareURL(String sData)
	{
		m_sWeixinShareURL = sData;
	}
	public String GetWeixinShareURL()
	{
		return m_sWeixinShareURL;
	}
	
	/**
	 * Same rules as SetWeiboSharePicUrl: under 5 characters changes nothing, non-http values get
	 * the HTTPIMG prefix, then the fetch result goes into m_oWeixinSharePic.
	 */
	public void SetWeixinSharePicUrl(String sData)
	{
		if(sData.length()>=5)
		{
			if (sData.substring(0, 4).equals("http"))
			{
				m_sWeixinSharePicUrl = sData;
			}
			else
			{
				m_sWeixinSharePicUrl = BasicsAttribute.HTTPIMG+sData;
			}
			m_oWeixinSharePic = KBitmap.DownLoadBitmap(m_sWeixinSharePicUrl,null);
		}
	}
	
	public Bitmap GetWeixinSharePic()
	{
		return m_oWeixinSharePic;
	}
	public void SetWeixinSharePic( Bitmap data)
	{
		m_oWeixinSharePic = data;
	}
	
	public String GetWeixinSharePicUrl()
	{
		return m_sWeixinSharePicUrl;
	}
	
	public void SetWeixiFnShareTxt(String sData)
	{
		m_sWeixiFnShareTxt = sData;
	}
	public String GetWeixiFnShareTxt()
	{
		return m_sWeixiFnShareTxt;
	}
	
	public void SetWeixiFnShareDesc(String sData)
	{
		m_sWeixiFnShareDesc = sData;
	}
	public String GetWeixiFnShareDesc()
	{
		return m_sWeixiFnShareDesc;
	}
	
	public void SetWeixinFShareURL(String sData)
	{
		m_sWeixinFShareURL = sData;
	}
	public String GetWeixinFShareURL()
	{
		return m_sWeixinFShareURL;
	}
	
	/**
	 * Same rules as the Weibo picture setter; the fetch result goes into m_oWeixinFSharePic.
	 */
	public void SetWeixinFSharePicUrl(String sData)
	{
		if(sData.length()>=5)
		{
			if (sData.substring(0, 4).equals("http"))
			{
				m_sWeixinFSharePicUrl = sData;
			}
			else
			{
				m_sWeixinFSharePicUrl = BasicsAttribute.HTTPIMG+sData;
			}
			m_oWeixinFSharePic = KBitmap.DownLoadBitmap(m_sWeixinFSharePicUrl,null);
		}
	}
	
	public Bitmap GetWeixinFSharePic()
	{
		return m_oWeixinFSharePic;
	}
	public void SetWeixinFSharePic( Bitmap data)
	{
		m_oWeixinFSharePic = data;
	}
	
	public String GetWeixinFSharePicUrl()
	{
		return m_sWeixinFSharePicUrl;
	}
	
	public void SetQQShareTxt(String sData)
	{
		m_sQQShareTxt = sData;
	}
	public String GetQQShareTxt()
	{
		return m_sQQShareTxt;
	}
	
	public void SetQQShareDesc(String sData)
	{
		m_sQQShareDesc = sData;
	}
	public String GetQQShareDesc()
	{
		return m_sQQShareDesc;
	}
	
	public void SetQQShareURL(String sData)
	{
		m_sQQShareURL = sData;
	}
	public String GetQQShareURL()
	{
	    return m_sQQShareURL;
	}
	
	/**
	 * Resolves the URL like the other picture setters but fetches no bitmap; values under 5
	 * characters are ignored.
	 */
	public void SetQQSharePicUrl(String sData)
	{
		if(sData.length()>=5)
		{
			if (sData.substring(0, 4).equals("http"))
			{
				m_sQQSharePicUrl = sData;
			}
			else
			{
				m_sQQSharePicUrl = BasicsAttribute.HTTPIMG+sData;
			}
		}
	}
	
	public String GetQQSharePicUrl()
	{
		return m_sQQSharePicUrl;
	}
	
	
	public void SetQQZoneShareTxt(String sData)
	{
		m_sQQZoneShareTxt = sData;
	}
	public String GetQQZoneShareTxt()
	{
		return m_sQQZoneShareTxt;
	}
	
	public void SetQQZoneShareDesc(String sData)
	{
		m_sQQZoneShareDesc = sData;
	}
	public String GetQQZoneShareDesc()
	{
		return m_sQQZoneShareDesc;
	}
	
	public void SetQQZoneShareURL(String sData)
	{
		m_sQQZoneShareURL = sData;
	}
	public String GetQQZoneShareURL()
	{
		return m_sQQZoneShareURL;
	}
	
	/**
	 * Like SetQQSharePicUrl: it resolves and stores the URL only, with no bitmap fetch.
	 */
	public void SetQQZoneSharePicUrl(String sData)
	{
		if(sData.length()>=5)
		{
			if (sData.substring(0, 4).equals("http"))
			{
				m_sQQSZoneharePicUrl = sData;
			}
			else
			{
				m_sQQSZoneharePicUrl = BasicsAttribute.HTTPIMG+sData;
			}
			
		}
	}
	
	public String GetQQSZoneSharePicUrl()
	{
		return m_sQQSZoneharePicUrl;
	}
	
	
	public void SetCopyUrl(String sData)
	{
		m_sCopyUrl = sData;
	}
	public String GetCopyUrl()
	{
		return m_sCopyUrl;
	}
	

	/**
	 * Returned by GetJsonObj; SetData stores it before parsing any field, so it holds the new
	 * object even if parsing stops partway.
	 */
	JSONObject m_sJsonObj = null;

	/**
	 * Wraps SetData and prints any JSONException instead of throwing it, so fields already set
	 * before a failure stay in place.
	 */
	public void SetJsonObj(JSONObject pData)
	{
		try
		{
			SetData(pData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public JSONObject GetJsonObj()
	{
		 return m_sJsonObj; 
	}
	
	/**
	 * Only stores the object and parses nothing, unlike SetJsonObj.
	 */
	public void SetJson(JSONObject pData)
	{
		m_sJsonObj =pData;
	}
	
	/**
	 * optString yields an empty string for a missing key. Absent text, description and link keys
	 * therefore clear their fields, while absent picture keys fail the length check and keep their
	 * old values.
	 */
	public void SetData(JSONObject temp) throws JSONException
	{
		SetJson(temp);
		//复制链接
		String copy_url = temp.optString("copy_url");
		
		//微博分享
		String weibo_share_txt = temp.optString("weibo_share_txt");
		String weibo_share_desc = temp.optString("weibo_share_desc");
		String weibo_share_url = temp.optString("weibo_share_url");
		String weibo_share_pic_url = temp.optString("weibo_share_pic_url");
		
		//微信好友分享
		String weixin_share_txt = temp.optString("weixin_share_txt");
		String weixin_share_desc = temp.optString("weixin_share_desc");
		String weixin_share_url = temp.optString("weixin_share_url");
		String weixin_share_pic_url = temp.optString("weixin_share_pic_url");

		//微信朋友圈分享
		String weixin_friend_share_txt = temp.optString("weixin_friend_share_txt");
		String weixin_friend_share_desc = temp.optString("weixin_friend_share_desc");
		String weixin_friend_share_url = temp.optString("weixin_friend_share_url");
		String weixin_friend_share_pic_url = temp.optString("weixin_friend_share_pic_url");
		
		//qq好友分享
		String qq_friend_share_txt = temp.optString("qq_friend_share_txt");
		String qq_friend_share_desc = temp.optString("qq_friend_share_desc");
		String qq_friend_share_url = temp.optString("qq_friend_share_url");
		String qq_friend_share_pic_url = temp.optString("qq_friend_share_pic_url");
		
		//qqzone好友分享
		String qzone_share_txt = temp.optString("qzone_share_txt");
		String qzone_share_desc = temp.optString("qzone_share_desc");
		String qzone_share_url = temp.optString("qzone_share_url");
		String qzone_share_pic_url = temp.optString("qzone_share_pic_url");
		
		// The setters run in this order, so the Weibo picture fetch finishes before either Weixin
		// fetch starts.
		SetCopyUrl(copy_url);
		
		SetWeiboShareTxt(weibo_share_txt);
		SetWeiboShareDesc(weibo_share_desc);
		SetWeiboShareURL(weibo_share_url);
		SetWeiboSharePicUrl(weibo_share_pic_url);
		
		SetWeixinShareTxt(weixin_share_txt);
		SetWeixinShareDesc(weixin_share_desc);
		SetWeixinShareURL(weixin_share_url);
		SetWeixinSharePicUrl(weixin_share_pic_url);
		
		SetWeixiFnShareTxt(weixin_friend_share_txt);
		SetWeixiFnShareDesc(weixin_friend_share_desc);
		SetWeixinFShareURL(weixin_friend_share_url);
		SetWeixinFSharePicUrl(weixin_friend_share_pic_url);
		
		SetQQShareTxt(qq_friend_share_txt);
		SetQQShareDesc(qq_friend_share_desc);
		SetQQShareURL(qq_friend_share_url);
		SetQQSharePicUrl(qq_friend_share_pic_url);
		
		SetQQZoneShareTxt(qzone_share_txt);
		SetQQZoneShareDesc(qzone_share_desc);
		SetQQZoneShareURL(qzone_share_url);
		SetQQZoneSharePicUrl(qzone_share_pic_url);
		
		
	}
	
}
