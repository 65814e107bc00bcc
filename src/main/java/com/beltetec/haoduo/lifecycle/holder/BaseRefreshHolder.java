/*
 * Adds a refresh() that reads login state and user id from LoginUtil.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.app.store.LoginUtil;

public abstract class BaseRefreshHolder implements Refreshable {
    public void refresh() {
        refresh(LoginUtil.isLoggedIn(), LoginUtil.getUserId());
    }
}
