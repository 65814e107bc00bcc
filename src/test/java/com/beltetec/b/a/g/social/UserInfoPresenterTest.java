package com.beltetec.b.a.g.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hddm.comic.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's centre shows that user's profile, as the server stand-in holds it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {
    private UserState shown;
    private Throwable failed;

    @Test
    public void loadsTheOtherUsersProfile() throws Exception {
        ServerSetup.app();

        new UserInfoPresenter(new UserInfoView() {
            public void refreshUserInfo(UserState data) { shown = data; }
            public void refreshUserInfoError(Throwable throwable) { failed = throwable; }
            public void loadError(String message) { }
        }, "2").refreshUserInfo2(true);
        for (int i = 0; i < 200 && shown == null && failed == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(failed);
        assertEquals("Mio", shown.getNickname());
    }
}
