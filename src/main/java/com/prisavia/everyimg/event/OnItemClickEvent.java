package com.prisavia.everyimg.event;

import com.prisavia.everyimage.data.AppInfo;

import java.util.ArrayList;

public interface OnItemClickEvent {
	
	/**
	 * 加载完数据之后显示在图片详情中
	 * @param listInfo 加载完的图片地址
	 * @param position 图片位置
	 */
	public void OnItemListener(ArrayList<AppInfo> listInfo,int position);
}
