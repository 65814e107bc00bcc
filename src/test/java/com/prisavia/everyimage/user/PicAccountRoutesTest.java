/*
 * Registers a fresh phone account through UserRegActivity, then changes its password in
 * ChangePasswordActivity, first giving a wrong old password and then the right one. Finally it
 * uses UserCenter to check that the old password is refused and the new one logs in.
 */
package com.prisavia.everyimage.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import app.start.ServerSetup;
import com.prisavia.everyimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture module's own accounts: sign up, password change, and the guest id a signed-out device gets on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PicAccountRoutesTest {

    @Test
    public void signedUpUserChangesPasswordAndLogsInWithIt() throws Exception {
        ServerSetup.app();
        // The account is "139" plus the first eight digits of System.nanoTime(), 11 digits in all;
        // for example, a nanoTime of 123456789012345 gives 13912345678.
        String account = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        Activity reg = Robolectric.buildActivity(UserRegActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_regact)).setText(account);
        ((EditText) reg.findViewById(R.id.et_regpwd)).setText("first12");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.btn_okreg).performClick();
        ServerSetup.idleWhile(() -> !reg.isFinishing());
        UserData me = UserCenter.GetInstance(reg).GetUserData();
        assertTrue(me.IsLoGin());
        assertEquals(account, me.GetName());

        Activity pw = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) pw.findViewById(R.id.edit_oldpassword)).setText("wrong12");
        ((EditText) pw.findViewById(R.id.edit_newpassword)).setText("second12");
        pw.findViewById(R.id.btn_seva).performClick();
        String wrong = pw.getString(R.string.input_old_password_error);
        // A wrong old password is reported through a toast, so the loop waits for that text, and
        // the screen must still be open afterwards.
        ServerSetup.idleWhile(() -> !wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pw.isFinishing());
        ((EditText) pw.findViewById(R.id.edit_oldpassword)).setText("first12");
        pw.findViewById(R.id.btn_seva).performClick();
        ServerSetup.idleWhile(() -> !pw.isFinishing());

        UserCenter.GetInstance(reg).ClearUserData();
        // After ClearUserData signs the user out, RequestUserDataForAccoutPsw is expected to
        // return "-2" for the old password and "1" for the new one.
        assertEquals("-2", UserCenter.GetInstance(reg).RequestUserDataForAccoutPsw(account, "first12", reg));
        assertEquals("1", UserCenter.GetInstance(reg).RequestUserDataForAccoutPsw(account, "second12", reg));
    }
}
