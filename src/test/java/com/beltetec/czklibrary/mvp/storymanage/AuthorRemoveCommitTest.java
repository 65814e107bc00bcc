/*
 * Drives the author's editing screens under Robolectric and checks each result by querying CzkApi,
 * not by reading the screen. setUp starts the app and makes Rx io work run synchronously. It then
 * logs in and creates a fresh story with one chapter, keeping the copies the server returns
 * because they carry the ids. firstRow opens a given screen with both objects as intent extras and
 * returns its first list row. Each test clicks that row, drains the main looper so the click's
 * requests finish, then reads the server's state.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkApi;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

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
import org.robolectric.shadows.ShadowToast;

/** In an author's own new story: a chapter sent for review, and a storyboard, an actor and a scene deleted from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AuthorRemoveCommitTest {
    /**
     * Shared by setUp and the assertions, so each check reads what the server stored rather than
     * what a screen shows.
     */
    private final CzkApi api = CzkClient.getApi();
    /**
     * Replaced in setUp by the object the server returns, so it holds the id that later API calls
     * and intent extras need; chapter below is handled the same way.
     */
    private UiAuthorStoryData story;
    private UiAuthorChapterData chapter;

    @Before
    public void setUp() throws Exception {
        ServerSetup.app();
        // Swaps the io scheduler for trampoline, so work scheduled on io runs on the calling
        // thread and has finished before the next step; tearDown's reset undoes this so other
        // tests get the normal scheduler back.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        story = new UiAuthorStoryData();
        story.setName("Tide");
        story = api.createAuthorStory(story).blockingFirst();
        chapter = new UiAuthorChapterData();
        chapter.setName("Ebb");
        chapter = api.createAuthorChapter(story.getId(), chapter).blockingFirst();
        Robolectric.buildActivity(ActivityStoryManage.class).setup(); // the author's stories, with their actor colours
        // Runs whatever the screen posted to the main looper before any test begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private <T extends Activity> View firstRow(Class<T> type, int list) {
        // Every screen opened here gets both the story and the chapter extras under these keys.
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", story).putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets posted loads finish, then measures and lays out the list in a 1000 by 10000 box,
        // since a RecyclerView creates no child views until laid out; an empty list makes
        // getChildAt(0) return null and the caller's findViewById throw.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = activity.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 10000);
        return rows.getChildAt(0);
    }

    @Test
    public void chapterIsSentForReview() {
        firstRow(ActivityEditStoryChapter.class, R.id.rv_list).findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The toast confirms the screen's path, and the status read next confirms the server
        // recorded the submission for the chapter created in setUp.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SUBMITTED", api.getAuthorChapters(story.getId()).blockingFirst().get(0).getStatus());
    }

    @Test
    public void storyboardIsDeletedAfterConfirm() {
        UiAuthorStoryboardData board = new UiAuthorStoryboardData();
        board.setType("aside");
        board.setText("Low water.");
        api.createAuthorStoryboard(story.getId(), chapter.getId(), board).blockingFirst();
        firstRow(ActivityEditStoryboard.class, R.id.rv_list).findViewById(R.id.iv_delete).performClick();
        // Lets the delete click show its confirmation dialog, which must exist before its positive
        // button can be pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the request the confirmation started, so the count read next reflects the
        // deletion.
        ShadowLooper.idleMainLooper();
        assertEquals(0, api.getAuthorStoryboards(story.getId(), chapter.getId()).blockingFirst().size());
    }

    @Test
    public void actorAndSceneAreDeleted() {
        UiAuthorActorData actor = new UiAuthorActorData();
        actor.setName("Crab");
        actor.setResource("1");
        api.createActor(story.getId(), actor).blockingFirst();
        UiAuthorSceneData scene = new UiAuthorSceneData();
        scene.setName("Shore");
        scene.setResource("3");
        api.createScene(story.getId(), scene).blockingFirst();

        // Both screens are opened and clicked before a single idle, which then drains the pending
        // deletes of both.
        firstRow(ActivitySelectActor.class, R.id.rv_list).findViewById(R.id.tv_delete).performClick();
        firstRow(ActivitySelectScene.class, R.id.rv_list).findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, api.getActors(story.getId()).blockingFirst().size());
        assertEquals(0, api.getScenes(story.getId()).blockingFirst().size());
    }
}
