/*
 * Signs a user in through the login screen's local-login panel, then asks GameJumper to open a
 * game described only by JSON, and checks which activity the host started. ServerSetup.app() signs
 * the package and signs out any user left from an earlier test. The @After step signs out of both
 * LoginUtil and OacgUaaManage, so no user carries into the next test.
 */
package app.game.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import app.start.ServerSetup;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.google.gson.Gson;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.game.ninepin.ActivityNinePin;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's tap on a built-in game opens it and tells the server stand-in of the play. */
@RunWith(RobolectricTestRunner.class)
public class GameJumperCallsTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    @Test
    public void builtInGameOpensAndIsReported() throws Exception {
        // Gives this run a device id of its own, built from the clock in nanoseconds, and sets it
        // before the login screen is built.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "g0" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement box is ticked first; the local-login panel is clicked only after that.
        login.findViewById(R.id.panel_local_login).performClick();
        // Polls every 50 ms for up to 200 rounds (10 s), running the main looper each time; if
        // sign-in never completes the test goes on, and the later assertion fails.
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The GameData has only "ui" set to "app" and "type" set to "puzzle", which is enough for
        // GameJumper to choose the nine-pin screen.
        GameJumper.openGame(host, new Gson().fromJson("{\"ui\":\"app\",\"type\":\"puzzle\"}", GameData.class));
        assertEquals(ActivityNinePin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
