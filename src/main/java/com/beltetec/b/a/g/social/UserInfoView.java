/*
 * Extends the load-error view with success and failure callbacks for a fetched UserState.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.app.base.LoadErrorView;

public interface UserInfoView  extends LoadErrorView<Object> {


    void refreshUserInfo(UserState data);

    void refreshUserInfoError(Throwable throwable);
}
