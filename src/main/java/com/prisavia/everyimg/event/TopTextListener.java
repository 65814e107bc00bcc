/*
 * Callback receiving a title string that EventManage passes to every registered listener.
 */
package com.prisavia.everyimg.event;

public interface TopTextListener {
	
	public void topTextChangeListener(String title);
}
