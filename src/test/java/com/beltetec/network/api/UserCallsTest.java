/*
 * Registers a fresh account and walks the user-centre calls in turn: profile, refresh, fans rank,
 * invite code, VIP info and card, then a power exchange that must fail.
 */
package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's own account calls on the server stand-in, as the user centre, invite, rank and VIP screens make them. */
@RunWith(RobolectricTestRunner.class)
public class UserCallsTest {
    @Test
    public void newUsersAccountIsAnswered() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1377000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        String me = OacgUaaManage.get().getFirstCenter().getCbUserTokenData().getUser_id();
        assertEquals(me, ApiRequests.getUserProfile().getUserId());
        // blockingFirst waits for the first value the refresh emits before the rank is read.
        ApiRequests.refreshUserInfo().blockingFirst();
        assertEquals("1", ApiRequests.getUserRank("fans").get(0).getOacg_user_id());

        assertTrue(ApiRequests.useInviteCode("1", "device"));
        ApiRequests.getUserVipInfo();
        // A new account's card claim is answered but adds no VIP.
        assertFalse(ApiRequests.claimVipCard().isIs_add_vip());
        // The exchange must throw IOException; returning normally reaches the AssertionError
        // below.
        try {
            ApiRequests.exchangeForPower("puzzle", 1);
            throw new AssertionError("power bought without love points");
        } catch (IOException expected) {
        }
    }
}
