package com.prisavia.haoduo.mvp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.TagAdapter;
import app.ui.adapter.TopicPicAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue opened from the app lists the server's IPs grouped A-Z: the S group holds Sky; its 筛选 opens the filter results, whose own 筛选 filters them again. */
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

    /** Whether the results list holds the 800x600 forest-1 picture. */
    static boolean holdsForest(RecyclerView list) {
        TopicPicAdapter pics = (TopicPicAdapter) list.getAdapter();
        for (int i = 0; i < pics.getItemCount(); i++) {
            if (pics.getItem(i).getPicUrl().endsWith("/pics/forest-1.png")) return true;
        }
        return false;
    }

    @Test
    public void filtersTheResultsAgain() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openCatalog(app);
        ActivityCatelog catalogue = Robolectric.buildActivity(ActivityCatelog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        catalogue.findViewById(R.id.text_filter).performClick();
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.height_check).performClick(); // width 700-2000 only
        filter.findViewById(R.id.confirm).performClick();
        ActivitySearchFilter results = Robolectric.buildActivity(ActivitySearchFilter.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        RecyclerView list = results.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(8, list.getAdapter().getItemCount()); // the eight approved pictures 700-2000 wide
        assertTrue(holdsForest(list));
        results.findViewById(R.id.text_filter).performClick();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        assertTrue(again.isShowing());
        again.getContentView().findViewById(R.id.height_check).performClick(); // and height 700-2000
        again.getContentView().findViewById(R.id.confirm).performClick();
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0 || holdsForest(list));
        assertEquals(6, list.getAdapter().getItemCount()); // forest-1 (600 high) and city-1 (2560 high) left
    }
}
