/*
 * Callbacks for the success or failure of fetching and of editing the user profile.
 */
package com.beltetec.base.core.presenter.user;

import com.beltetec.oacguaa.cbdata.CbUserInfoData;

public interface UserInfoView {
    void getUserInfoOk(CbUserInfoData userInfo);
    void getUserInfoError(Throwable e);

    void editUserInfoOk(CbUserInfoData userinfo);
    void editUserInfoError(Throwable e);
}
