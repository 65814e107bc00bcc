package com.beltetec.czklibrary.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account login screen: an empty account is refused on the spot; a registered account logs in and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginAccountTest {
    @Test
    public void emptyAccountRefusedRegisteredUserLogsIn() throws Exception {
        ServerSetup.app();
        String account = "1370000" + (System.nanoTime() % 10000);
        ServerSetup.account("register", account, "pw1234", "phone", "");
        OacgUaaManage.get().logout();

        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText("pw1234");
        activity.findViewById(R.id.tv_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(OacgUaaManage.get().isLogin());

        ((EditText) activity.findViewById(R.id.et_phone)).setText(account);
        activity.findViewById(R.id.tv_login).performClick();
        ServerSetup.idleWhile(() -> !activity.isFinishing());
        assertTrue(OacgUaaManage.get().isLogin());
        assertTrue(activity.isFinishing());
    }
}
