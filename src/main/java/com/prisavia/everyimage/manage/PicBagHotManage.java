package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.OtherUserData;

import java.util.ArrayList;

public class PicBagHotManage {
	private static PicBagHotManage m_sInstance = null;
	ArrayList<OtherUserData> m_zHotUserArr = new ArrayList<OtherUserData>();

	public static PicBagHotManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new PicBagHotManage();
		}
		return m_sInstance;
	}

	public void AddHouUserData(OtherUserData data){
		m_zHotUserArr.add(data);
	}

	/**
	 * Clamps the index: past the end gives the last user, below 0 the first. An empty list gives
	 * null.
	 */
	public OtherUserData GetHouUserListForItem(int item){
		if(UserHouUserListSize() == 0) return null;
		if(item >= UserHouUserListSize()) item = UserHouUserListSize()-1;
		if(item < 0) item = 0;
		return m_zHotUserArr.get(item);
	}

	public int UserHouUserListSize(){
		return m_zHotUserArr.size();
	}

	public void Clear(){
		m_zHotUserArr.clear();
	}
}
