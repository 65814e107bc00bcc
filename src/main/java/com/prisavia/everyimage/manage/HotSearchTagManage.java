package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.HotSaerchTagData;

import java.util.ArrayList;

public class HotSearchTagManage {
	private static HotSearchTagManage m_sInstance = null;
	ArrayList<HotSaerchTagData> m_zHotTagArr = new ArrayList<HotSaerchTagData>();

	public static HotSearchTagManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new HotSearchTagManage();
		}
		return m_sInstance;
	}

	public void AddList(HotSaerchTagData data){
		m_zHotTagArr.add(data);
	}

	/**
	 * The tag at this index, or null outside the list (the keyword feed stops there).
	 */
	public HotSaerchTagData GetHotTagListForItem(int item){
		if(item < 0 || item >= HotTagListSize()) return null;
		return m_zHotTagArr.get(item);
	}

	public int HotTagListSize(){
		return m_zHotTagArr.size();
	}

}
