package com.prisavia.everyimage.manage;

import com.prisavia.everyimage.data.PicBagData;

import java.util.ArrayList;

/**
 * 一组图集 (图包列表)
 */
public class BasePicGroup {
	private ArrayList<PicBagData> m_zList = new ArrayList<PicBagData>();

	public int PicBagListSize() {
		return m_zList.size();
	}

	/**
	 * Entries are unique by ID: a bag already in the list is not added again.
	 */
	public void AddList(PicBagData data) {
		if (GetPicDataForItemID(data.GetID()) == null) {
			m_zList.add(data);
		}
	}

	/**
	 * Adds without the ID check (placeholders share one ID).
	 */
	public void AddListNOID(PicBagData data) {
		m_zList.add(data);
	}

	public void RemoveToID(String id) {
		PicBagData data = GetPicDataForItemID(id);
		if (data != null) {
			m_zList.remove(data);
		}
	}

	public void Remove(PicBagData data) {
		m_zList.remove(data);
	}

	public void Clear() {
		m_zList.clear();
	}

	/**
	 * Clamps the index: past the end gives the last bag, below 0 the first; an empty list gives
	 * a blank bag.
	 */
	public PicBagData GetPicDataForItemPos(int pos) {
		if (m_zList.size() < 1) {
			return new PicBagData();
		}
		if (pos > m_zList.size() - 1) {
			pos = m_zList.size() - 1;
		}
		if (pos < 0) {
			pos = 0;
		}
		return m_zList.get(pos);
	}

	public PicBagData GetPicDataForItemID(String id) {
		for (PicBagData data : m_zList) {
			if (data.GetID().equals(id)) {
				return data;
			}
		}
		return null;
	}
}
