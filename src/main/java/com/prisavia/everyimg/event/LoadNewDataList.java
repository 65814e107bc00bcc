package com.prisavia.everyimg.event;

/**
 * 加载数据之后的事件
 *
 */
public interface LoadNewDataList {
	
	//数据加载完成的监听事件，但没有重新适配数据加上刷新控件
	public void OnLoadNewDataList(String contentID);
	//数据适配完成，已经显示数据在屏幕上
	public void OnLoadNewDataListOK(String contentID);
}
