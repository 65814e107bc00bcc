package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The story-info form, opened as the chapter list opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditStoryInfoTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Mio's seed story The Ferry, as the server holds it (her newest are those other tests make, some without a cover). */
    private static UiAuthorStoryData ferry() {
        return CzkClient.getApi().getAuthorStories().blockingFirst().stream().filter(s -> "2".equals(s.getId())).findFirst().get();
    }

    /** The author's story fills the form; a changed name is saved on the server. */
    @Test
    public void authorRenamesStory() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        UiAuthorStoryData story = ferry();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditStoryInfo.class)
                .putExtra("INTENT_STORY_EDIT_DATA", story);
        ActivityEditStoryInfo activity = Robolectric.buildActivity(ActivityEditStoryInfo.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        EditText name = activity.findViewById(R.id.et_story_name);
        assertEquals(story.getName(), name.getText().toString());
        assertEquals(story.getCategoryName(), ((TextView) activity.findViewById(R.id.tv_story_type)).getText().toString());
        name.setText("The Lamp");
        activity.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        UiAuthorStoryData saved = ferry();
        assertEquals("The Lamp", saved.getName());
        assertEquals(story.getDescription(), saved.getDescription());
        assertEquals(story.getResource(), saved.getResource());
    }
}
