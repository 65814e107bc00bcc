/*
 * Generic callback interface receiving an event of type T, which is Event or a subtype of it.
 */
package com.prisavia.everyimg.event;

public interface EventListener<T extends Event>
{
	public void onEvent(T event);
}
