/*
 * Lazily created singleton holding an ordered list of WelfareData without duplicate ids, filled
 * through AddList and read by clamped index or by id.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.WelfareData;

import java.util.ArrayList;

public class WelfareManage {
	private static WelfareManage m_sInstance = null;
	ArrayList<WelfareData> m_zWelfareListArr = new ArrayList<WelfareData>();
	
	public static WelfareManage GetInstance(){
		if(m_sInstance == null){
			m_sInstance = new WelfareManage();
		}
		
		return m_sInstance;
	}
	
	public void AddList(WelfareData data){
		Boolean bl = false;
		for(WelfareData dataa:m_zWelfareListArr){
			// Linear scan by id; if the id is already present the new item is dropped, so the
			// first one added wins.
			if(data.GetID().equals(dataa.GetID())){
				bl = true;
				break;
			}
		}
		
		if(bl==false){
			m_zWelfareListArr.add(data);
		}
	}
	
	public WelfareData GetWelfareListArrForItem(int item){
		if(WelfareListSize() == 0) return null;
		// Out-of-range indexes are clamped: with 3 items, 7 returns index 2 and -1 returns index
		// 0; only an empty list gives null.
		if(item >= WelfareListSize()) item = WelfareListSize()-1;
		if(item < 0) item = 0;
		return m_zWelfareListArr.get(item);
	}
	public int WelfareListSize(){
		return m_zWelfareListArr.size();
	}
	
	
	public void Clear(){
		m_zWelfareListArr.clear();
	}
	
	
	public WelfareData GetWelfareListArrForItemID(String id){
		
		for(WelfareData data:m_zWelfareListArr){
			if(id.equals(data.GetID())){
				return data;
			}
		}
		
		return null;
	}
	
	
	
}
