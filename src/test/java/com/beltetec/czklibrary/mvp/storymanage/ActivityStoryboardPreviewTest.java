/*
 * Tests the chapter preview, which reveals a chapter's storyboards one at a time: the first shows
 * on opening, and each press of the add button appends the next. One test steps through seed
 * chapter "1", one rebuilds the activity from saved state, and one runs a new chapter of text,
 * actor and image storyboards past its end, where a toast is expected. Each test signs in as the
 * author and puts IO on the trampoline scheduler, so loads finish before the looper is idled.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkApi;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        // getChildCount counts attached row views, so exactly one child shows that only the first
        // storyboard is revealed on opening.
        assertEquals(1, list.getChildCount());
        assertEquals("The fog came in early that night.", text(list, 0, R.id.tv_text));
        // The add button reveals the next storyboard; the list is then measured and laid out again
        // so the new row is attached before it is read by child index.
        activity.findViewById(R.id.tv_add).performClick();
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Keeper", text(list, 1, R.id.tv_actor_name));
        assertEquals("Light the lamp.", text(list, 1, R.id.tv_text));
    }

    /** Rebuilt from its saved state (the screen turned, or the system closed it), the preview opens again on its chapter. */
    @Test
    public void rebuiltPreviewShowsItsChapter() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStoryboardPreview.class)
                .putExtra("INTENT_STORY_EDIT_DATA", story).putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        // The controller is kept rather than the activity because recreate() replaces the
        // instance, and controller.get() afterwards returns the rebuilt one.
        ActivityController<ActivityStoryboardPreview> controller = Robolectric.buildActivity(ActivityStoryboardPreview.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // recreate() runs the save and restore cycle, so the rebuilt preview has to find its story
        // and chapter again; the test checks that it does not finish itself and that it shows the
        // first storyboard.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertFalse(controller.get().isFinishing());
        assertEquals("The fog came in early that night.", text(controller.get().findViewById(R.id.rv_list), 0, R.id.tv_text));
    }

    /** A chapter of an aside, a dialogue and an image storyboard (a scene and no resource, as the editor's image dialog saves it) is stepped through to its end. */
    @Test
    public void chapterWithImageStoryboardPreviewedToEnd() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        CzkApi api = CzkClient.getApi();
        UiAuthorSceneData scene = new UiAuthorSceneData();
        scene.setName("Shore");
        scene.setResource("3");
        // The scene is created first because every storyboard below refers to its id, which the
        // server assigns and returns.
        scene = api.createScene("1", scene).blockingFirst();
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setName("Preview");
        chapter = api.createAuthorChapter("1", chapter).blockingFirst();
        // Every storyboard gets text, dialogue, an actor and the scene whatever its type, so each
        // type finds the fields it reads; the text is "A " + type + ".", which gives "A image."
        // for the third.
        for (String type : new String[]{"text", "actor", "image"}) {
            UiAuthorStoryboardData board = new UiAuthorStoryboardData();
            board.setType(type);
            board.setText("A " + type + ".");
            board.setDialogue("A " + type + ".");
            board.setActorId("1");
            board.setSceneId(scene.getId());
            api.createAuthorStoryboard("1", chapter.getId(), board).blockingFirst();
        }
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        ActivityStoryboardPreview activity = Robolectric.buildActivity(ActivityStoryboardPreview.class, new Intent()
                .putExtra("INTENT_STORY_EDIT_DATA", story).putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter)).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Starting from one shown storyboard, the first two presses reveal the second and third,
        // and the third press finds nothing left, which should raise the end-of-chapter toast
        // checked below; layout after each press attaches the new row.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.tv_add).performClick();
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("A image.", text(list, 2, R.id.tv_text));
        // The toast text is compared literally, as the app shows it.
        assertEquals("到底了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads rows by child index, so callers must have laid the list out first; a row that is not
     * attached gives null from getChildAt.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
