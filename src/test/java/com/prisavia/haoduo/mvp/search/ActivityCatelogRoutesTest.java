package com.prisavia.haoduo.mvp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.discovery.DiscoveryTest;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;
import com.prisavia.haoduo.mvp.main.HomeDiscoverFragment;
import com.prisavia.haoduo.view.IntegerDoubleSeekBar;

import app.navigation.AppNavigator;
import app.start.AppStart;
import app.start.ServerSetup;
import app.ui.adapter.TagAdapter;
import app.ui.adapter.TopicPicAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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

    /** Ticks or unticks one condition of the filter pop-up, its range dragged to 700-2000, whatever the app's config left there. */
    static void condition(View filter, int check, int seek, boolean on) {
        ((CheckBox) filter.findViewById(check)).setChecked(on);
        ((IntegerDoubleSeekBar) filter.findViewById(seek)).setProgressByValues(700, 2000);
    }

    /** Whether the pop-up's 确定 lies in the host's 320x470 window, so a tap reaches it. */
    static boolean inWindow(View filter) {
        View confirm = filter.findViewById(R.id.confirm);
        return confirm.getHeight() > 0 && new Rect(0, 0, 320, 470).contains(AppStart.onScreen(confirm));
    }

    @Test
    public void filtersTheResultsAgain() throws Exception {
        Application app = ServerSetup.app();
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        ServerSetup.idleWhile(() -> DiscoveryTest.find(tabs.getSupportFragmentManager(), HomeDiscoverFragment.class) == null);
        DiscoveryTest.find(tabs.getSupportFragmentManager(), HomeDiscoverFragment.class).getView().findViewById(R.id.toolbarSearch).performClick();
        ActivityCatelog catalogue = Robolectric.buildActivity(ActivityCatelog.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        catalogue.findViewById(R.id.text_filter).performClick();
        ShadowLooper.idleMainLooper();
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(inWindow(filter)); // the pop-up drops below the title bar at the top
        condition(filter, R.id.width_check, R.id.width_seek, true); // width 700-2000 only
        condition(filter, R.id.height_check, R.id.height_seek, false);
        condition(filter, R.id.hot_check, R.id.hot_seek, false);
        condition(filter, R.id.collect_check, R.id.collect_seek, false);
        filter.findViewById(R.id.confirm).performClick();
        ActivitySearchFilter results = Robolectric.buildActivity(ActivitySearchFilter.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        RecyclerView list = results.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(8, list.getAdapter().getItemCount()); // the eight approved pictures 700-2000 wide
        assertTrue(holdsForest(list));
        results.findViewById(R.id.text_filter).performClick();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(again.isShowing() && inWindow(again.getContentView()));
        condition(again.getContentView(), R.id.height_check, R.id.height_seek, true); // and height 700-2000
        again.getContentView().findViewById(R.id.confirm).performClick();
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0 || holdsForest(list));
        assertEquals(6, list.getAdapter().getItemCount()); // forest-1 (600 high) and city-1 (2560 high) left
    }

    /** The pop-up's 热度 bar, ticked and set to 700 and up, draws its grey track, pink span and two cursors, and its value words wholly inside its top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rangeBarShowsTrackCursorsAndValues() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openCatalog(app);
        ActivityCatelog catalogue = Robolectric.buildActivity(ActivityCatelog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        catalogue.findViewById(R.id.text_filter).performClick();
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        condition(filter, R.id.hot_check, R.id.hot_seek, true); // 热度 0-1000: 700-1000 set
        View bar = filter.findViewById(R.id.hot_seek);
        ServerSetup.idleWhile(() -> bar.getWidth() == 0);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        StringBuilder middle = new StringBuilder(); // the cursors' middle row, left to right: T track, P span, C cursor
        java.util.List<Integer> colours = java.util.Arrays.asList(0xFFDDDDDD, 0xFFFF6A8C, 0xFF607D8B);
        int y = (bar.getPaddingTop() + bar.getHeight()) / 2;
        for (int x = 0; x < drawn.getWidth(); x++) {
            int i = colours.indexOf(drawn.getPixel(x, y));
            if (i >= 0) middle.append("TPC".charAt(i));
        }
        assertEquals("TCPC", middle.toString().replaceAll("(.)\\1+", "$1"));
        int words = 0, cut = 0; // what is drawn above the cursors, and of it what touches the bar's top or sides
        for (int top = 0; top < bar.getPaddingTop(); top++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (Color.alpha(drawn.getPixel(x, top)) == 0) continue;
                words++;
                if (top == 0 || x == 0 || x == drawn.getWidth() - 1) cut++;
            }
        }
        assertTrue(words > 0);
        assertEquals(0, cut);
    }
}
