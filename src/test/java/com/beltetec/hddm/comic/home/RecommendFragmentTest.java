/*
 * Adds the comic home fragment to a bare activity and waits for its list to fill from the server.
 * It then reduces each topic row to "name:count" and checks that topic New has two comics.
 */
package com.beltetec.hddm.comic.home;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.TopicListAdapter;

import comic.hddm.request.data.uidata.TopicListData;

import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comic home lists the comic topics the server holds, each with its comics. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    @Test
    public void listsTheServersTopics() throws Exception {
        ServerSetup.app();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment home = new RecommendFragment();
        // commitNow runs the transaction at once, so getView below already has the inflated
        // layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.crv_list);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        List<String> topics = new ArrayList<>();
        for (TopicListData topic : ((TopicListAdapter) list.getAdapter()).getData()) {
            // Rows without topic data are skipped, so only topic rows are counted.
            if (topic.getTopicData() != null) {
                // Gives, for example, "New:2" for topic New holding two comics.
                topics.add(topic.getTopicData().getName() + ":" + topic.getDataList().size());
            }
        }
        // Uses contains rather than equals, so other topics may also be present; the list is the
        // failure message.
        assertTrue(topics.toString(), topics.contains("New:2"));
    }
}
