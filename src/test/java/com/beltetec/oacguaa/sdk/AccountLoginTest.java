package com.beltetec.oacguaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own account against the server stand-in: register, log out, log in, kept on restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void registerLogoutLoginAndRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("OACG_APP_NAMES", "HD");
        meta.putString("HD_OACG_CLIENT_ID", "client");
        meta.putString("HD_OACG_CLIENT_SECRET", "secret");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        OacgUaaManage.get().init(app);
        UaaCenter center = OacgUaaManage.get().getFirstCenter();

        String account = "1390000" + (System.nanoTime() % 10000);
        center.getService().register(account, "pw1234", "phone", "");
        assertTrue(OacgUaaManage.get().isLogin());

        OacgUaaManage.get().logout();
        assertFalse(OacgUaaManage.get().isLogin());

        center.getService().login2(account, "pw1234", "phone");
        String userId = center.getCbUserTokenData().getUser_id();
        assertTrue(OacgUaaManage.get().isLogin());
        // a restart builds the center afresh from what was stored
        assertEquals(userId, new UaaCenter("HD", "client", "secret").getCbUserTokenData().getUser_id());
    }
}
