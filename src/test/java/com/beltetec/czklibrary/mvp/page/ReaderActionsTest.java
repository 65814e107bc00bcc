package com.beltetec.czklibrary.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.mvp.person.ActivityPersonCenter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.List;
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
        return reader(account, type, "1", 1);
    }

    private static ActivityStoryboardPage reader(String account, String type, String story, int chapter) throws Exception {
        ServerSetup.account("login2", account, "demo123", type);
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", story).putExtra("INTENT_STORY_CHAPTER_DATA", chapter);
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

    /** The seed's paid chapter (The Ferry's second) shows its first storyboard, then asks for its price: Aki, short of it, is refused and still sees that one only; Ren buys it, sees the rest, and the price leaves the balance the person centre shows. Each sign-in reads the chapter as that user bought it: Aki is asked again, Ren reads it all. */
    @Test
    public void paidChapterIsReadInFullOnceBought() throws Exception {
        ActivityStoryboardPage aki = reader("13800000001", "phone", "2", 2);
        askPrice(aki).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("[She stepped off first.]", shown(aki));
        ActivityStoryboardPage ren = reader("13800000003", "phone", "2", 2);
        assertEquals("100", balance());
        AlertDialog ask = askPrice(ren);
        assertEquals("[She stepped off first.]", shown(ren));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ren.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the other two storyboards, 2 s apart
        assertEquals("[She stepped off first., The ferryman waited., He did not follow.]", shown(ren));
        assertEquals("90", balance());
        AlertDialog askedAgain = askPrice(reader("13800000001", "phone", "2", 2));
        ActivityStoryboardPage again = reader("13800000003", "phone", "2", 2);
        again.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[She stepped off first., The ferryman waited., He did not follow.]", shown(again));
        assertEquals(askedAgain, ShadowDialog.getLatestDialog());
    }

    /** Plays the chapter through; the reader then asks for its price. */
    private static AlertDialog askPrice(ActivityStoryboardPage reader) {
        reader.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("本章收费 10 金, 是否购买?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    /** The storyboards the reader shows, in order. */
    private static String shown(ActivityStoryboardPage reader) {
        RecyclerView list = reader.findViewById(R.id.rv_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        return texts.toString();
    }

    private static String balance() {
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        ShadowLooper.idleMainLooper();
        return ((TextView) centre.findViewById(R.id.tv_user_money_num)).getText().toString();
    }
}
