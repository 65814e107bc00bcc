/*
 * Starts ActivityMain and compares each tab's title in order. It then selects the fifth tab,
 * checks the pager position, the header title and the page's fragment type, and waits for that
 * page's story list to fill from the server.
 */
package com.prisavia.haoduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.mvp.main.FragmentMain;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActivityMain: its five tabs, and its fifth page, the story module's main fragment, listing the server's stories. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Test
    public void tabsAndStoryPage() throws Exception {
        ServerSetup.app();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs_main);
        String[] titles = {"最新", "番库", "精品", "搜索", "超展开"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // Index 4 is the fifth tab, 超展开, which is why the pager and the header title are expected
        // to follow it.
        tabs.getTabAt(4).select();
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("超展开", ((TextView) main.findViewById(R.id.tv_main_title)).getText().toString());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        assertTrue(page instanceof FragmentMain);
        RecyclerView stories = page.getView().findViewById(R.id.rv_list);
        // A missing adapter or one with no items means the stories have not loaded yet, so the
        // loopers keep running until both are present.
        ServerSetup.idleWhile(() -> stories.getAdapter() == null || stories.getAdapter().getItemCount() == 0);
        // The list has not been laid out in the test environment. Forcing measure and layout
        // creates its row views; without this, getChildAt(0) would have nothing to return.
        stories.measure(0, 0);
        stories.layout(0, 0, 1000, 1000);
        // The first laid-out row is expected to show the first story the server returns.
        assertEquals("The Lighthouse", ((TextView) stories.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
