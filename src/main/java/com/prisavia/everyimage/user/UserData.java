/*
 * Holds one user's profile, login session and linked account fields, mostly through plain getters
 * and setters. A few setters normalize their input: SetVip turns an empty string into 0, and
 * SetPicUrl completes relative avatar paths and fetches the bitmap on a background thread. That
 * thread stores the bitmap only if the URL has not changed in the meantime. setJson stores the
 * object and then calls the user database manager.
 */
package com.prisavia.everyimage.user;

import android.graphics.Bitmap;

import com.prisavia.everyimage.db.MyUserSQLiteManage;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.dordario.tools.img.KBitmap;

import org.json.JSONObject;

public class UserData {
	/**
	 * The id starts as "0" until SetID is called.
	 */
	private String m_sID = "0";
	
	private String m_sName = "";
	private String m_sPicUrl = "";
	private Bitmap m_oPic = null;
	private String m_sDesc = "";
	
	
	private String m_sSession = "";
	private String m_sToken = "";
	private String m_sTarget = "";
	private Boolean m_bIsLogin = false;
	
	private String m_sWeibo = "";
	private String m_sWeiXin = "";
	private String m_sQQ = "";
	private String m_sCity = "";
	private int m_nVip = 0;
	private String m_sPhoneNum = "";
	private String m_sEmail = "";
	private String topic_id;//话题相册Id
	
	
	private JSONObject json = null;
	public void SetWeibo(String  str) {
		m_sWeibo = str;
	}
	
	public String GetWeibo() {
		return m_sWeibo;
	}
	
	public void SetPhoneNum(String  str) {
		m_sPhoneNum = str;
	}
	
	public String GetPhoneNum() {
		return m_sPhoneNum;
	}
	
	public void SetEmail(String  str) {
		m_sEmail = str;
	}
	
	public String GetEmail() {
		return m_sEmail;
	}
	
	
	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void SetWeiXin(String  str) {
		m_sWeiXin= str;
	}
	
	public String GetWeiXin() {
		return m_sWeiXin;
	}
	
	public void SetQQ(String  str) {
		m_sQQ= str;
	}
	
	public String GetQQ() {
		return m_sQQ;
	}
	
	public void SetCity(String  str) {
		m_sCity= str;
	}
	
	public String GetCity() {
		return m_sCity;
	}
	
	public void SetVip(String  str) {
		// An empty string gives 0; any other value must parse as an integer, e.g. "3" gives 3.
		if(str.equals(""))
		{
			m_nVip = 0;
		}else {
			m_nVip= Integer.valueOf(str);
		}

	}
	
	public int GetVip() {
		return m_nVip;
	}
	
	public void SetTarget(String  str) {
		m_sTarget= str;
	}
	
	public String GetTargetName() {
		return m_sTarget;
	}
	public Boolean GetTarget() {
		// Returns false only for the targets "qq" and "weixin", and true for every other value,
		// including the empty default.
		if (m_sTarget.equals("qq") || m_sTarget.equals("weixin")) {
			return false;
		}else {
			return true;
		}
	}
	
	public void SetID(String  str) {
		m_sID = str;
	}
	
	public String GetID() {
		return m_sID ;
	}
	
	public void SetName(String  str) {
		m_sName = str;
	}
	
	public String GetName() {
		return m_sName;
	}
	
	public synchronized void SetPicUrl(String  str) {
		// Strings under 5 characters clear the URL and start no download; values starting with
		// "http" are kept, and others get BasicsAttribute.HTTPUSERHEAD in front.
		if(str.length() < 5){
			m_sPicUrl = "";
		}else{
			if(str.substring(0,4).equals("http"))
			{
				m_sPicUrl = str;
			}else {
				m_sPicUrl = BasicsAttribute.HTTPUSERHEAD + str;
			}

					
			final String sUrl = m_sPicUrl;
			new Thread(){
				public void run() {
					Bitmap oPic = KBitmap.DownLoadBitmap(sUrl, null);
					// Locking the same object as SetPicUrl means a slow download for an older URL
					// cannot overwrite the picture of a newer one; the old bitmap stays until the
					// new one arrives.
					synchronized (UserData.this) {
						if (sUrl.equals(m_sPicUrl)) {
							m_oPic = oPic;
						}
					}
				};
			}.start();
		}
		
		
	}
	
	public Bitmap GetPic() {
		return m_oPic;
	}
	public void SetPic(Bitmap  str) {
		m_oPic = str;
	}
	
	public String GetPicUrl() {

			return m_sPicUrl;
		
	}
	
	public void SetDesc(String  str) {
		m_sDesc = str;
	}
	
	public String GetDesc() {
		return m_sDesc;
	}
	
	public void SetSession(String  str) {
		m_sSession = str;
	}
	
	public String GetSession() {
		return m_sSession;
	}
	
	
	
	public void SetToken(String  str) {
		m_sToken = str;
	}
	public String GetToken() {
		return m_sToken;
	}
	
	public void SetIsLoGin(Boolean  bool) {
		m_bIsLogin = bool;
	}
	
	public Boolean IsLoGin() {
		return m_bIsLogin ;
	}


	public JSONObject getJson() {
		return json;
	}


	public void setJson(JSONObject json) {
		this.json = json;
		// Every call, including one with null, also triggers AddCatalogComicData on the user
		// database manager.
		MyUserSQLiteManage.GetInstance(null).AddCatalogComicData();
	}
	
	
}
