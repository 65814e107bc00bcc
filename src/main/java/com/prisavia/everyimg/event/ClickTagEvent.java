/*
 * Callback receiving a tag string that EventManage holds one instance of and forwards to.
 */
package com.prisavia.everyimg.event;

/**
 * 点击标签TAG切换
 *
 */
public interface ClickTagEvent {
    public void ClickTagChange(String tag);
}
