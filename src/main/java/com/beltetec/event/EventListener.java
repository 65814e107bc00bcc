package com.beltetec.event;

/**
 * <p>
 * 事件监听器接口
 * </p>
 * 
 * @param <T>
 *            事件基类
 */
public interface EventListener<T extends Event> {
	/**
	 * 事件处理回调函数
	 * @param event 分发的事件
	 */
	public void onEvent(T event);
}
