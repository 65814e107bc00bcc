package com.beltetec.czklibrary.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.beltetec.oacguaa.helper.UaaHelper;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The czk login screen's helper against the server stand-in: a wrong password fails, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class UaaLoginHelperTest {
    private final String account = "1380000" + (System.nanoTime() % 10000);
    private final int[] result = {0};
    private final boolean[] loggedIn = {false};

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
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginReportsResultAndState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("OACG_APP_NAMES", "CZK");
        meta.putString("CZK_OACG_CLIENT_ID", "client");
        meta.putString("CZK_OACG_CLIENT_SECRET", "secret");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = meta;
        info.signatures = new Signature[] {new Signature("00")};
        OacgUaaManage.get().init(app);
        helper.register(account, "", "pw1234", "phone");
        await();
        assertEquals(200, result[0]);
        OacgUaaManage.get().logout();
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
