/*
 * No-argument callback that EventManage keeps one of and calls only when it is set.
 */
package com.prisavia.everyimg.event;

public interface ClickHotEvent {
    public void OnClickHotEvent();
}
