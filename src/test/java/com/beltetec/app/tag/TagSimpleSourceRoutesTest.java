package com.beltetec.app.tag;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.network.api.ApiRequests;

import app.start.ServerSetup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag dialog's submit (a picked tag, status 1, and an origin tag taken off, status -1) leaves the group with just the picked tag when the dialog loads its tags again. */
@RunWith(RobolectricTestRunner.class)
public class TagSimpleSourceRoutesTest {
    static TagSimpleSendData tag(String name, int status) {
        TagSimpleSendData t = new TagSimpleSendData();
        t.setName(name);
        t.setStatus(status);
        return t;
    }

    @Test
    public void removedTagIsNotKept() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("136%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String id = ApiRequests.createTopic(new TopicInfoSend("Shed", "", true, null)).getSortId();
        new TagSimpleSource().submitTags("topic", id, Arrays.asList(tag("Sky", 1), tag("Forest", -1))).blockingFirst();
        assertEquals("Sky", TagSimpleSource.fetchTagList("topic", id).blockingFirst().get(0).getName());
        assertEquals(1, TagSimpleSource.fetchTagList("topic", id).blockingFirst().size());
    }
}
