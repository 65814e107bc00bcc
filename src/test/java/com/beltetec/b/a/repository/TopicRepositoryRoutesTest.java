package com.beltetec.b.a.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.network.api.ContentApi;

import app.start.ServerSetup;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group actions of the picture browser and my-groups screens, through the user's topic repository: a collected picture joins the group, the group is collected and let go, then removed. */
@RunWith(RobolectricTestRunner.class)
public class TopicRepositoryRoutesTest {
    @Test
    public void collectPicCollectGroupThenRemoveIt() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        TopicRepository repo = TopicCache.getInstance().getTopicRepository();
        UiTopicItemData group = repo.createTopic(new TopicInfoSend("Attic", "", true, null)).blockingFirst();
        String id = group.getSortId();

        repo.saveTopicTag("5", id).blockingFirst();
        assertEquals("5", ContentApi.getTopicPics(0, 20, id, "new").get(0).getSortValue());
        repo.collectTopic(group).blockingFirst();
        assertTrue(ContentApi.getTopicInfo(id).isCollected());
        assertEquals(id, repo.loadHotPage(false).blockingFirst().get(0).getSortId());
        repo.cancelCollect(group).blockingFirst();
        assertFalse(ContentApi.getTopicInfo(id).isCollected());
        // the collected-groups tab reloads without a reset after a let-go
        assertTrue(repo.loadHotPage(false).blockingFirst().isEmpty());

        repo.deleteTopics(Collections.singletonList(id)).blockingFirst();
        try {
            ContentApi.getTopicInfo(id);
            fail("removed group still there");
        } catch (IOException expected) {
        }
    }
}
