/*
 * Registers a fresh phone account on the test server, records a picture pick through ContentApi,
 * then opens the surf rank screen through the app's navigator and checks its first row. The
 * activity is built from the intent the navigator started on the application, and the test waits
 * for the server's reply by idling until the list has rows.
 */
package com.prisavia.haoduo.mvp.browserbigimages.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.beltetec.haoduo.request.data.uidata.CountStats;
import com.beltetec.network.api.ContentApi;
import com.prisavia.haoduo.R;
import app.ui.adapter.RankAdapter;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a user picks a picture, the surf rank screen lists the pickers from the server with the biggest picker first. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySurfRankRoutesTest {
    @Test
    public void topRowIsTheBiggestPicker() throws Exception {
        Application app = ServerSetup.app();
        // The number is "134" followed by the last eight digits of System.nanoTime(), zero-padded,
        // so each run registers a new user instead of one the server already holds.
        ServerSetup.account("register", String.format("134%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        // The pick is sent before the screen is built, so the rank the screen loads can already
        // count it.
        ContentApi.selectPic("2", "1");
        AppNavigator.openSurfRank(app);
        ActivitySurfRank screen = Robolectric.buildActivity(ActivitySurfRank.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // idleWhile keeps running pending work while the condition holds, here until the adapter
        // has any row.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        CountStats top = ((RankAdapter) list.getAdapter()).getItem(0);
        // Requiring max at least 1 rules out an empty row, and max equal to current means the
        // first row holds the biggest count.
        assertTrue(top.getMax() >= 1);
        assertEquals(top.getMax(), top.getCurrent());
    }
}
