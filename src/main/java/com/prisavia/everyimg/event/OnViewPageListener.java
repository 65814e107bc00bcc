/*
 * Callback with one int position that EventManage calls on every registered instance.
 */
package com.prisavia.everyimg.event;

public interface OnViewPageListener {
	public void viewPageListener(int pos);
}
