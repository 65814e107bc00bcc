/*
 * One global dispatcher, created when the class loads; having no explicit target, it reports
 * itself as each event's target.
 */
package com.beltetec.event.global;

import com.beltetec.event.EventDispatcher;

/**
 * <p>全局事件分发器</p>
 * <p>事件总线</p>
 */
public class EventBus extends EventDispatcher {

	private static volatile EventBus instance = new EventBus();
	
	private EventBus() {
	}
	
	/**
	 * 获取全局事件分发器的单例
	 * @return 返回全局的事件分发器
	 */
	public static EventBus getInstance(){
		return instance;
	}

	/**
	 * 移除所有全局的事件监听者
	 */
	@Override
	public void removeAllEventListener() {
		super.removeAllEventListener();
	}
}
