package com.prisavia.haoduo.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.hddm.comic.adapter.TopicListAdapter;
import com.beltetec.hddm.comic.mvp.page.ActivityComicReadMaxWithPay;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.banner.BannerFragment;
import app.collect.api.CollectRepository;
import app.start.AppStart;
import app.start.ServerSetup;

import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After the app's start the main tabs show the comic tab (the server's main_comic switch is on), and it opens. */
@RunWith(RobolectricTestRunner.class)
public class ComicTabTest {
    /** The comic homes that earlier tests left open stop hearing this test's sign-ins: each would load the new user's saved comics at once with this test's home, into the one loader of the account. */
    @Before
    public void forgetEarlierHomes() {
        MessageViewModel.getInstance().removeLiveData("TYPE_LOGIN_STATUS");
    }

    @Test
    public void comicTabShowsAfterTheStart() throws Exception {
        Activity tabs = AppStart.launch(null);
        assertEquals(ActivityMainTabs.class, tabs.getClass());
        View comic = tabs.findViewById(R.id.tabMainBanner);
        assertEquals(View.VISIBLE, comic.getVisibility());
        comic.performClick();
        assertTrue(comic.isSelected());
    }

    /** A new user saves two comics (one page of saved comics); pulling up at the end of the comic home adds neither again, and the list shows its end. */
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

    /** The comics a user saves, as their saved-comics pages list them (newest comic first, 15 a page). */
    private static final List<String> SAVED = Arrays.asList("16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1");

    /** A new user who saved the comics named, signed in as the login screen records it. */
    private static void signUpSaving(List<String> comics) throws Exception {
        ServerSetup.account("register", "1372" + (System.nanoTime() % 10000000), "pw1234", "phone", "");
        for (String comic : comics) CollectRepository.setCollected(comic, true);
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
    }

    /** Starts the app and opens the main tabs' comic tab, whose home it returns. */
    private static BannerFragment comicHome() throws Exception {
        FragmentActivity tabs = (FragmentActivity) AppStart.launch(null);
        tabs.findViewById(R.id.tabMainBanner).performClick();
        return (BannerFragment) tabs.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BannerFragment).findFirst().get();
    }

    /** The ids of the home's saved-comic rows, top to bottom. */
    private static List<String> saved(TopicListAdapter rows) {
        return rows.getData().stream().filter(t -> t.getComicObjData() != null).map(t -> t.getComicObjData().getId()).collect(Collectors.toList());
    }

    /** Sixteen saved comics: two pulls on the comic home bring the second page (Paper Boats) and the end; reading Paper Boats keeps both pages on the home, and the next pull adds none again. */
    @Test
    public void readingKeepsThePagesPulledUp() throws Exception {
        ServerSetup.app();
        signUpSaving(SAVED);
        BannerFragment home = comicHome();
        RecyclerView list = home.getView().findViewById(R.id.crv_list);
        TopicListAdapter rows = (TopicListAdapter) list.getAdapter();
        ServerSetup.idleWhile(() -> !saved(rows).contains("16"));
        SmartRefreshLayout pull = home.getView().findViewById(R.id.srl_refresh);
        for (int i = 0; i < 2; i++) {
            assertTrue(pull.autoLoadMore());
            ServerSetup.idleWhile(pull::isLoading);
        }
        assertEquals(SAVED, saved(rows));

        long opened = System.currentTimeMillis();
        int boats = rows.getData().size() - 1; // Paper Boats, the last row before the list's end
        list.scrollToPosition(boats);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(boats).itemView.findViewById(R.id.iv_cover).performClick();
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> !readSince(rows, opened)); // the home's recent reading shows Paper Boats
        reader.onBackPressed();
        assertEquals(SAVED, saved(rows));

        assertTrue(pull.autoLoadMore());
        ServerSetup.idleWhile(pull::isLoading);
        assertEquals(SAVED, saved(rows));
    }

    /** The home's recent-reading row starts with Paper Boats, read at or after the time given. */
    private static boolean readSince(TopicListAdapter rows, long time) {
        for (TopicListData t : rows.getData()) {
            if (t.getTopicData() != null && "APP_HISTORY".equals(t.getTopicData().getId())) {
                ComicObjData last = (ComicObjData) t.getDataList().get(0);
                return "1".equals(last.getId()) && last.getLast_read_time() >= time;
            }
        }
        return false;
    }

    /** A user who saved Paper Boats signs out on the comic home and another, with sixteen saved comics, signs in: the home lists the new user's first page, and a pull brings their second (Paper Boats). */
    @Test
    public void anotherUsersSignInListsTheirSavedComics() throws Exception {
        ServerSetup.app();
        signUpSaving(Arrays.asList("1"));
        BannerFragment home = comicHome();
        TopicListAdapter rows = (TopicListAdapter) home.getView().<RecyclerView>findViewById(R.id.crv_list).getAdapter();
        ServerSetup.idleWhile(() -> !saved(rows).contains("1"));

        UserSession.logout(); // as the settings' sign-out row does
        signUpSaving(SAVED);
        ServerSetup.idleWhile(() -> !saved(rows).contains("16"));
        assertEquals(SAVED.subList(0, 15), saved(rows));
        SmartRefreshLayout pull = home.getView().findViewById(R.id.srl_refresh);
        assertTrue(pull.autoLoadMore());
        ServerSetup.idleWhile(pull::isLoading);
        assertEquals(SAVED, saved(rows));
    }
}
