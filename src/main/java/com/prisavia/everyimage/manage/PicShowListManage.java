/*
 * Keeps one PicListData per list type in a shared map, so every caller asking for the same type
 * gets the same list object.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;

import java.util.HashMap;

/**
 * 图片列表管理: 每种显示类型一个图片列表
 */
public class PicShowListManage {
	private static PicShowListManage m_sInstance = null;
	/**
	 * Entries are only added here, never removed.
	 */
	private HashMap<ShowListType, PicListData> m_mList = new HashMap<ShowListType, PicListData>();

	public static PicShowListManage GetInstance() {
		if (m_sInstance == null) {
			m_sInstance = new PicShowListManage();
		}
		return m_sInstance;
	}

	/**
	 * The list for a type is made on first use and kept.
	 */
	public PicListData GetPicListData(ShowListType type) {
		PicListData list = m_mList.get(type);
		if (list == null) {
			list = new PicListData();
			m_mList.put(type, list);
		}
		return list;
	}
}
