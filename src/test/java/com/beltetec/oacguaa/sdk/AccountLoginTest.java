package com.beltetec.oacguaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own account against the server stand-in: register, log out, log in, kept on restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private final String account = "1390000" + (System.nanoTime() % 10000);

    private UaaCenter registered() throws Exception {
        ServerSetup.app();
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
