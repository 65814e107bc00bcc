/*
 * Callback with one boolean flag that EventManage stores as a single instance and forwards to.
 */
package com.prisavia.everyimg.event;

public interface ClickImmserion {
     public void OnClickImmserionEvent(boolean bPrivate);
}
