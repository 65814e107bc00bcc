package com.beltetec.network.api;

import static org.junit.Assert.assertTrue;

import app.start.ServerSetup;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Promotion calls on the server stand-in: ad lists report no ad, an ad event is taken, a reported install counts on the app's detail, no card is on sale. */
@RunWith(RobolectricTestRunner.class)
public class PromotionCallsTest {
    @Test
    public void noAdsEventsAndInstalls() throws Exception {
        ServerSetup.app();
        assertTrue(PromotionApi.getAdList("image_list", 50, 0).isEmpty());
        assertTrue(PromotionApi.getAdList("pic_group", "1", "topic", 10, 1).isEmpty());
        assertTrue(PromotionApi.sendAdEvent("1", "image_list", "show"));

        int before = PromotionApi.getPromotionAppInfo("1").getInstall_num();
        PromotionApi.reportInstall("1");
        ServerSetup.idleWhile(() -> installs() == before);
        assertTrue(installs() > before);

        try {
            ApiRequests.getSellingActivity(); // the chapter pay dialog's card ad: nothing is on sale
            throw new AssertionError("a card sale answered");
        } catch (IOException expected) {
        }
    }

    private static int installs() {
        try {
            return PromotionApi.getPromotionAppInfo("1").getInstall_num();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
