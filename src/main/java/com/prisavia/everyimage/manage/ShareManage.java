/*
 * Lazily created singleton owning one ShareState that callers fetch and fill in. Clear resets each
 * share field to an empty string instead of replacing the object, so references already handed out
 * see the reset.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.ShareState;

public class ShareManage {
	/**
	 * Created once with the manager and never reassigned, so every caller of GetPicShareData gets
	 * this same object.
	 */
	private ShareState m_oPicShare= new ShareState ();
	private static ShareManage m_sInstance = null;
	public static final int SHARE_APP = 1;
	public static final int SHARE_COMIC = 2;
	public static final int SHARE_CON = 3;
	public static ShareManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new ShareManage();
		}
		return m_sInstance;
	}
	
	
	
	public ShareState GetPicShareData(){

		// Returns the live shared object itself, so a change made by one caller is seen by all
		// others.
		return m_oPicShare;
	}
	
	public void Clear(){
		m_oPicShare.SetCopyUrl("");
		
		m_oPicShare.SetWeiboShareTxt("");
		m_oPicShare.SetWeiboShareDesc("");
		m_oPicShare.SetWeiboShareURL("");
		m_oPicShare.SetWeiboSharePicUrl("");
		
		m_oPicShare.SetWeixinShareTxt("");
		m_oPicShare.SetWeixinShareDesc("");
		m_oPicShare.SetWeixinShareURL("");
		m_oPicShare.SetWeixinSharePicUrl("");
		
		m_oPicShare.SetWeixiFnShareTxt("");
		m_oPicShare.SetWeixiFnShareDesc("");
		m_oPicShare.SetWeixinFShareURL("");
		m_oPicShare.SetWeixinFSharePicUrl("");

		m_oPicShare.SetQQShareTxt("");
		m_oPicShare.SetQQShareDesc("");
		m_oPicShare.SetQQShareURL("");
		m_oPicShare.SetQQSharePicUrl("");
		
		m_oPicShare.SetQQZoneShareTxt("");
		m_oPicShare.SetQQZoneShareDesc("");
		m_oPicShare.SetQQZoneShareURL("");
		m_oPicShare.SetQQZoneSharePicUrl("");
	}
}
