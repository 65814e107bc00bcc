/*
 * Opens several shell screens the way the app does, through AppNavigator, and waits until each
 * shows text it fetched from the server. openNext is the shared path: it runs a navigation from
 * the current from activity, checks which class the started intent resolves to, builds that
 * activity and idles until the wanted text appears in its view tree. Tests that go one screen
 * further assign the opened screen to from, so the next openNext reads the intent that screen
 * started. Sign-ins made here outlast a test, so the follow test signs out at its end.
 */
package com.prisavia.haoduo.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.b.a.c.dao.LabelRepository;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.FriendApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.follow.ActivityMyFollowerOrFollowing;
import com.prisavia.haoduo.mvp.follow.ActivityOtherUserFollowerOrFollowing;
import com.prisavia.haoduo.mvp.ip.ActivityIpDetail;
import com.prisavia.haoduo.mvp.mall.ActivityMallMain;
import com.prisavia.haoduo.mvp.mall.ActivityMallSearch;
import com.prisavia.haoduo.mvp.message.ActivityMessage;
import com.prisavia.haoduo.mvp.message.CommentListFragment;
import com.prisavia.haoduo.mvp.search.ActivitySearch;
import com.prisavia.haoduo.mvp.search.ActivitySearchResult;

import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.LabelAdapter2;
import app.ui.adapter.UserFollowAdapter;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The shell's search, mall, messages, IP page and follow lists, opened as the app opens them, showing what the server stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    /**
     * The activity whose started intents openNext reads; setUp makes it a bare Activity, and tests
     * move it forward screen by screen.
     */
    private Activity from;

    @Before
    public void setUp() {
        ServerSetup.app();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens what the last navigation started (resolved through the manifest) and waits until it shows the text. */
    private <T extends Activity> T openNext(Class<T> screen, Consumer<Activity> navigate, String text) throws Exception {
        navigate.accept(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks the manifest, so it also covers intents
        // that name no class and are matched only by the manifest's filters.
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        T a = Robolectric.buildActivity(screen, next).setup().get();
        ServerSetup.idleWhile(() -> !shows(a.getWindow().getDecorView(), text));
        // Repeating the check reports the wanted text in case idleWhile returned while it was
        // still missing.
        assertTrue(text, shows(a.getWindow().getDecorView(), text));
        return a;
    }

    /** Signs in with the account service, then records the user as the login screen does when it finishes. */
    private static void logIn(String method, String... args) throws Exception {
        ServerSetup.account(method, args);
        // LoginUtil.login is given the id and token the account call left in LoginUtil, so the
        // app's own login record matches the server session.
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
    }

    /**
     * Walks the view tree depth first and matches any TextView whose text contains the string, so
     * an empty string matches the first TextView found; openNext with "" then only waits for the
     * screen to have a text view.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void searchShowsHotLabelsKeepsTheKeywordAndShowsResults() throws Exception {
        ConfigCache.preload(); // as the app does at start: the tags file it names fills the hot labels
        LabelRepository labels = AppContext.getInstance().getDbManager().getOrCreate(LabelRepository.class);
        // The hot labels come from the label database, and that fills only after preload's work
        // has run, so the search screen is opened once findIpLabels returns something.
        ServerSetup.idleWhile(() -> labels.findIpLabels().isEmpty());
        ActivitySearch search = openNext(ActivitySearch.class, AppNavigator::openImageSearch, "Forest");
        ((EditText) search.findViewById(R.id.edittext_input)).setText("Sky");
        search.findViewById(R.id.text_search).performClick();
        RecyclerView history = search.findViewById(R.id.recycler_view_history);
        // The history list fills only after the search click is handled, so the test waits for an
        // item before reading item 0.
        ServerSetup.idleWhile(() -> history.getAdapter().getItemCount() == 0);
        assertEquals("Sky", ((LabelAdapter2<SearchHistoryData>) history.getAdapter()).getItem(0).getContent());
        // The search screen becomes from, so the empty navigation in the next openNext picks up
        // the result screen that the search click started.
        from = search;
        openNext(ActivitySearchResult.class, a -> { }, "Blue skies");
    }

    @Test
    public void mallListsAndFindsItsGoods() throws Exception {
        from = openNext(ActivityMallMain.class, AppNavigator::openMall, "Sketch book");
        from.findViewById(R.id.search_button).performClick();
        ActivityMallSearch search = openNext(ActivityMallSearch.class, a -> { }, "");
        ((EditText) search.findViewById(R.id.search_input)).setText("pens");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView found = search.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> !shows(found, "Ink pens"));
        // Ink pens must show and Sketch book, which the mall's main list shows, must not, so the
        // results were filtered by the keyword.
        assertTrue(shows(found, "Ink pens") && !shows(found, "Sketch book"));
    }

    @Test
    public void messagesShowNoticesAndNotes() throws Exception {
        // %08d pads the last eight digits of nanoTime to eight places, so the phone always has 11
        // digits; for example, 1234567 gives 13901234567.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        ServerSetup.account("register", phone, "pw1234", "phone", ""); // a user of its own: other tests' doings notify the seed users
        // The new user's id is read now, because the next account call replaces what LoginUtil
        // returns.
        String me = LoginUtil.getUserId();
        ServerSetup.account("login2", "mio@example.com", "demo123", "email"); // Mio follows her and leaves her a note
        FriendApi.addFollow(me);
        MessageSendData note = new MessageSendData();
        note.setLink_id(me);
        note.setContent("Your skies are lovely");
        ApiRequests.addMessage(note);
        logIn("login2", phone, "pw1234", "phone");
        ActivityMessage messages = openNext(ActivityMessage.class, AppNavigator::openMessage, "Mio followed you");
        // The message screen holds more than one fragment, and only the CommentListFragment's view
        // is searched, so the match comes from the notes tab.
        View notes = messages.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CommentListFragment).findFirst().get().getView();
        ServerSetup.idleWhile(() -> !shows(notes, "Your skies are lovely")); // the notes tab (the note's notice, in the other tab, has its text too)
        assertTrue(shows(notes, "Your skies are lovely"));
    }

    @Test
    public void ipPageShowsTheTagAndItsPictures() throws Exception {
        ActivityIpDetail ip = openNext(ActivityIpDetail.class, a -> AppNavigator.openIpDetail(a, "1"), "Sky");
        RecyclerView pics = ip.findViewById(R.id.viewpager).findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        ServerSetup.idleWhile(() -> pics.getAdapter().getItemCount() == 0);
        assertEquals(2, pics.getAdapter().getItemCount());
    }

    @Test
    public void aFollowShowsInMyFollowingList() throws Exception {
        // "1372000" plus nanoTime modulo 10000 gives an 8 to 11 digit number; for example, 42
        // gives 137200042.
        logIn("register", "1372000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        Activity mio = openNext(ActivityOtherUserFollowerOrFollowing.class, a -> AppNavigator.openOtherUserFollowers(a, "2", 1), "Aki");
        // The follow button and the list are both looked up inside the view pager, so they come
        // from the tab the page opened on.
        View aki = mio.findViewById(R.id.topic_vp).findViewById(R.id.follow);
        RecyclerView fans = mio.findViewById(R.id.topic_vp).findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        aki.performClick();
        ServerSetup.idleWhile(() -> ((UserFollowAdapter) fans.getAdapter()).getItem(0).getFriendType() != 1); // followed once the server answered (the row shows it on its next layout)
        openNext(ActivityMyFollowerOrFollowing.class, a -> AppNavigator.openMyFollowers(a, 0), "Aki");
        LoginUtil.logout(); // later tests' sign-ins wait for a signed-out app
        UserUtil.logout();
    }

    /** Mio's follow lists, turned (recreated from their saved state) after a switch to the other tab, stay open on that tab. */
    @Test
    public void followListsStayOpenOnTheirTabWhenRecreated() throws Exception {
        // The page is opened on tab 1 and then moved to tab 0, so an activity that fell back to
        // its intent's tab after recreation would show 1 and fail.
        AppNavigator.openOtherUserFollowers(from, "2", 1);
        ActivityController<ActivityOtherUserFollowerOrFollowing> lists = Robolectric.buildActivity(ActivityOtherUserFollowerOrFollowing.class,
                shadowOf(from).getNextStartedActivity()).setup();
        ((ViewPager) lists.get().findViewById(R.id.topic_vp)).setCurrentItem(0);
        lists.recreate();
        // recreate runs the save-and-restore cycle; isFinishing being false shows the recreated
        // activity did not close itself.
        assertFalse(lists.get().isFinishing());
        assertEquals(0, ((ViewPager) lists.get().findViewById(R.id.topic_vp)).getCurrentItem());
    }
}
