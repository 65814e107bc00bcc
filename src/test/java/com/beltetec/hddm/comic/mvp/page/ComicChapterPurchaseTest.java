package com.beltetec.hddm.comic.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ComicReadAdapter;
import com.beltetec.hddm.comic.mvp.catalog.ActivityComicChapterUiMax;
import com.beltetec.hddm.comic.mvp.money.ActivityUserMoneyAccountWeb;
import com.beltetec.hddm.comic.navigation.ComicNavigator;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seed's paid comic (Star Post, 5 a chapter) in the reader: its chapter's pay dialog buys it with enough comic balance, and with too little sends the reader to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class ComicChapterPurchaseTest {
    @Before
    @After
    public void logout() throws Exception { // the holders forget the last user's balance and VIP state
        ServerSetup.app();
        LoginUtil.logout();
        OacgUaaManage.get().logout();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static long balance; // the buyer's comic balance on the server when pay is tapped

    /** Signs in, opens the paid comic's first chapter from its chapter list and taps pay in its pay dialog. */
    private static ActivityComicReadMaxWithPay pay(String account, String type) throws Exception {
        ServerSetup.account("login2", account, "demo123", type);
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen does when it finishes
        ServerSetup.awaitScore(); // the user's VIP state loaded
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ComicNavigator.openComic(from, "2", 0, false);
        ActivityComicChapterUiMax list = Robolectric.buildActivity(ActivityComicChapterUiMax.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView chapters = list.findViewById(R.id.rv_all_chapters);
        ServerSetup.idleWhile(() -> chapters.getAdapter().getItemCount() == 0);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 200); // binds the first chapter, which loads it
        ServerSetup.idleWhile(() -> list.getDetailPresenter("2").getChapter(1) == null);
        shadowOf(list).clearNextStartedActivities();
        chapters.getChildAt(0).performClick();
        Intent read = shadowOf(list).getNextStartedActivity();
        assertNotNull(read);
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, read).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        ServerSetup.idleWhile(() -> at(pages, 4) < 0);
        RecyclerView.Adapter adapter = pages.getAdapter();
        RecyclerView.ViewHolder footer = adapter.createViewHolder(pages, 4);
        adapter.bindViewHolder(footer, at(pages, 4)); // the pay footer as the list shows it
        footer.itemView.findViewById(R.id.ll_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("ComicChapterPayDialogFragment");
        shadowOf(reader).clearNextStartedActivities();
        balance = ApiRequests.getUserPoints(Balance.CurrencyType.COMIC).getAmount();
        dialog.getView().findViewById(R.id.tv_chapter_pay).performClick();
        return reader;
    }

    /** The first position of the page type in the reader (2 a page, 4 the pay footer), or -1. */
    private static int at(RecyclerView pages, int type) {
        ComicReadAdapter adapter = (ComicReadAdapter) pages.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getPageType(i) == type) return i;
        }
        return -1;
    }

    @Test
    public void enoughBalanceBuysAndOpensTheChapter() throws Exception {
        RecyclerView pages = pay("mio@example.com", "email").findViewById(R.id.rrv_list); // Mio, a VIP with comic balance 5
        ServerSetup.idleWhile(() -> at(pages, 2) < 0);
        assertTrue(at(pages, 2) >= 0);
        assertEquals(-1, at(pages, 4));
        assertEquals(balance - 5, ApiRequests.getUserPoints(Balance.CurrencyType.COMIC).getAmount()); // paid the chapter's price
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        ActivityComicReadMaxWithPay reader = pay("13800000003", "phone"); // Ren, comic balance 0
        ServerSetup.idleWhile(() -> shadowOf(reader).peekNextStartedActivity() == null);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(ActivityUserMoneyAccountWeb.class.getName(), next.getComponent().getClassName());
        assertTrue(at(reader.findViewById(R.id.rrv_list), 4) >= 0);
    }
}
