package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The quick check my group's screen asks for a picture waiting for review (TopicDetailFragment) brings it out of review into the group's passed pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicQuickRoutesTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void quickCheckedPictureIsPassed() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("132%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String[] pic = ServerSetup.checkingPicture();
        String group = pic[0], id = pic[1];

        assertEquals(id, ApiRequests.quickCheckPic(id));
        assertEquals(0, ApiRequests.getCheckingPics(group, 0, 5).getContent().size());
        assertEquals(id, ApiRequests.getPassedPics(group, 0, 5).getContent().get(0).getId());
    }
}
