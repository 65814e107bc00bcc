package com.beltetec.czklibrary.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.mvp.storymanage.ActivityCreateNewChapter;
import com.beltetec.czklibrary.mvp.collect.ActivityUserCollect;
import com.beltetec.czklibrary.mvp.person.ActivityPersonCenter;
import com.beltetec.czklibrary.mvp.storymanage.ActivityEditStoryChapter;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The story screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryScreensTest {

    @Before
    public void setUp() throws Exception {
        // the story client signs its calls with the user centre "CZK", as the app's meta-data names it
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The story's author signs in (the account service's login, reached as the login screen does). */
    private static void signInAsAuthor() throws Exception {
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
    }

    private static RecyclerView laidOut(Activity activity) {
        return laidOut(activity, R.id.rv_list);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The story page shows the server's story and its chapters; a chapter opens the reader at its number. */
    @Test
    public void showsStoryAndOpensChapter() {
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", "1");
        ActivityStoryChapter activity = Robolectric.buildActivity(ActivityStoryChapter.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("The Lighthouse", text(activity.getWindow().getDecorView(), R.id.tv_story_name));
        RecyclerView list = laidOut(activity);
        ShadowLooper.idleMainLooper();
        laidOut(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Fog", text(list.getChildAt(0), R.id.tv_chapter_name));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStoryboardPage.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("INTENT_STORY_CHAPTER_DATA", 0));
    }

    /** The reader shows a chapter's storyboards one by one (autoplay) and turns to the next chapter. */
    @Test
    public void readerPlaysStoryboardsAndTurnsChapter() {
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", "1").putExtra("INTENT_STORY_CHAPTER_DATA", 1);
        ActivityStoryboardPage activity = Robolectric.buildActivity(ActivityStoryboardPage.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Fog", text(activity.getWindow().getDecorView(), R.id.tv_chapter_name));
        RecyclerView list = laidOut(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("The fog came in early that night.", text(list.getChildAt(0), R.id.tv_text));

        activity.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        laidOut(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Keeper", text(list.getChildAt(1), R.id.tv_actor_name));

        activity.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Light", text(activity.getWindow().getDecorView(), R.id.tv_chapter_name));
    }

    /** The author's chapter list shows the story's chapters, latest first, with their state; "new chapter" opens the chapter form. */
    @Test
    public void authorChapterListShowsChaptersAndOpensNewChapter() throws Exception {
        signInAsAuthor();
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", story);
        ActivityEditStoryChapter activity = Robolectric.buildActivity(ActivityEditStoryChapter.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = laidOut(activity);
        List<UiAuthorChapterData> held = CzkClient.getApi().getAuthorChapters("1").blockingFirst(); // in order; other tests add chapters to it
        assertEquals(held.size(), list.getAdapter().getItemCount());
        assertEquals(held.get(held.size() - 1).getName(), text(list.getChildAt(0), R.id.tv_chapter_name));
        android.view.View light = list.getChildAt(held.size() - 2); // the seed's latest
        assertEquals("Light", text(light, R.id.tv_chapter_name));
        assertEquals("已发布", text(light, R.id.tv_status));

        activity.findViewById(R.id.tv_update_time).performClick();
        assertEquals(ActivityCreateNewChapter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the person centre a signed-in user renames herself through the nickname dialog, and the new name shows. */
    @Test
    public void personCentreRenamesUser() throws Exception {
        ServerSetup.account("register", String.format("139%08d", System.nanoTime() % 100000000), "pw1234", "phone", ""); // a user of its own: other tests read the seed users' names
        ActivityPersonCenter activity = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        activity.findViewById(R.id.iv_edit_info).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Mio Writes");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Mio Writes", text(activity.getWindow().getDecorView(), R.id.tv_title));
    }

    /** A story collected from its page is on the person centre's shelf; a long press there offers the story's actions. */
    @Test
    public void shelfListsCollectedStories() throws Exception {
        signInAsAuthor();
        ActivityStoryChapter story = Robolectric.buildActivity(ActivityStoryChapter.class,
                new Intent().putExtra("INTENT_STORY_DATA", "1")).setup().get();
        ShadowLooper.idleMainLooper();
        story.findViewById(R.id.iv_collect).performClick();
        ShadowLooper.idleMainLooper();
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        centre.findViewById(R.id.ll_collect).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        ActivityUserCollect shelf = Robolectric.buildActivity(ActivityUserCollect.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = laidOut(shelf, R.id.lrv_list);
        list.getChildAt(0).performLongClick(); // the latest collected first
        ShadowLooper.idleMainLooper();
        assertEquals("The Lighthouse", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.support.v7.appcompat.R.id.alertTitle));
    }
}
