/*
 * Callbacks for the result of a login attempt, on top of the load-error view typed to
 * LoginActions.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.LoadErrorView;

public interface LoginView extends LoadErrorView<LoginActions> {
    void loginSuccessful();

    void loginError(String errorMsg);


}
