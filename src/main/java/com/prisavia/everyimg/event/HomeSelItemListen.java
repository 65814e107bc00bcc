package com.prisavia.everyimg.event;

/**
 * EventManage calls every listener in the order added.
 */
public interface HomeSelItemListen {
	
	/** 
	* pos 位置
	* itemName 名字
	*/
	public void OnClickItem(int pos ,String itemName);
}
