package com.beltetec.czklibrary.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account screen: its register page signs a new account up; its login page refuses an empty account and logs the registered one in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginAccountTest {
    /**
     * Looks the EditText up under the given view, which is a fragment's view or the window's decor
     * view.
     */
    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenEmptyAccountRefusedThenLogin() throws Exception {
        ServerSetup.app();
        // "137" plus nanoTime mod 10^8, zero-padded to eight digits, gives an eleven-digit number,
        // e.g. a remainder of 1234 gives 13700001234.
        String account = String.format("137%08d", System.nanoTime() % 100000000);
        ActivityLogin signUp = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        View form = null;
        // Of all the screen's fragment pages, only the RegisterFragment's view is kept; form stays
        // null if there is none.
        for (Fragment page : signUp.getSupportFragmentManager().getFragments()) {
            form = page instanceof RegisterFragment ? page.getView() : form;
        }
        fill(form, R.id.et_phone, account);
        fill(form, R.id.et_code, "000000");
        fill(form, R.id.et_password, "pw1234");
        form.findViewById(R.id.tv_register).performClick();
        // Registration counts as done once the screen starts finishing.
        ServerSetup.idleWhile(() -> !signUp.isFinishing());
        assertTrue(OacgUaaManage.get().isLogin());
        // Signs out, so the login checks below start signed out.
        OacgUaaManage.get().logout();

        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Only the password is set; the empty phone field must bring the toast below and leave the
        // user signed out.
        fill(activity.getWindow().getDecorView(), R.id.et_password, "pw1234");
        activity.findViewById(R.id.tv_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(OacgUaaManage.get().isLogin());

        fill(activity.getWindow().getDecorView(), R.id.et_phone, account);
        activity.findViewById(R.id.tv_login).performClick();
        ServerSetup.idleWhile(() -> !activity.isFinishing());
        assertTrue(OacgUaaManage.get().isLogin());
        assertTrue(activity.isFinishing());
    }

    /** A code is sent to a new number; a wrong one is refused and the spinner goes; the sent code then registers. */
    @Test
    public void wrongCodeRefusedThenRightCodeRegisters() throws Exception {
        ServerSetup.app();
        String account = String.format("138%08d", System.nanoTime() % 100000000);
        ActivityLogin signUp = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The register page is taken straight from the activity's getter instead of searching the
        // fragment list.
        View form = signUp.getFragmentUserRegister().getView();
        fill(form, R.id.et_phone, account);
        form.findViewById(R.id.tv_get_code).performClick();
        // Captures the six quoted digits stored under the number as a JSON key in db.json; the
        // matcher is reset on each fresh read of the file inside the wait.
        Pattern sent = Pattern.compile("\"" + account + "\": \"(\\d{6})\"");
        Matcher code = sent.matcher("");
        ServerSetup.idleWhile(() -> !code.reset(db()).find());
        // Makes a wrong code of the same length by replacing the first digit with 9, or with 0 if
        // it already is 9: 123456 becomes 923456, and 912345 becomes 012345.
        fill(form, R.id.et_code, (code.group(1).startsWith("9") ? "0" : "9") + code.group(1).substring(1));
        fill(form, R.id.et_password, "pw1234");
        form.findViewById(R.id.tv_register).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment tagged OacgLoadingFragment is the spinner; once it is removed, the refused
        // request has come back.
        ServerSetup.idleWhile(() -> signUp.getSupportFragmentManager().findFragmentByTag("OacgLoadingFragment") != null);
        assertNull(signUp.getSupportFragmentManager().findFragmentByTag("OacgLoadingFragment"));
        assertFalse(signUp.isFinishing());

        // The number and password stay in the form, so only the code is set for the second try.
        fill(form, R.id.et_code, code.group(1));
        form.findViewById(R.id.tv_register).performClick();
        ServerSetup.idleWhile(() -> !signUp.isFinishing());
        assertTrue(OacgUaaManage.get().isLogin());
    }

    /** The server's stored data, where the sent codes are kept. */
    private static String db() {
        try {
            // The path is relative to the working directory; if the read fails, the method returns
            // empty text, which the pattern cannot match, so the wait continues.
            return new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
