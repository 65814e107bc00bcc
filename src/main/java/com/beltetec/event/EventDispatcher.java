/*
 * Keeps listeners per event type and dispatches events to them, either on the calling thread or
 * through EventAsyncThread. The type map is guarded by this object's lock, but dispatch holds the
 * lock only to copy the matching list. Listeners therefore run unlocked and may add or remove
 * listeners mid-dispatch without changing the current delivery. During dispatch the event carries
 * the receiving target. On the synchronous path, a target set before dispatch is restored
 * afterwards; otherwise the event is reset and its target cleared.
 */
package com.beltetec.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>事件分发器</p>
 * 
 * <p>
 * 该类会存储处理事件的事件监听者{@link EventListener} ,同时负责将事件分发给对应的事件监听集合
 * </p>
 */
public class EventDispatcher implements EventTarget {

	private HashMap<String, List<EventListener<Event>>> mListenerTypeMap = null;

	private EventTarget mTarget = null;

	public EventDispatcher() {
		mListenerTypeMap = new HashMap<String, List<EventListener<Event>>>();
	}

	/**
	 * 广播事件至事件监听者容器中
	 * 
	 */

	private void broadcastEvent(List<EventListener<Event>> listeners, Event event) {
		if (listeners == null) {
			return;
		}
		for (int i = 0; i < listeners.size(); i++) {
			EventListener<Event> eventListener = listeners.get(i);
			if (event.isStopped()){
				break;
			}
			eventListener.onEvent(event);
		}
	}

	/**
	 * A null event is ignored, and a null target falls back to getTarget.
	 */
	private void doDispatchEvent(Object target, Event event, boolean async) {
		if (event == null) {
			return;
		}
		if (target == null) {
			target = getTarget();
		}
		Object oldTarget=event.getTarget();
		event.setTarget(target);
		ArrayList<EventListener<Event>> targetListeners;
		synchronized (this) {
			List<EventListener<Event>> listeners = mListenerTypeMap.get(event.getType());
			// With no listeners the event is finished at once, without posting anything to the
			// async thread.
			if (listeners == null || listeners.size() == 0) {
				handleConsumeFinished(oldTarget, event);
				return;
			}
			targetListeners = new ArrayList<EventListener<Event>>();
			targetListeners.addAll(listeners);
		}
		// handleConsumeFinished is not called on this path; BroadcastTask resets the event and
		// clears its target once the broadcast ends.
		if (async) {	//异步事件,就将消息发给EventAsyncThread
			EventAsyncThread.getInstance().post(targetListeners, event);
		} else {	//同步事件,就在线程中直接执行
			broadcastEvent(targetListeners, event);
			//要是全部消耗完就,执行事件重置
			handleConsumeFinished(oldTarget, event);
		}
		// post has already cloned this list, so clearing it does not empty the queued broadcast.
		targetListeners.clear();
	}
	
	/**
	 * 处理事件消耗后事件内容的重置
	 * @param oldTarget 事件初始设置的target
	 * @param event 要重置的事件
	 */
	private void handleConsumeFinished(Object oldTarget, Event event) {
		// If the event had target X before dispatch, it gets X back and reset is skipped; with no
		// earlier target, reset runs and the target becomes null.
		if (oldTarget!=null){
			event.setTarget(oldTarget);
		}else{
			event.reset();
			event.setTarget(null);
		}
	}

	/**
	 * 添加事件监听者
	 * @param type
	 * 			事件主键
	 * @param listener
	 * 			事件监听者
	 * @see #removeEventListener(String, EventListener)
	 */
	@SuppressWarnings("unchecked")
	public <T extends Event> void addEventListener( String type,  EventListener<T> listener) {
		if (type == null || listener == null) {
			return;
		}
		synchronized (this) {
			List<EventListener<Event>> listeners = mListenerTypeMap.get(type);
			if (listeners == null) {
				listeners = new ArrayList<EventListener<Event>>();
				mListenerTypeMap.put(type, listeners);
			}
			// contains uses equals, so registering the same listener twice for one type keeps a
			// single entry.
			if (!listeners.contains(listener)) {
				listeners.add((EventListener<Event>)listener);
			}
		}
	}

	public void dispatchEvent(Event event) {
		dispatchEvent(getTarget(), event);
	}

	/**
	 * 异步发布事件<br>执行该方法会将事件
	 * 发送至异步事件线程{@link EventAsyncThread}消耗.
	 */
	public void dispatchEventAsync(Event event){
		dispatchEventAsync(getTarget(), event);
	}

	/**
	 * Without an explicit target, the dispatcher itself is reported as the event's target.
	 */
	protected Object getTarget() {
		if (mTarget != null) {
			return mTarget;
		}
		return this;
	}

	/**
	 * 检查事件监听队列是否存在类型为<code>type</code>的事件监听者
	 * @param type 事件主键
	 * @return 存在返回true ,否则返回false
	 */
	public boolean hasEventListener( String type) {
		if (type == null) {
			return false;
		}
		synchronized (this) {
			@SuppressWarnings("rawtypes")
			List listeners = mListenerTypeMap.get(type);
			return listeners != null && !listeners.isEmpty();
		}
	}

	/**
	 * 移除所有的事件监听者
	 */
	public void removeAllEventListener() {
		synchronized (this) {
			mListenerTypeMap.clear();
		}
	}

	/**
	 * 移除一个事件监听者
	 * @param type
	 * 			事件主键
	 * @param listener
	 * 			事件监听者
	 * 
	 * @see #addEventListener(String, EventListener)
	 */
	public void removeEventListener(String type, EventListener<Event> listener) {
		if (type == null || listener == null) {
			return;
		}
		synchronized (this) {
			List<EventListener<Event>> listeners = mListenerTypeMap.get(type);
			if (listeners != null) {
				// An emptied list stays in the map; hasEventListener treats it the same as no list
				// at all.
				listeners.remove(listener);
			}
		}
	}

	/**
	 * @see #dispatchEvent(Event)
	 */
	public void dispatchEvent(Object receiverTarget, Event event) {
		doDispatchEvent(receiverTarget, event, false);
	}
	
	/**
	 * @see #dispatchEventAsync(Event)
	 */
	public void dispatchEventAsync(Object target, Event event){
		doDispatchEvent(target, event, true);	
	}

	/**
	 * @param eventTarget
	 * 			事件分发的默认目标,替代当前分发器作为事件的target
	 * @see #getTarget()
	 * @see #dispatchEvent(Object, Event)
	 */
	public EventDispatcher( EventTarget eventTarget) {
		this();
		mTarget = eventTarget;
	}

}
