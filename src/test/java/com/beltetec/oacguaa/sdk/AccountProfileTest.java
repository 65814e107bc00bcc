package com.beltetec.oacguaa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in account's own data on the server stand-in: a code is sent, the profile edited and read back, an e-mail bound. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
    @Test
    public void profileAndBinderAreKept() throws Exception {
        String account = "1391000" + (System.nanoTime() % 10000);
        ServerSetup.app();
        UaaService service = OacgUaaManage.get().getFirstCenter().getService();
        service.register(account, "pw1234", "phone", "");
        assertTrue(service.sendVerifyCode(account, "phone"));

        service.updateUserInfo("Neo", "http://img.example/a.png", "1", "hi", "", "");
        assertEquals("Neo", service.fetchUserProfile().getName());

        assertTrue(service.bindAccount(account + "@mail.example", "email", "").isEmail());
    }
}
