package com.beltetec.ydqgamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetec.ydqgamecenter.manage.HallManage;
import com.beltetec.ydqgamecenter.ui.YDQGame_Gift;
import com.beltetec.ydqgamecenter.ui.YDQGame_HomeUI;
import com.prisavia.everyimage.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameGiftTest {
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        ServerSetup.idleWhile(() -> !done.getAsBoolean());
    }

    /** Taps the first game's first gift on the home and opens the gift page it starts; a given gift id stands in for the tapped gift's. */
    static YDQGame_Gift openGift(String giftId) throws Exception {
        YDQGame_HomeUI home = Robolectric.buildActivity(YDQGame_HomeUI.class, new Intent().putExtra("open_id", "1003")).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.ydq_lv_listview);
        waitFor(() -> list.getAdapter() != null);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        GridView gifts = (GridView) list.getChildAt(0).findViewById(R.id.ydqgame_gv_package);
        gifts.measure(1080, 400);
        gifts.layout(0, 0, 1080, 400);
        gifts.getChildAt(0).findViewById(R.id.ydq_btn_package).performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        if (giftId != null) {
            open.putExtra("gift_id", giftId);
        }
        return Robolectric.buildActivity(YDQGame_Gift.class, open).setup().get();
    }

    /** A game's gift on the home opens the gift page, which fetches a code from the server; copying it marks the gift as got. */
    @Test
    public void giftCodeIsFetchedAndCopied() throws Exception {
        YDQGame_Gift gift = openGift(null);
        final TextView code = (TextView) gift.findViewById(R.id.tv_gift_code);
        waitFor(() -> code.getText().length() > 4);
        assertTrue(code.getText().toString().startsWith("兑换码：") && code.isShown());

        gift.findViewById(R.id.btn_gift_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString().substring(4), clip.getText().toString());
        assertTrue(HallManage.GetInstance().GetData(0).getGiftDataList().get(0).getIsGet());
        assertTrue(gift.isFinishing());
    }

    /** A gift the server hands no code for shows the tips, not an empty code that could be copied and marked as got. */
    @Test
    public void giftWithoutCodeShowsTips() throws Exception {
        YDQGame_Gift gift = openGift("99");
        final TextView code = (TextView) gift.findViewById(R.id.tv_gift_code);
        final View tips = gift.findViewById(R.id.line_gift_tips_view);
        waitFor(() -> tips.isShown() || code.getText().length() > 0);
        assertTrue(tips.isShown());
        assertFalse(code.isShown());
    }
}
