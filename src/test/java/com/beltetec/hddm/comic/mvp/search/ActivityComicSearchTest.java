/*
 * Robolectric test that types a word into the comic search screen, clicks search and reads the
 * link of the activity it starts. It then builds a second instance of the screen and reads its
 * history list. RxJava's io and single schedulers are replaced by trampoline so their work runs on
 * the calling thread, and the hooks are reset after the test.
 */
package com.beltetec.hddm.comic.mvp.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.TextItemAdapter;

import comic.hddm.request.db.data.SearchHistoryData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A comic search opens the search result link for the word and keeps the word in the search history. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicSearchTest {
    @After
    public void tearDown() {
        // Clears the scheduler hooks so later tests in the same JVM get the real schedulers back.
        RxJavaPlugins.reset();
    }

    @Test
    public void searchOpensTheResultAndIsRemembered() {
        // Trampoline makes work scheduled on io or single run on the test thread instead of a
        // background one, so it is done before the next step.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.app();
        ActivityComicSearch search = Robolectric.buildActivity(ActivityComicSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(" Paper ");
        // The word was typed with a space on each side and the expected link carries it without
        // them, so the click must trim it before building the link.
        search.findViewById(R.id.tv_search).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("hddm://oacg.comic.search?content=Paper", opened.getDataString());

        ActivityComicSearch again = Robolectric.buildActivity(ActivityComicSearch.class).setup().get();
        // Idles the main looper so results posted back to the main thread reach the history
        // adapter before it is read.
        ShadowLooper.idleMainLooper();
        RecyclerView history = again.findViewById(R.id.rv_history);
        // Index 0 is taken as the newest entry, so the history is expected to list the newest word
        // first.
        SearchHistoryData newest = (SearchHistoryData) ((TextItemAdapter<?>) history.getAdapter()).getData().get(0);
        assertEquals("Paper", newest.getContent());
    }
}
