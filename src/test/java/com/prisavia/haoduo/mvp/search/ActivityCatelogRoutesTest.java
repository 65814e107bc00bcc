package com.prisavia.haoduo.mvp.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.TagAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue opened from the app lists the server's IPs grouped A-Z: the S group holds Sky. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCatelogRoutesTest {
    @Test
    public void listsIpsByLetter() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openCatalog(app);
        ActivityCatelog screen = Robolectric.buildActivity(ActivityCatelog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        TagAdapter tags = (TagAdapter) list.getAdapter();
        assertEquals("Sky", tags.getItem(tags.findPosition("S") + 1).getTags().get(0).getName());
    }
}
