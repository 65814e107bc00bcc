/*
 * Keeps listeners per event type string and delivers each dispatched event to those registered for
 * its type, in registration order. Adding, removing and lookup all lock on the dispatcher itself.
 * Dispatch copies the listener list under that lock and calls listeners after releasing it, so a
 * listener may add or remove listeners without changing the current round. During delivery the
 * event's target is the dispatching object, and the earlier target is put back afterward.
 */
package com.prisavia.everyimg.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventDispatcher implements IEventDispatcher
{
	
	/**
	 * Lists stay in the map once created, so a type can map to an empty list after its listeners
	 * are removed.
	 */
	private HashMap<String, List<EventListener<Event>>> mListenerTypeMap = new HashMap<String, List<EventListener<Event>>>();
	
	private IEventDispatcher mTarget = null;
	
	public EventDispatcher()
	{
		
	}
	
	public EventDispatcher(IEventDispatcher target)
	{
		mTarget = target;
	}
	
	/**
	 * Returns the wrapped dispatcher when one was given, so events report it rather than this
	 * helper as their target.
	 */
	protected Object getTarget()
	{
		return mTarget != null ? mTarget : this;
	}
	
	@Override
	public void dispatchEvent(Event event)
	{
		dispatchEvent(getTarget(), event);
	}
	
	public void dispatchEvent(Object target, Event event)
	{
		if (event == null)
		{
			return;
		}
		
		// A null target falls back to getTarget, so dispatchEvent(null, e) behaves like
		// dispatchEvent(e).
		target = target == null ? getTarget() : target;
		
		Object oldTarget = event.getTarget();
		
		event.setTarget(target);
		
		List<EventListener<Event>> broadcast = null;
		
		synchronized (this)
		{
			List<EventListener<Event>> listeners = mListenerTypeMap.get(event.getType());
			if (listeners == null || listeners.size() == 0)
			{
				// Nothing to broadcast, so the event gets its previous target back.
				event.setTarget(oldTarget);
				return;
			}
			
			broadcast = new ArrayList<EventListener<Event>>();
			broadcast.addAll(listeners);
		}
		
		if (broadcast != null)
		{
			broadcastEvent(broadcast, event);
			broadcast.clear();
			event.setTarget(oldTarget);
		}
	}
	
	public <T extends Event> void addEventListener(String type, EventListener<T> listener)
	{
		if (type == null || listener == null)
		{
			return;
		}
		
		synchronized (this)
		{
			List<EventListener<Event>> listeners = mListenerTypeMap.get(type);
			if (listeners == null)
			{
				listeners = new ArrayList<EventListener<Event>>();
				mListenerTypeMap.put(type, listeners);
			}
			
			// Compared by equals, so registering the same listener twice still delivers each event
			// to it once.
			if (!listeners.contains(listener))
			{
				listeners.add((EventListener<Event>)listener);
			}
		}
	}
	
	public void removeEventListener(String type, EventListener<Event> listener)
	{
		if (type == null || listener == null)
		{
			return;
		}
		
		synchronized (this)
		{
			List<EventListener<Event>> listeners = mListenerTypeMap.get(type);
			
			if (listeners != null)
			{
				listeners.remove(listener);
			}
		}
	}
	
	public void removeAllEventListener()
	{
		synchronized (this)
		{
			mListenerTypeMap.clear();
		}
	}
	
	/**
	 * Reads the map under the lock writers use; a type whose listeners were all removed has none.
	 */
	public boolean hasEventListener(String type)
	{
		boolean result = false;
		
		if (type != null)
		{
			synchronized (this)
			{
				List<EventListener<Event>> listeners = mListenerTypeMap.get(type);
				
				if (listeners != null && !listeners.isEmpty())
				{
					result = true;
				}
			}
		}
		
		return result;
	}
	
	private void broadcastEvent(List<EventListener<Event>> listeners, Event event)
	{
		if (listeners != null)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				EventListener<Event> listener = listeners.get(i);
				// Checked before each call, so a listener that calls stop skips only the listeners
				// after it in this round.
				if (event.isStop())
				{
					return;
				}
				listener.onEvent(event);
			}
		}
	}
	
	
}
