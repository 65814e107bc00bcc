package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.OtherUserData;

import java.util.ArrayList;

public class OtherUserManage {
	private static OtherUserManage m_sInstance = null;
	ArrayList<OtherUserData> m_zOtherUserArr = new ArrayList<OtherUserData>();

	public static OtherUserManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new OtherUserManage();
		}
		return m_sInstance;
	}

	public void AddList(OtherUserData data){
		m_zOtherUserArr.add(data);
	}

	/**
	 * Clamps the index: past the end gives the last user, below 0 the first. An empty list gives
	 * null.
	 */
	public OtherUserData GetOtherUserListForItem(int item){
		if(OtherUserListSize() == 0) return null;
		if(item >= OtherUserListSize()) item = OtherUserListSize()-1;
		if(item < 0) item = 0;
		return m_zOtherUserArr.get(item);
	}

	public int OtherUserListSize(){
		return m_zOtherUserArr.size();
	}

	public void Clear(){
		m_zOtherUserArr.clear();
	}
}
