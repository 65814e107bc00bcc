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
	 * Clamps the index: past the end gives the last tag, below 0 the first. An empty list gives
	 * null.
	 */
	public HotSaerchTagData GetHotTagListForItem(int item){
		if(HotTagListSize() == 0) return null;
		if(item >= HotTagListSize()) item = HotTagListSize()-1;
		if(item < 0) item = 0;
		return m_zHotTagArr.get(item);
	}

	public int HotTagListSize(){
		return m_zHotTagArr.size();
	}

}
