/*
 * Tracks the type and listener pairs registered through this object and mirrors each one into the
 * GlobalEvent dispatcher, so removeAllEvents can take back exactly those pairs. The local list is
 * guarded by locking on the list itself.
 */
package com.prisavia.everyimg.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义全局事件监听注册类
 *
 */
public class GlobalEventRegister {
	private List<ListenerInfo> mListeners = new ArrayList<ListenerInfo>();

	public <T extends Event> void registerEvent(String type, EventListener<T> listener) {
		if (type == null || listener == null) {
			return;
		}

		// The duplicate check and the add run under one lock, so the same pair is recorded
		// only once.
		boolean added;
		synchronized (mListeners) {
			added = !contains(type, (EventListener) listener);
			if (added) {
				mListeners.add(new ListenerInfo(type, (EventListener) listener));
			}
		}
		// The global add runs after the local lock is released, so the two locks are never held
		// together here.
		if (added) {
			GlobalEvent.getInstance().addEventListener(type, listener);
		}


	}	

	public void unRegisterEvent(String type, EventListener<Event> listener) {
		synchronized (mListeners) {
			int index = getListenerInfoIndex(type, listener);
			if (index != -1) {
				mListeners.remove(index);
			}
		}
		// Runs even when this register has no record of the pair, so it also drops the pair from
		// GlobalEvent if other code added it.
		GlobalEvent.getInstance().removeEventListener(type, listener);
	}

	public boolean contains(String type, EventListener<Event> listener) {
		synchronized (mListeners) {
			return getListenerInfoIndex(type, listener) != -1;
		}
	}

	public void removeAllEvents() {
		ListenerInfo[] lis;
		synchronized (mListeners) {
			lis = new ListenerInfo[mListeners.size()];
			mListeners.toArray(lis);
			mListeners.clear();
		}

		for (ListenerInfo li : lis) {
			GlobalEvent.getInstance().removeEventListener(li.type, li.listener);
		}
	}

	/**
	 * Every caller already holds the mListeners lock; this matches type and listener by equals and
	 * returns -1 for null input or when nothing matches.
	 */
	private int getListenerInfoIndex(String type, EventListener<Event> listener) {
		if (type == null || listener == null) {
			return -1;
		}
		for (int i = 0; i < mListeners.size(); i++) {
			ListenerInfo li = mListeners.get(i);
			if (li.type.equals(type) && li.listener.equals(listener)) {
				return i;
			}
		}
		return -1;
	}

	private static class ListenerInfo {
		public String type;
		public EventListener<Event> listener;

		public ListenerInfo(String type, EventListener<Event> listener) {
			this.type = type;
			this.listener = listener;
		}
	}
}
