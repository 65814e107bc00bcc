package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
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

/** The chapter preview, opened as the chapter list opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStoryboardPreviewTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The first storyboard shows; the next button adds the actor's line under it. */
    @Test
    public void authorStepsThroughChapter() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStoryboardPreview.class)
                .putExtra("INTENT_STORY_EDIT_DATA", story).putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        ActivityStoryboardPreview activity = Robolectric.buildActivity(ActivityStoryboardPreview.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(1, list.getChildCount());
        assertEquals("The fog came in early that night.", text(list, 0, R.id.tv_text));
        activity.findViewById(R.id.tv_add).performClick();
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Keeper", text(list, 1, R.id.tv_actor_name));
        assertEquals("Light the lamp.", text(list, 1, R.id.tv_text));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
