/*
 * Registers a fresh phone account and loads support items through both loaders, taking Flower as
 * the first item of each. It then spends love points twice: once by supporting user 2 directly and
 * once by a support comment on cosplay 1. The two picture selections and exchangeUserPicSelection
 * come before any spend, and the balances read after each spend (1, then 0) depend on those steps
 * and on Flower's price.
 */
package com.beltetec.b.a.repository;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.SupportSendData;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ContentApi;
import com.beltetec.network.api.CosplayApi;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The support dialogs' items load from the server (user and cosplay forms); sending one spends its price in love points, and a cosplay keeps the support with its words. */
@RunWith(RobolectricTestRunner.class)
public class SupportRoutesTest {
    @Test
    public void supportSpendsLovePoints() throws Exception {
        ServerSetup.app();
        // The phone number is 133 followed by the last eight digits of System.nanoTime(),
        // zero-padded, so each run registers a new account; for example, a nanoTime ending in
        // 00042137 gives 13300042137.
        ServerSetup.account("register", String.format("133%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        SupportItem flower = new SupportItemLoader2().fetch().get(0);
        assertEquals("Flower", flower.getName());
        assertEquals("Here is a flower", new SupportItemLoader().fetch().get(0).getTalk().get(0));
        ContentApi.selectPic("1", "1");
        ContentApi.selectPic("2", "1");
        ApiRequests.exchangeUserPicSelection();

        SupportSendData send = new SupportSendData();
        // The count sent is the item's price, so one Flower costs what the loader reported.
        send.setCount(flower.getPrice());
        send.setType(flower.getType());
        send.setTarget_uid("2");
        send.setContent("go on");
        ApiRequests.supportUser(send);
        assertEquals(1, ApiRequests.getUserPoints(Balance.CurrencyType.LOVE).getAmount());
        // The talk includes nanoTime, so the newest comment can be told apart from comments left
        // on the same cosplay before.
        String talk = "bravo " + System.nanoTime();
        // blockingFirst waits for the repository's first result, so the balance below is read only
        // after the comment has been sent.
        CosplayUserRepository.supportComment("1", flower, talk).blockingFirst();
        assertEquals(0, ApiRequests.getUserPoints(Balance.CurrencyType.LOVE).getAmount());
        assertEquals(talk, CosplayApi.getSupportComments("1", 0, 5).getContent().get(0).getTalk());
    }
}
