/*
 * Callback that EventManage calls on every registered instance, in registration order.
 */
package com.prisavia.everyimg.event;

/**
 * 更改用户资料信息
 *
 */
public interface ChangeUserInfo {
	public void OnChangeUserInfo();
}
