/*
 * Runs the story module's screens under Robolectric against the server prepared by ServerSetup,
 * signed in by email before each test. The tests follow each screen to the next through the Intent
 * it starts. RxJava's io scheduler is replaced with trampoline in setUp and restored in tearDown,
 * so requests run on the test thread and main-looper idling brings their results to the views.
 * Lists are read by forcing a layout so RecyclerView creates its rows, and texts are read by view
 * id. Where server data can change, the expected value is fetched from CzkClient's API at assert
 * time.
 */
package com.beltetec.czklibrary.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.mvp.catalog.ActivityCatalog;
import com.beltetec.czklibrary.mvp.main.ActivityFragmentMain;
import com.beltetec.czklibrary.mvp.pay.ActivityUserRecharge;
import com.beltetec.czklibrary.mvp.person.ActivityPersonCenter;
import com.beltetec.czklibrary.mvp.search.ActivitySearch;
import com.beltetec.czklibrary.mvp.search.ActivitySearchResult;
import com.beltetec.czklibrary.mvp.storymanage.ActivityChapterRecovery;
import com.beltetec.czklibrary.mvp.wallet.ActivityWallet;
import com.beltetec.czklibrary.user.UserInfoManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The story module's main fragment, catalog, search, wallet and chapter recovery against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CzkJobsTest {

    /**
     * Runs before every test, so each test starts with the app prepared and the same email account
     * signed in.
     */
    @Before
    public void setUp() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out. measure(0, 0) passes
     * unspecified specs, and layout in a 1000 by 1000 box makes it bind its first rows, so
     * getChildAt(0) returns the first row.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * The id must name a TextView inside parent; any other view type fails the cast.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The module's main fragment lists the server's stories; its catalog button shows the server's categories; a picked one opens its stories. */
    @Test
    public void mainFragmentListsStoriesAndCatalogs() {
        ActivityFragmentMain activity = Robolectric.buildActivity(ActivityFragmentMain.class).setup().get();
        // The stories are requested when the activity is set up, and idling delivers them to the
        // list before it is laid out.
        ShadowLooper.idleMainLooper();
        assertEquals("The Lighthouse", text(laidOut(activity, R.id.rv_list).getChildAt(0), R.id.tv_name));

        activity.findViewById(R.id.iv_catalogs).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommend_catalogs).getVisibility());
        View mystery = laidOut(activity, R.id.rv_catalogs).getChildAt(0);
        assertEquals("Mystery", text(mystery, R.id.tv_name));
        mystery.performClick();
        // getNextStartedActivity returns the intent the click started, and the catalog activity is
        // built from that same intent, so it receives what the click passed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCatalog.class.getName(), next.getComponent().getClassName());
        ActivityCatalog catalog = Robolectric.buildActivity(ActivityCatalog.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Mystery", text(catalog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("The Lighthouse", text(laidOut(catalog, R.id.rv_list).getChildAt(0), R.id.tv_name));
    }

    /** Asked for storage on its first start and granted it, the main screen goes on to its update check and reads the signed-in reader's balance. */
    @Test
    public void mainGoesOnOnceStorageIsGranted() {
        // Storage is denied before the screen is built so that its start has to ask for it, and it
        // is granted just before the result is delivered.
        String[] asked = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(ServerSetup.app()).denyPermissions(asked);
        UiUserAmountData unread = new UiUserAmountData();
        // The amount starts at -1, so a match with the server's amount below can only come from a
        // fresh read after the grant.
        unread.setMoney(-1);
        UserInfoManager.getInstance().setUserAmount(unread);
        ActivityFragmentMain activity = Robolectric.buildActivity(ActivityFragmentMain.class).setup().get();
        shadowOf(ServerSetup.app()).grantPermissions(asked);
        activity.onRequestPermissionsResult(120, asked, new int[]{PackageManager.PERMISSION_GRANTED}); // as a user who grants it
        ShadowLooper.idleMainLooper();
        // The expected money is fetched from the API at assert time rather than written as a fixed
        // number.
        assertEquals(CzkClient.getApi().getUserAmount().blockingFirst().getMoney(), UserInfoManager.getInstance().getUserAmount().getMoney());
    }

    /** A search opens the result page, which shows the matching story. */
    @Test
    public void searchFindsStory() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(input); // as when typing
        input.setText("Lighthouse");
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivitySearchResult.class.getName(), next.getComponent().getClassName());
        ActivitySearchResult result = Robolectric.buildActivity(ActivitySearchResult.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The result page loads its list on setup, and idling delivers it before the first row is
        // read.
        assertEquals("The Lighthouse", text(laidOut(result, R.id.rv_list).getChildAt(0), R.id.tv_name));
    }

    /** The person centre's charge button opens the wallet, and the wallet's the recharge page; it shows the balance the centre read from the server. */
    @Test
    public void personCentreOpensWalletAndRechargeShowsBalance() {
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        ShadowLooper.idleMainLooper();
        centre.findViewById(R.id.tv_charge).performClick();
        Intent wallet = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivityWallet.class.getName(), wallet.getComponent().getClassName());
        ActivityWallet walletPage = Robolectric.buildActivity(ActivityWallet.class, wallet).setup().get();
        walletPage.findViewById(R.id.tv_charge).performClick();
        Intent next = shadowOf(walletPage).getNextStartedActivity();
        assertEquals(ActivityUserRecharge.class.getName(), next.getComponent().getClassName());
        ActivityUserRecharge recharge = Robolectric.buildActivity(ActivityUserRecharge.class, next).setup().get();
        // The recharge page shows the money followed by the character 金, and the expected text is
        // built the same way from the API's current amount.
        assertEquals(CzkClient.getApi().getUserAmount().blockingFirst().getMoney() + "金", text(recharge.getWindow().getDecorView(), R.id.tv_user_money));
    }

    /** A deleted chapter is listed for recovery; recovering it puts it back in the author's chapters. */
    @Test
    public void deletedChapterIsRecovered() {
        // The count is taken before the delete, so the final check only needs the count to return
        // to this number, whatever it was to begin with.
        int held = CzkClient.getApi().getAuthorChapters("1").blockingFirst().size(); // other tests add chapters to it
        // Chapter 2 of story 1 is deleted through the API, so the recovery screen has a row to
        // list.
        CzkClient.getApi().deleteAuthorChapter("1", "2").blockingFirst();
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        ActivityChapterRecovery activity = Robolectric.buildActivity(ActivityChapterRecovery.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", story)).setup().get();
        ShadowLooper.idleMainLooper();
        View row = laidOut(activity, R.id.rv_list).getChildAt(0);
        assertEquals("Light", text(row, R.id.tv_name));

        row.findViewById(R.id.tv_recovery).performClick();
        ShadowLooper.idleMainLooper();
        // Recovering finishes the activity, which is checked before the chapters are counted
        // again.
        assertTrue(activity.isFinishing());
        assertEquals(held, CzkClient.getApi().getAuthorChapters("1").blockingFirst().size());
    }
}
