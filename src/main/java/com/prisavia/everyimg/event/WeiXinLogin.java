/*
 * Callback receiving an int state that EventManage holds one of and calls only when it is set.
 */
package com.prisavia.everyimg.event;

public interface WeiXinLogin {
    public void LogInState(int type);
}
