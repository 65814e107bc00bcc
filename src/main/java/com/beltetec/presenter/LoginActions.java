/*
 * Login operations a view can invoke on its presenter, along with the lifecycle callbacks
 * inherited from LifecycleListener.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.LifecycleListener;

public interface LoginActions extends LifecycleListener {
    void loginByAccount(String userName, String password, String tag, String channel);

    void bindAccount(String userName, String nickname);
}
