/*
 * Callback taking an int that EventManage both implements with an empty body and sends to its
 * registered listeners.
 */
package com.prisavia.everyimg.event;

public interface SubLoadData {
	public void OnSubLoadData(int type);
}
