package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's picture comment and follows on the server stand-in, as the comment and follow screens make them. */
@RunWith(RobolectricTestRunner.class)
public class SocialCallsTest {
    static List<String> ids(List<CbUserFollowData> users) {
        List<String> out = new ArrayList<>();
        for (CbUserFollowData u : users) out.add(u.getOacg_user_id());
        return out;
    }

    @Test
    public void commentAndFollowAreKept() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1372000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        String me = OacgUaaManage.get().getFirstCenter().getCbUserTokenData().getUser_id();
        String text = "Fine clouds " + System.nanoTime();
        ContentApi.writeComment("1", new com.beltetec.haoduo.request.anli.data.AnliData(text, new ArrayList<>(), text));
        assertEquals(text, ContentApi.getPicComments("1", "new", 0, 20).getContent().get(0).getContent());

        FriendApi.addFollow("2");
        assertEquals("[2]", ids(FriendApi.getFollows(0, 20).getContent()).toString());
        assertTrue(ids(FriendApi.getHisFans("2", 0, 20).getContent()).contains(me));
        FriendApi.cancelFollow("2");
        assertEquals(0, FriendApi.getFollows(0, 20).getContent().size());
    }
}
