/*
 * Registers and logs in a fresh user and seeds one comment on picture "6", so the list is never
 * empty. It then opens the comments screen through the navigator and posts two comments with the
 * input and the post button. Each post is awaited by idling until the row count moves off its
 * value from before the click. The server's newest-first list is then read back, and the user is
 * logged out before the asserts, so a failed assert still leaves no one signed in.
 */
package com.prisavia.haoduo.mvp.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.network.api.ContentApi;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture's comments screen lists its comments from the server; two comments typed and sent are listed there and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {
    @Test
    public void postsTwoCommentsAndListsThem() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("134%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        ContentApi.writeComment("6", new AnliData("Soft light", new ArrayList<>(), "Soft light")); // Ren's picture: its comments notify Ren, whose messages no test reads
        AppNavigator.openPicComments(app, "3", "6");
        ActivityComments screen = Robolectric.buildActivity(ActivityComments.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        // The count is taken after the seeded comment has loaded, so the final check expects
        // exactly two more rows than this.
        int before = list.getAdapter().getItemCount();
        for (String text : new String[] {"Nice lights", "Calm street"}) {
            ((EditText) screen.findViewById(R.id.comment_input)).setText(text);
            screen.findViewById(R.id.btn_post).performClick();
            // The count is read right after the click. Waiting for it to change means the second
            // text is typed only once the first post's row has arrived, which keeps the two posts
            // in order.
            int count = list.getAdapter().getItemCount();
            ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == count);
        }
        // Sort "new" from offset 0 with a page of 20 returns the newest first, so index 0 is the
        // second post and index 1 the first.
        List<CbAnliComment> kept = ContentApi.getPicComments("6", "new", 0, 20).getContent();
        LoginUtil.logout();
        UserUtil.logout();
        assertTrue(before > 0);
        assertEquals(before + 2, list.getAdapter().getItemCount());
        assertEquals("Calm street", kept.get(0).getContent());
        assertEquals("Nice lights", kept.get(1).getContent());
    }
}
