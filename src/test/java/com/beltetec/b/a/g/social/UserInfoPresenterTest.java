/*
 * Builds a UserInfoPresenter for user id "2" with a view that stores either the loaded UserState
 * or the error in fields, then calls refreshUserInfo(true). It idles until one of the two fields
 * is set, and then checks that no error arrived and what nickname was loaded.
 */
package com.beltetec.b.a.g.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltetec.haoduo.request.data.uidata.UserState;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's centre shows that user's profile, as the server stand-in holds it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {
    /**
     * Written by the view callbacks and read by the wait condition, which ends as soon as either
     * field is non-null.
     */
    private UserState shown;
    private Throwable failed;

    @Test
    public void loadsTheOtherUsersProfile() throws Exception {
        ServerSetup.app();

        new UserInfoPresenter(new UserInfoView() {
            public void refreshUserInfo(UserState data) { shown = data; }
            public void refreshUserInfoError(Throwable throwable) { failed = throwable; }
            public void loadError(String message) { }
        }, "2").refreshUserInfo(true);
        ServerSetup.idleWhile(() -> shown == null && failed == null);

        assertNull(failed);
        assertEquals("Mio", shown.getNickname());
    }
}
