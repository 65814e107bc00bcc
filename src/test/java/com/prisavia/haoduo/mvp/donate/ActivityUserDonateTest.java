package com.prisavia.haoduo.mvp.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.v7.widget.RecyclerView;

import com.beltetec.channel.pay.PayManager;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.ui.adapter.UserSupportAdapter;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The donate screen loads its items, the rank shows who supported a user, and a payment of an item stays unpaid. */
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
}
