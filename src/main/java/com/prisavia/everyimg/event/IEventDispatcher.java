/*
 * Contract for dispatchers that register listeners by event type string and deliver events to
 * them; EventDispatcher implements it.
 */
package com.prisavia.everyimg.event;

public interface IEventDispatcher
{
	void dispatchEvent(Event event);
	
	<T extends Event> void addEventListener(String type, EventListener<T> listener);
	
	void removeEventListener(String type, EventListener<Event> listener);
	
	void removeAllEventListener();
	
	boolean hasEventListener(String type);
}
