/*
 * Opens the wallet web activity on the server's pay page and calls two of its callbacks directly.
 * onChanged(null) must load a JavaScript call that hands the page a balance of '0'.
 * onAction("recharge", order) must show the pay-channel dialog fragment after the looper runs.
 */
package com.beltetec.hddm.comic.mvp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.common.ui.dialog.PayChannelDialog;
import com.beltetec.hd.ui.activity.web.BaseX5WebUi;
import com.beltetec.hddm.comic.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The wallet page tells its web page the balance and answers the page's recharge call with the pay-channel chooser. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserMoneyAccountWebTest {
    @Test
    public void balanceGoesToThePageAndRechargeAsksForAChannel() {
        // The AppContext singleton is initialised with the Robolectric application before the
        // activity is built.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserMoneyAccountWeb.class)
                .putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, System.getProperty("app.server", "http://localhost") + "/haoduo.php?m=H5&a=pay");
        ActivityUserMoneyAccountWeb wallet = Robolectric.buildActivity(ActivityUserMoneyAccountWeb.class, intent).setup().get();
        assertEquals(wallet.getString(R.string.recharge), ((TextView) wallet.findViewById(R.id.tv_title_name)).getText().toString());

        // With a null value the balance handed to the page is '0', as the next assertion shows.
        wallet.onChanged(null);
        // The web view is the first child of fl_web, and its URL is the last one loaded, here the
        // JavaScript call.
        assertEquals("javascript:setAccountMoney('0')", ((WebView) ((ViewGroup) wallet.findViewById(R.id.fl_web)).getChildAt(0)).getUrl());

        // The order map carries value, subject and body, the keys the recharge action is given.
        Map<String, Object> order = new HashMap<>();
        order.put("value", "6");
        order.put("subject", "coins");
        order.put("body", "600 coins");
        wallet.onAction("recharge", order);
        // The dialog is added through a fragment transaction, so the main looper must run before
        // the tag lookup finds it.
        ShadowLooper.idleMainLooper();
        assertTrue(wallet.getSupportFragmentManager().findFragmentByTag("PayChannelDialog") instanceof PayChannelDialog);
    }
}
