/*
 * Feeds the game hall a list answer directly, and reads the network type from shadowed
 * connectivity; neither test calls the server.
 */
package com.beltetec.ydqgamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltetec.ydqgamecenter.manage.HallManage;
import com.beltetec.ydqgamelib.tools.NetworkVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameCenterDataTest {

    /** A game whose entry has no player count is still listed, with the count left empty. */
    @Test
    public void gameWithoutPlayerCountIsListed() {
        // The only entry carries module_type, game_id and game_name, but no player-count field.
        HallManage.GetInstance().SetHttpDataLoadJson("{\"code\":200,\"uid\":\"7\",\"data\":{\"list\":["
                + "{\"module_type\":\"1\",\"game_id\":\"g1\",\"game_name\":\"One\"}]}}");

        assertEquals(1, HallManage.GetInstance().GetListSize());
        // The missing count reads back as an empty string, not null.
        assertEquals("", HallManage.GetInstance().GetData(0).getGameUserNumber());
    }

    /** A Wi-Fi-only device with Wi-Fi off has no mobile network info: the check reports no network. */
    @Test
    public void wifiOnlyDeviceWithWifiOffHasNoNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi info exists but is disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Mobile info is removed outright, so getNetworkType meets a null mobile entry and must
        // answer NETWORK_NONE without failing.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        assertEquals(NetworkVerify.NETWORK_NONE, NetworkVerify.getNetworkType(app));
    }
}
