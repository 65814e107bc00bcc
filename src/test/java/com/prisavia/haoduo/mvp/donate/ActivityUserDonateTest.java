package com.prisavia.haoduo.mvp.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltetec.channel.pay.PayManager;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.ui.adapter.UserSupportAdapter;
import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The donate screen loads its items and shows its supporters' words, the rank shows who supported a user, and a payment of an item stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserDonateTest {
    @Test
    public void showsTheRankAndAPaymentIsRefused() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openDonate(app);
        ActivityUserDonate donate = Robolectric.buildActivity(ActivityUserDonate.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AppNavigator.openDonateRank(app, "1");
        ActivityUserDonateRank rank = Robolectric.buildActivity(ActivityUserDonateRank.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = rank.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0 || donate.getItem(0) == null);
        assertEquals("Mio", ((UserSupportAdapter) list.getAdapter()).getItemOrNull(0).getUser().getUser_nickname());

        HdPayOrderInfoData order = new HdPayOrderInfoData();
        order.setItemsBean(donate.getItem(0));
        order.setValue(donate.getItem(0).getValue());
        LiveData<Object> message = MessageViewModel.getInstance().getLiveData("TYPE_MESSAGE");
        Object before = message.getValue(); // other screens' messages share this key
        PayManager.getInstance().pay(donate, order, donate.payCallback, AlipayChannel.class, null);
        ServerSetup.idleWhile(() -> message.getValue() == before);
        assertTrue(message.getValue().toString().startsWith(donate.getString(R.string.pay_result_fail)));
    }

    @Test
    public void showsTheSupportersWithTheirWords() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openDonate(app);
        ActivityUserDonate donate = Robolectric.buildActivity(ActivityUserDonate.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View danmaku = donate.findViewById(R.id.live_donate_danmu);
        List<String> drawn = new ArrayList<>();
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        ServerSetup.idleWhile(() -> {
            danmaku.draw(screen);
            return drawn.isEmpty();
        });
        assertTrue(drawn.contains("For the pictures")); // Mio's words, beside her avatar
    }
}
