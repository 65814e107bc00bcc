/*
 * Callback taking two ints that EventManage sends to all registered listeners; RemoveDelete clears
 * them.
 */
package com.prisavia.everyimg.event;

public interface PicBagDelete {
	public void OnPicBagDelete(int type, int picbagid);
}
