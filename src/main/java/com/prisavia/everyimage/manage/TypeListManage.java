/*
 * Lazily created singleton that fetches the TYPE picture group from PicBagShowListManage and keeps
 * the last one fetched so Clear can call Clear on it.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.ShowPicBagListData;

public class TypeListManage {
	private static TypeListManage m_sInstance = null;
	BasePicGroup m_oTypeGroup;
	public static TypeListManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new TypeListManage();
		}
		return m_sInstance;
	}

	
	public BasePicGroup GetTypeGroup(){
		m_oTypeGroup = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.TYPE);
		return m_oTypeGroup;
	}
	
	
	public void Clear(){
		// Null until GetTypeGroup has run once.
		if(m_oTypeGroup!=null){
			m_oTypeGroup.Clear();
		}
	}
}
