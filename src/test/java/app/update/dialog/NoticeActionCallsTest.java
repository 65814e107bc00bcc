/*
 * Signs in through the login screen's local-login panel, then opens a NoticeDialog on a bare
 * FragmentActivity with the notice returned by HaoduoApi.getNotice(), presses its OK button, and
 * checks that the dialog leaves and a toast reports the result. The steps run strictly in order:
 * the login is awaited before the notice is fetched, and the dialog's view is awaited before its
 * button is pressed.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.provider.Settings;
import android.widget.CheckBox;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;

import app.start.ServerSetup;

import com.beltetec.network.api.HaoduoApi;
import com.prisavia.haoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notice's button runs its action on the server stand-in once per user and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActionCallsTest {
    /**
     * After each test both sign-ins are cleared, the LoginUtil state and the OacgUaaManage
     * session, so a later test does not start out logged in.
     */
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    @Test
    public void noticeButtonRunsItsAction() throws Exception {
        // Each run gets a different ANDROID_ID from System.nanoTime(), and it is set before the
        // login screen is built.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "n0" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement box on the line above is ticked before this click, which starts the local
        // login; the next line idles until LoginUtil reports a login.
        login.findViewById(R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoticeDialog dialog = NoticeDialog.newInstance(activity.getSupportFragmentManager(), HaoduoApi.getNotice());
        // The dialog is added through the fragment manager, so its view exists only after idling;
        // the button can be looked up only once getView() is non-null.
        ServerSetup.idleWhile(() -> dialog.getView() == null);

        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // The click's action and the dismissal complete only while idling, so the wait runs until
        // the dialog is no longer added.
        ServerSetup.idleWhile(dialog::isAdded);
        assertFalse(dialog.isAdded());
        assertEquals("3 VIP days added", ShadowToast.getTextOfLatestToast());
    }
}
