package com.prisavia.haoduo.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltetec.hddm.comic.adapter.TopicListAdapter;
import com.prisavia.haoduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.banner.BannerFragment;
import app.collect.api.CollectRepository;
import app.start.AppStart;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the app's start the main tabs show the comic tab (the server's main_comic switch is on), and it opens. */
@RunWith(RobolectricTestRunner.class)
public class ComicTabTest {
    @Test
    public void comicTabShowsAfterTheStart() throws Exception {
        Activity tabs = AppStart.launch(null);
        assertEquals(ActivityMainTabs.class, tabs.getClass());
        View comic = tabs.findViewById(R.id.tabMainBanner);
        assertEquals(View.VISIBLE, comic.getVisibility());
        comic.performClick();
        assertTrue(comic.isSelected());
    }

    /** A new user saves both comics (one page of saved comics); pulling up at the end of the comic home adds neither again, and the list shows its end. */
    @Test
    public void pullingUpAtTheEndAddsNoRowTwice() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1371" + (System.nanoTime() % 10000000), "pw1234", "phone", "");
        CollectRepository.setCollected("1", true);
        CollectRepository.setCollected("2", true);
        FragmentActivity tabs = (FragmentActivity) AppStart.launch(null);
        tabs.findViewById(R.id.tabMainBanner).performClick();
        BannerFragment home = (BannerFragment) tabs.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BannerFragment).findFirst().get();
        TopicListAdapter rows = (TopicListAdapter) home.getView().<RecyclerView>findViewById(R.id.crv_list).getAdapter();
        ServerSetup.idleWhile(() -> rows.getData().stream().noneMatch(t -> t.getComicObjData() != null));
        int before = rows.getItemCount();
        SmartRefreshLayout pull = home.getView().findViewById(R.id.srl_refresh);
        for (int i = 0; i < 2; i++) { // the next page (none), then past the end
            assertTrue(pull.autoLoadMore());
            ServerSetup.idleWhile(pull::isLoading);
        }
        assertEquals(before + 1, rows.getItemCount()); // the footer: the end of the list
        assertEquals(2, rows.getData().stream().filter(t -> t.getComicObjData() != null).count());
    }
}
