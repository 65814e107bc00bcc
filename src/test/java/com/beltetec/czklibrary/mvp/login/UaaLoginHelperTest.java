/*
 * Calls BaseLoginActivity.UaaLoginHelper directly, with a handler that copies result codes and
 * login state into one-element arrays that the anonymous class can write. Each call is followed by
 * await, which polls until a code arrives. The code is set back to 0 between calls so the next
 * wait does not return early. Registering and logging in with the right password must give 200 and
 * a logged-in state; a wrong password gives another non-zero code and leaves the state false.
 */
package com.beltetec.czklibrary.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.oacguaa.helper.UaaHelper;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The czk login screen's helper against the server stand-in: a wrong password fails, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class UaaLoginHelperTest {
    /**
     * The suffix is not zero-padded, so the number has 8 to 11 digits, e.g. a remainder of 42
     * gives 138000042.
     */
    private final String account = "1380000" + (System.nanoTime() % 10000);
    private final int[] result = {0};
    private final boolean[] loggedIn = {false};

    /**
     * Both login and register results write to the same slot, since each await covers one call.
     */
    private final BaseLoginActivity.UaaLoginHelper helper = new BaseLoginActivity.UaaLoginHelper(new UaaHelper.SimpleUaaHandler() {
        @Override
        public void onLoginResult(int code) {
            result[0] = code;
        }

        @Override
        public void onRegisterResult(int code) {
            result[0] = code;
        }

        @Override
        public void onLoginStateChanged(boolean isLogin) {
            loggedIn[0] = isLogin;
        }
    });

    private void await() throws Exception {
        // Polls every 20 ms for up to 10 s, idling the main looper each round so callbacks posted
        // there reach the handler. On timeout it returns quietly and leaves a 0 for the
        // assertions.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginReportsResultAndState() throws Exception {
        ServerSetup.app();
        helper.register(account, "", "pw1234", "phone");
        await();
        assertEquals(200, result[0]);
        OacgUaaManage.get().logout();
        // Cleared together with the code, so the checks below see only what the next login
        // reports.
        loggedIn[0] = false;
        result[0] = 0;

        helper.login(account, "wrong", "phone");
        await();
        assertNotEquals(0, result[0]);
        assertNotEquals(200, result[0]);
        assertEquals(false, loggedIn[0]);

        result[0] = 0;
        helper.login(account, "pw1234", "phone");
        await();
        assertEquals(200, result[0]);
        assertEquals(true, loggedIn[0]);
    }
}
