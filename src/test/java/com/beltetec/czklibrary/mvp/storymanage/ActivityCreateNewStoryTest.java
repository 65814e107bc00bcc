/*
 * Drives the new-story form end to end. The test signs in as the author and reads the catalog the
 * form preselects, then fills a name and a description, hands the screen a cover the way a picker
 * result arrives, and commits. It then reads the author's stories back through the API client and
 * checks that the new story is there with that catalog.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The new-story form against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateNewStoryTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The author fills a name, a description, a cover and the preselected catalog; the story is then in the author's list. */
    @Test
    public void authorCreatesStory() throws Exception {
        // App setup and the trampoline IO scheduler must be in place before the activity is built,
        // so that requests the screen starts on creation finish on the test thread; tearDown
        // resets the plugins for the next test.
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        ActivityCreateNewStory activity = Robolectric.buildActivity(ActivityCreateNewStory.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Read before any input because the form opens with a catalog already chosen; the final
        // assertion expects the saved story to carry exactly this label.
        String type = ((TextView) activity.findViewById(R.id.tv_story_type)).getText().toString();
        ((EditText) activity.findViewById(R.id.et_story_name)).setText("Night Train");
        ((EditText) activity.findViewById(R.id.et_story_desc)).setText("A ride.");
        UiAuthorResData cover = new UiAuthorResData();
        cover.setId("7");
        // Delivers the cover through onActivityResult with request code 118 and result code 119,
        // without opening the picker screen; only the resource id is set on it.
        activity.onActivityResult(118, 119, new Intent().putExtra("INTENT_RES_IMAGE_DATA", cover));
        activity.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        List<UiAuthorStoryData> stories = CzkClient.getApi().getAuthorStories().blockingFirst();
        // Index 0 is expected to hold the new story, so the author's list must come back newest
        // first.
        assertEquals("Night Train", stories.get(0).getName());
        assertEquals(type, stories.get(0).getCategoryName());
    }
}
