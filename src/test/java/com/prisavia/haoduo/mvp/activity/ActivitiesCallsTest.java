/*
 * Opens ActivityActivities, waits until its list adapter holds items loaded from the server and
 * checks that one of them is titled Drawing week.
 */
package com.prisavia.haoduo.mvp.activity;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import app.start.ServerSetup;
import app.ui.adapter.ActivityAdapter;

import com.prisavia.haoduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities screen lists the activities the server stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesCallsTest {
    @Test
    public void activitiesAreListed() throws Exception {
        ServerSetup.app();
        ActivityActivities screen = Robolectric.buildActivity(ActivityActivities.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        // getItemCount stays 0 until the server's answer reaches the adapter, so without this wait
        // the check would run on an empty list.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(((ActivityAdapter) list.getAdapter()).getData().stream()
                .anyMatch(a -> "Drawing week".equals(a.getTitle())));
    }
}
