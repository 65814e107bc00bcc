/*
 * Robolectric test that goes from a bare activity through Navigator.openTopic to the topic screen,
 * building the screen from the intent the navigator started. It then checks the title and waits
 * for the comics list to fill from the server that ServerSetup.app() prepares.
 */
package com.beltetec.hddm.comic.mvp.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.util.Navigator;

import comic.hddm.request.data.cbdata.CbTopicData;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comic topic opened from the home shows its name and the comics the server lists under it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicTopicTest {
    @Test
    public void showsTheTopicsComics() throws Exception {
        ServerSetup.app();
        CbTopicData topicData = new CbTopicData();
        topicData.setId("1");
        topicData.setName("New");
        // A bare Activity serves only as the starting context, so the intent Navigator builds can
        // be read back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopic(from, topicData);
        // Building the screen from the captured intent checks that the extras Navigator writes are
        // the ones the screen reads.
        ActivityComicTopic topic = Robolectric.buildActivity(ActivityComicTopic.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("New", ((TextView) topic.findViewById(R.id.tv_title_name)).getText().toString());
        RecyclerView comics = topic.findViewById(R.id.crv_list);
        // Waits while fewer than two comics are loaded; the server's data for topic 1 is expected
        // to hold exactly two.
        ServerSetup.idleWhile(() -> comics.getAdapter().getItemCount() < 2);
        assertEquals(2, comics.getAdapter().getItemCount());
    }
}
