package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendUploadData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A trend posted by a signed-in user on the server stand-in: listed, opened, commented, replied to, praised and reported, as the trend screens call it. */
@RunWith(RobolectricTestRunner.class)
public class TrendCallsTest {
    @Test
    public void trendAndItsCommentsAreKept() throws Exception {
        ServerSetup.app();
        // The suffix is nanoTime modulo 10000 and is not padded, so the account differs between
        // runs; e.g. a remainder of 4821 gives 13750004821.
        ServerSetup.account("register", "1375000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        String me = OacgUaaManage.get().getFirstCenter().getCbUserTokenData().getUser_id();
        String text = "Sunny day " + System.nanoTime();
        TrendUploadData up = new TrendUploadData();
        up.setText(text);
        TrendApi.addTrend(up);
        // Page 0 of size 20 is read and its first entry is taken as the trend just added, so the
        // lists must put the newest trend first.
        String id = TrendApi.getMyTrendList(0, 20).getContent().get(0).getId();
        assertEquals(id, TrendApi.getUserTrendList(me, 0, 20).getContent().get(0).getId());
        assertEquals(text, TrendApi.getTrendById(id).getText());

        String comment = TrendApi.addComment(id, new AnliData("Nice", new ArrayList<>(), "Nice")).getId();
        assertEquals("Nice", TrendApi.getComments(id, 0, 20).getContent().get(0).getContent());
        TrendApi.addReply(comment, new AnliData("Thanks", new ArrayList<>(), "Thanks"));
        CommentData reply = TrendApi.getReplies(comment, 0, 20).getContent().get(0);
        assertEquals("Thanks", reply.getContent());

        TrendApi.praiseComment(comment, true);
        TrendApi.praiseReply(reply.getId(), true);
        assertEquals(1, TrendApi.getComments(id, 0, 20).getContent().get(0).getPraises());
        assertEquals(1, TrendApi.getReplies(comment, 0, 20).getContent().get(0).getPraises());
        // The && chain stops at the first false, so a refused trend complaint leaves the comment
        // and reply complaints unsent.
        assertTrue(TrendApi.complaintTrend(id, new ArrayList<>()) && TrendApi.complaintComment(comment, "spam")
                && TrendApi.complaintReply(reply.getId(), "spam"));
    }
}
