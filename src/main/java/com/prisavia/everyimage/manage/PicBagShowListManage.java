/*
 * Keeps one BasePicGroup per display type in a shared map, so every caller asking for the same
 * type works on the same bags.
 */
package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.ShowPicBagListData;

import java.util.HashMap;

/**
 * 图集列表管理: 每种显示类型一组图集
 */
public class PicBagShowListManage {
	private static PicBagShowListManage m_sInstance = null;
	/**
	 * Keys are matched by ShowPicBagListData's equals and hashCode.
	 */
	private HashMap<ShowPicBagListData, BasePicGroup> m_mGroup = new HashMap<ShowPicBagListData, BasePicGroup>();

	public static PicBagShowListManage GetInstance() {
		if (m_sInstance == null) {
			m_sInstance = new PicBagShowListManage();
		}
		return m_sInstance;
	}

	/**
	 * The group for a type is made on first use and kept.
	 */
	public BasePicGroup GetPicListData(ShowPicBagListData type) {
		BasePicGroup group = m_mGroup.get(type);
		if (group == null) {
			group = new BasePicGroup();
			m_mGroup.put(type, group);
		}
		return group;
	}
}
