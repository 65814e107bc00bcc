/*
 * Signs in a seeded VIP account, waits for its score so the VIP state is known, and opens the
 * browser on a random picture of topic 1. Tapping edit must start the editor, and the Intent is
 * captured from the browser's shadow. It must name ActivityHdEdit and point at a file that exists.
 * Logging out before the asserts leaves no user signed in if they fail.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.edit.ActivityHdEdit;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** For a VIP the big-image browser's edit button opens the picture editor on the picture shown. */
@RunWith(RobolectricTestRunner.class)
public class BrowserEditTest {
    @Test
    public void editButtonOpensTheEditor() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("login2", "mio@example.com", "demo123", "email"); // a VIP of the seed
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        ServerSetup.awaitScore(); // her VIP state
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
        screen.findViewById(R.id.img_edit_pic_id).performClick();
        // The editor starts only after asynchronous work, so it is polled for. peek leaves the
        // intent queued for getNextStartedActivity below.
        ServerSetup.idleWhile(() -> shadowOf(screen).peekNextStartedActivity() == null);
        LoginUtil.logout();
        UserUtil.logout();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHdEdit.class.getName(), editor.getComponent().getClassName());
        // The path extra must name a file that has already been written, not just a planned
        // location.
        assertTrue(new File(editor.getStringExtra("EDIT_FILE_PATH")).exists());
    }
}
