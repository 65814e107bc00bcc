/*
 * Robolectric tests that register a new account on the server that ServerSetup prepares and run
 * comment, follow and message calls in sequence, each step reading back what the one before
 * stored. The first writes, replies to, likes and deletes a comment on picture 1, then follows and
 * unfollows user 2; the second sends user 2 a message and replies to it. Texts carry the
 * nanosecond clock so the entry read at index 0 can be told from those of earlier runs.
 */
package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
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
    /**
     * Keeps user ids in server order, so the list text such as [2] also shows that nothing else is
     * in the list.
     */
    static List<String> ids(List<CbUserFollowData> users) {
        List<String> out = new ArrayList<>();
        for (CbUserFollowData u : users) out.add(u.getOacg_user_id());
        return out;
    }

    @Test
    public void commentAndFollowAreKept() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1372000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        // The signed-in user's id comes from the token kept after registering and is used to check
        // user 2's fans and this user's follows.
        String me = OacgUaaManage.get().getFirstCenter().getCbUserTokenData().getUser_id();
        String text = "Fine clouds " + System.nanoTime();
        String id = ContentApi.writeComment("1", new AnliData(text, new ArrayList<>(), text)).getId();
        // Sorting by new is expected to put the comment just written at index 0.
        assertEquals(text, ContentApi.getPicComments("1", "new", 0, 20).getContent().get(0).getContent());
        ContentApi.replyToComment(id, new AnliData("Agreed", new ArrayList<>(), "Agreed"));
        // The reply id is kept so the reply can be deleted before its comment.
        String reply = ContentApi.getPicCommentReplies(id, "new", 0, 20).getContent().get(0).getId();
        ContentApi.likeComment(id, true);
        // One like from this user gives a count of exactly 1.
        assertEquals(1, ContentApi.getPicComment(id).getLikes());
        ContentApi.deleteCommentReply(reply);
        ContentApi.deleteComment(id);
        // Counts comments still carrying the deleted id; zero means the delete took effect.
        assertEquals(0, ContentApi.getPicComments("1", "new", 0, 20).getContent().stream().filter(c -> c.getId().equals(id)).count());

        FriendApi.addFollow("2");
        assertEquals("[2]", ids(FriendApi.getFollows(0, 20).getContent()).toString());
        assertEquals("[2]", ids(FriendApi.getHisFollows(me, 0, 20).getContent()).toString());
        // A newly registered account has no fans, so the list is empty.
        assertEquals(0, FriendApi.getFans(0, 20).getContent().size());
        // contains is used because user 2 may have other fans from the seed data or earlier runs.
        assertTrue(ids(FriendApi.getHisFans("2", 0, 20).getContent()).contains(me));
        FriendApi.cancelFollow("2");
        assertEquals(0, FriendApi.getFollows(0, 20).getContent().size());
    }

    /**
     * Builds the body shared by messages and replies: link_id holds the receiving user's id for a
     * message and the message id for a reply.
     */
    static MessageSendData message(String linkId, String text) {
        MessageSendData m = new MessageSendData();
        m.setLink_id(linkId);
        m.setContent(text);
        return m;
    }

    @Test
    public void messageAndReplyAreKept() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1374000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        String text = "Hello there " + System.nanoTime();
        // The returned id is the message's own and serves as the link for the reply below.
        String id = ApiRequests.addMessage(message("2", text)).getId();
        assertEquals(text, ApiRequests.getMySentMessages(0, 20).getContent().get(0).getContent());
        assertEquals(text, ApiRequests.getHisMessages("2", 0, 20).getContent().get(0).getContent());

        ApiRequests.addReply(message(id, "Thanks"));
        assertEquals("Thanks", ApiRequests.getReplies(id, 0, 20).getContent().get(0).getContent());
    }
}
