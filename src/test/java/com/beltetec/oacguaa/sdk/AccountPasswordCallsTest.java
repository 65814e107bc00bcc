/*
 * Registers a fresh account, changes its password and then resets it, logging in after each step
 * so that a stale password would fail. It then binds and unbinds an e-mail, and expects
 * third-party binding to throw.
 */
package com.beltetec.oacguaa.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.start.ServerSetup;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password screens and the binding screen on the server stand-in: a changed or reset password logs in, an e-mail is unbound, third-party binding is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordCallsTest {
    @Test
    public void passwordsChangeAndBindingsUndo() throws Exception {
        String account = "1392000" + (System.nanoTime() % 10000);
        ServerSetup.app();
        UaaService service = OacgUaaManage.get().getFirstCenter().getService();
        service.register(account, "pw1234", "phone", "");

        // changePassword and resetPassword take hashPassword(account, password) values, while
        // register and login2 take the plain password.
        service.changePassword(UaaService.hashPassword(account, "pw1234"), UaaService.hashPassword(account, "pw5678"));
        service.login2(account, "pw5678", "phone");
        assertTrue(service.resetPassword(account, UaaService.hashPassword(account, "pw9999"), "phone", ""));
        service.login2(account, "pw9999", "phone");

        assertTrue(service.bindAccount(account + "@mail.example", "email", "").isEmail());
        // The unbind answer reports the e-mail as no longer bound.
        assertFalse(service.unbindAccount("email", "").isEmail());
        try {
            // An IOException is the expected answer; a normal return fails the test.
            service.bindThirdParty("openid", "token", "qq");
            throw new AssertionError("third-party binding accepted");
        } catch (IOException expected) {
        }
    }
}
