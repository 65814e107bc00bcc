package com.beltetec.haoduo.lifecycle.holder;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.widget.CheckBox;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.network.api.ContentApi;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;

import app.intent.AppBootstrap;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a login the LOVE balance and the surf gift load from the server; a picked picture gives a love value to exchange, and the exchange adds it to the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.beltetec.haoduo.lifecycle.holder") // a sandbox of its own: other tests' holder posts, dropped between tests, would leave the LiveData stuck
public class GiftHolderTest {
    @Test
    public void pickedPictureExchangesIntoLovePoints() throws Exception {
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "9f" + System.nanoTime());
        // as the main screen does at start: the holders (AppContext's unsynchronized cache) are made here, not by this thread and the login's at once, which can leave two of one
        AppBootstrap.restoreStatus();
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        StatHolder stats = StatHolder.getInstance();
        GiftHolder gifts = GiftHolder.getInstance();
        ServerSetup.idleWhile(() -> stats.getLiveData(Balance.CurrencyType.LOVE, false).getValue() == null || gifts.getLiveData().getValue() == null);
        assertEquals(0, stats.getValue(Balance.CurrencyType.LOVE, false));
        assertEquals(0, gifts.getLiveData().getValue().getTop());

        ContentApi.selectPic("1", "like");
        ServerSetup.idleWhile(() -> gifts.getLiveData().getValue().getTop() == 0);
        assertEquals(1, gifts.getLiveData().getValue().getTop());

        gifts.receiveGift(1);
        ServerSetup.idleWhile(() -> stats.getValue(Balance.CurrencyType.LOVE, false) == 0);
        assertEquals(1, stats.getValue(Balance.CurrencyType.LOVE, false));
        assertEquals(0, gifts.getLiveData().getValue().getTop());
    }
}
