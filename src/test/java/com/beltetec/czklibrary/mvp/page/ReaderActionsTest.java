package com.beltetec.czklibrary.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.person.ActivityPersonCenter;
import com.beltetec.czklibrary.ui.dialog.PurchaseDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The reader's danmaku, praise, reward and purchase against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActionsTest {

    @Before
    public void setUp() {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The reader at the story's first chapter, signed in as the given account. */
    private static ActivityStoryboardPage reader(String account, String type) throws Exception {
        ServerSetup.account("login2", account, "demo123", type);
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", "1").putExtra("INTENT_STORY_CHAPTER_DATA", 1);
        ActivityStoryboardPage activity = Robolectric.buildActivity(ActivityStoryboardPage.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A danmaku typed on a storyboard is sent and held for it. */
    @Test
    public void sendsDanmaku() throws Exception {
        ActivityStoryboardPage activity = reader("mio@example.com", "email");
        activity.findViewById(R.id.iv_send_danmu).performClick();
        PopupWindow input = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_comment)).setText("Who lit it?");
        input.getContentView().findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper();
        boolean held = false;
        for (CbDanmakuData d : CzkClient.getApi().getDanmakus("1", "1", "1-1").blockingFirst()) {
            held |= "Who lit it?".equals(d.getContent());
        }
        assertTrue(held);
    }

    /** The end-of-chapter praise is sent once; the story then counts as praised. */
    @Test
    public void praisesStory() throws Exception {
        ActivityStoryboardPage activity = reader("mio@example.com", "email");
        int likes = CzkClient.getApi().getStory("1").blockingFirst().getLikes();
        activity.findViewById(R.id.iv_last_praise).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.czk_praise_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(likes + 1, CzkClient.getApi().getStory("1").blockingFirst().getLikes());
    }

    /** A reward beyond the balance is refused and the reader offers a recharge. */
    @Test
    public void rewardWithoutBalanceOffersRecharge() throws Exception {
        ActivityStoryboardPage activity = reader("13800000001", "phone");
        activity.findViewById(R.id.iv_reward).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose.getListView()).performItemClick(0); // 10
        ShadowLooper.idleMainLooper();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账户余额不足，是否进行充值？", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    /** Buying a 10-gold chapter without the balance (the purchase dialog the reader opens) leaves it unpaid and says so. */
    @Test
    public void purchaseWithoutBalanceStaysUnpaid() throws Exception {
        ActivityStoryboardPage activity = reader("13800000001", "phone");
        UiStoryChapterData chapter = new UiStoryChapterData();
        chapter.setStory_id("1");
        chapter.setId("1");
        UiStoryData story = new UiStoryData();
        story.setPrice(10);
        PurchaseDialog.show(activity, story, chapter, null);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, chapter.getPurchased());
    }

    /** The seed's paid chapter (The Ferry's second) asks for its price once its storyboards are played through; its buyer (Ren) sees the price leave the balance the person centre shows. */
    @Test
    public void paidChapterIsBoughtFromTheBalance() throws Exception {
        ServerSetup.account("login2", "13800000003", "demo123", "phone");
        assertEquals("100", balance());
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", "2").putExtra("INTENT_STORY_CHAPTER_DATA", 2);
        ActivityStoryboardPage activity = Robolectric.buildActivity(ActivityStoryboardPage.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本章收费 10 金, 是否购买?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("90", balance());
    }

    private static String balance() {
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        ShadowLooper.idleMainLooper();
        return ((TextView) centre.findViewById(R.id.tv_user_money_num)).getText().toString();
    }
}
