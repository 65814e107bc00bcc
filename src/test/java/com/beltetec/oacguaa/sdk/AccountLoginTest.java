package com.beltetec.oacguaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.beltetec.app.store.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own account against the server stand-in: register, log out, log in, kept on restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private final String account = "1390000" + (System.nanoTime() % 10000);

    private UaaCenter registered() throws Exception {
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
        UaaCenter center = OacgUaaManage.get().getFirstCenter();
        center.getService().register(account, "pw1234", "phone", "");
        return center;
    }

    @Test
    public void registerLogoutLoginAndRestart() throws Exception {
        UaaCenter center = registered();
        assertTrue(OacgUaaManage.get().isLogin());

        OacgUaaManage.get().logout();
        assertFalse(OacgUaaManage.get().isLogin());

        center.getService().login2(account, "pw1234", "phone");
        String userId = center.getCbUserTokenData().getUser_id();
        assertTrue(OacgUaaManage.get().isLogin());
        // a restart builds the center afresh from what was stored
        assertEquals(userId, new UaaCenter("CZK", "client", "secret").getCbUserTokenData().getUser_id());
    }
}
