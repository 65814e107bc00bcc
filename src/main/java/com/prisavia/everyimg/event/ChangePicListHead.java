/*
 * Callback with no arguments that EventManage calls on every registered listener in turn.
 */
package com.prisavia.everyimg.event;

/**
 * 改变图片列表Head
 *
 */
public interface ChangePicListHead {
	public void OnChangePicListHead();
}
