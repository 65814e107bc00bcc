/*
 * Opens the rank screen once for each ranking type and checks the first entry that the server
 * returns. The daily type is read through a ProfessionalAdapter and the weekly type through a
 * WeekFeederAdapter.
 */
package com.prisavia.haoduo.mvp.feeder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.start.ServerSetup;
import app.ui.adapter.ProfessionalAdapter;
import app.ui.adapter.WeekFeederAdapter;

import com.prisavia.haoduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The taste rankings from the server stand-in: the daily list puts the tastiest user first, the week list ranks VIP users. */
@RunWith(RobolectricTestRunner.class)
public class RankCallsTest {
    /**
     * Builds the rank screen with the type in the RANK_TYPE extra and returns its list adapter
     * once that adapter has at least one item. Callers cast the result to the adapter class that
     * matches the type.
     */
    private RecyclerView.Adapter<?> open(int type) throws InterruptedException {
        ActivityRank rank = Robolectric.buildActivity(ActivityRank.class,
                new Intent().putExtra("RANK_TYPE", type)).setup().get();
        RecyclerView list = rank.findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        // The rankings arrive asynchronously, so the loop keeps running until the list fills.
        // Reading item 0 before then would find no row.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        return list.getAdapter();
    }

    @Test
    public void rankingsAreShown() throws Exception {
        // Called before open, so both rank screens are built after this setup has run.
        ServerSetup.app();
        assertEquals("Aki", ((ProfessionalAdapter) open(ActivityRank.RANK_ANLI_DAILY)).getUserAt(0).getUser_nickname());
        assertEquals("Mio", ((WeekFeederAdapter) open(ActivityRank.RANK_ANLI_WEEK)).getItem(0).getRanking().get(0).getUser_nickname());
    }
}
