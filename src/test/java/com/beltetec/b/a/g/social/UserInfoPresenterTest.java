package com.beltetec.b.a.g.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's centre shows that user's profile, as the server stand-in holds it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {
    private UserState shown;
    private Throwable failed;

    @Test
    public void loadsTheOtherUsersProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("OACG_APP_NAMES", "CZK");
        meta.putString("CZK_OACG_CLIENT_ID", "client");
        meta.putString("CZK_OACG_CLIENT_SECRET", "secret");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = meta;
        info.signatures = new Signature[] {new Signature("00")};
        OacgUaaManage.get().init(app);
        AppContext.getInstance().init2(app);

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
