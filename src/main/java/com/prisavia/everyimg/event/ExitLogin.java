/*
 * No-argument callback that EventManage calls on every registered instance in registration order.
 */
package com.prisavia.everyimg.event;

public interface ExitLogin {
       public void OnExitLogin();
}
