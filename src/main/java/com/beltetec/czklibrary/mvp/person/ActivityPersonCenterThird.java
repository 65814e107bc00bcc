/*
 * Overrides only refreshLoginState. When logged in, it hides the login, logout-text, password and
 * profile-edit controls and shows the ivLogout view and the charge row with the cached balance.
 * When logged out, it shows ivLogout and the login status and hides the rest. The name and
 * bind-phone refresh follow the parent.
 */
package com.beltetec.czklibrary.mvp.person;

import android.view.View;

import com.beltetec.czklibrary.user.UserInfoManager;

/**
 * Person center variant that hides the account editing and logout controls.
 */
public class ActivityPersonCenterThird  extends ActivityPersonCenter {

    @Override
    protected void refreshLoginState() {
        if (isUserLogin()) {
            tvLogin.setVisibility(View.GONE);
            ivLogout.setVisibility(View.VISIBLE);
            tvLoginStatus.setVisibility(View.GONE);

            tvLogout.setVisibility(View.GONE);
            llEditPwd.setVisibility(View.GONE);
            ivEditInfo.setVisibility(View.GONE);

            llCharge.setVisibility(View.VISIBLE);
            queryUserAmountOk(UserInfoManager.getInstance().getUserAmount());

        } else {
            tvLogin.setVisibility(View.GONE);
            ivLogout.setVisibility(View.GONE);

            ivLogout.setVisibility(View.VISIBLE);
            tvLoginStatus.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.GONE);

            llEditPwd.setVisibility(View.GONE);
            ivEditInfo.setVisibility(View.GONE);

            llCharge.setVisibility(View.GONE);
        }
        refreshUserName();

        refreshBindPhoneState();
    }

}
