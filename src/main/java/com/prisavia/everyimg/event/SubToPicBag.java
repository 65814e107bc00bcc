/*
 * Callback that receives a type code and a numeric picbag_id for one subscription change.
 */
package com.prisavia.everyimg.event;

/**
 * 订阅 / 取消订阅图集
 */
public interface SubToPicBag {
	public void OnSubToPicBag(int type, int picbag_id);
}
