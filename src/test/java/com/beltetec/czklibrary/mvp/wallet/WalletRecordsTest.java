/*
 * Checks the two record pages that the wallet and earnings screens open, using the data held for
 * the account each test logs in with. records clicks the entry view and takes the intent
 * Robolectric recorded for the started page. It builds that page from the intent, resolving the
 * class by name through loaded, and lays out its list so rows exist to read with text.
 */
package com.beltetec.czklibrary.mvp.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.mvp.author.ActivityEarningsDetail;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The wallet's recharge record and the earnings' income record, listing what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    @Before
    public void setUp() {
        ServerSetup.app();
        // io work runs on the calling thread, so the page's load completes during setup and the
        // looper idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline swap does not carry into other tests.
        RxJavaPlugins.reset();
    }

    /** Clicks the view, opens the record page that starts and returns its laid-out list. */
    private static RecyclerView records(Activity from, int id) {
        from.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue; it is null if the click
        // started nothing, and the lookup in loaded then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(loaded(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.lrv_income_record);
        list.measure(0, 0);
        // Without measure and layout the RecyclerView has no child rows, and the 1000 pixel height
        // bounds how many rows are made.
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loaded(Intent intent) {
        try {
            // The intent names its target only as a class name string, so the class is loaded to
            // pass to buildActivity; a name that does not load fails the test as an
            // AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeRecordListsRecharges() throws Exception {
        // Login happens inside each test rather than in setUp, because the two records belong to
        // different accounts.
        ServerSetup.account("login2", "13800000001", "demo123", "phone");
        View row = records(Robolectric.buildActivity(ActivityWallet.class).setup().get(), R.id.ll_recharge).getChildAt(0);
        assertEquals("6元 / 600金", text(row, R.id.tv_amount));
        assertEquals("unpaid", text(row, R.id.tv_status));
    }

    @Test
    public void incomeRecordListsEarnings() throws Exception {
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        // Both record pages use the same list id lrv_income_record, so one helper serves them.
        RecyclerView list = records(Robolectric.buildActivity(ActivityEarningsDetail.class).setup().get(), R.id.tv_detail);
        View row = list.getChildAt(list.getChildCount() - 1); // the seed's reward, oldest (a reader's purchase of her chapter comes first)
        assertEquals("Reward for The Lighthouse", text(row, R.id.tv_amount));
        assertEquals("+100金", text(row, R.id.tv_status));
    }
}
