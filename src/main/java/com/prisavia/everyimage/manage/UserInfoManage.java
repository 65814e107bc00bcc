/*
 * Lazily created singleton that chooses picture groups for a user id. If the id equals
 * UserCenter's current user id it fetches the MYSUB or MYUSERPICBAG group, otherwise OTHERSUB or
 * OTHERUSERPICBAG. The last groups fetched are kept so Clear can call Clear on them.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.OtherUserData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.user.UserCenter;

public class UserInfoManage {
	
	private static UserInfoManage m_sInstance = null;
	
	BasePicGroup m_oUserSub;
	BasePicGroup m_oUserPicGather;
	
	
	private OtherUserData m_sOtherData=null;
	
	
	/**
	 * Created on first call and reused afterwards, so every caller shares one OtherUserData.
	 */
	public OtherUserData GetOtherUserdData(){
		if(m_sOtherData==null){
			m_sOtherData = new OtherUserData();
		}
		return m_sOtherData;
	}
	
	
	public static UserInfoManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new UserInfoManage();
		}
		
		return m_sInstance;
	}

	
	public BasePicGroup GetUserSub(String id){
		// equals is called on the current user's id, so a null argument simply selects the
		// OTHERSUB group.
		if(UserCenter.GetInstance(null).GetUserData().GetID().equals(id)){
			m_oUserSub = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYSUB);	
		}else{
			m_oUserSub = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.OTHERSUB);	
		}
		return m_oUserSub;
	}

	public BasePicGroup GetUserPicGather(String id){
		if(UserCenter.GetInstance(null).GetUserData().GetID().equals(id)){
			m_oUserPicGather = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG);			
		}else{
			m_oUserPicGather = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.OTHERUSERPICBAG);			
		}
		return m_oUserPicGather;
	}
	
	public void Clear(){
		// Each field stays null until its getter has run once; only the groups fetched so far are
		// cleared.
		if(m_oUserSub!=null){
			m_oUserSub.Clear();
		}
		if(m_oUserPicGather!=null){
			m_oUserPicGather.Clear();
		}
	}
}
