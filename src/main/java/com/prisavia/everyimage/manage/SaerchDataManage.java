/*
 * Lazily created singleton that fetches the search picture group from PicBagShowListManage and
 * keeps it so Clear can reach it.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.ShowPicBagListData;

public class SaerchDataManage {
	private static SaerchDataManage m_sInstance = null;
	BasePicGroup m_oSaerchGroup;
	
	public static SaerchDataManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new SaerchDataManage();
		}
		return m_sInstance;
	}

	
	public BasePicGroup GetSaerchGroup(){
		// Refetched on every call, so Clear acts on the group last returned; before the first call
		// Clear does nothing.
		m_oSaerchGroup = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.Saerch);
		return m_oSaerchGroup;
	}
	
	
	public void Clear(){
		if(m_oSaerchGroup!=null){
			m_oSaerchGroup.Clear();
		}
	}
	
	
}
