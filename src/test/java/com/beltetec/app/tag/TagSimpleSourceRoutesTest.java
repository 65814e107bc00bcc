package com.beltetec.app.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.network.api.ApiRequests;

import app.start.ServerSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    /** A keyword typed into the tag dialog while its first list is still on its way is searched once that list has come: the list ends showing the keyword's tags. */
    @Test
    public void keywordTypedWhileTheListLoadsIsSearched() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the first list is fetched, its delivery waits on the main looper
        try {
            List<String> shown = new ArrayList<>();
            TagSimplePresenter presenter = new TagSimplePresenter(new ListView2<TagSimpleData>() {
                public void addDatas(List<TagSimpleData> items) {}
                public void loadingError(Throwable error) {}
                public void resetDatas(List<TagSimpleData> items) {
                    shown.clear();
                    shown.addAll(items.stream().map(TagSimpleData::getName).collect(Collectors.toList()));
                }
            });
            presenter.reload(false); // as the dialog opens
            presenter.search("Forest");
            ShadowLooper.idleMainLooper();
            assertTrue(shown.toString(), !shown.isEmpty() && shown.stream().allMatch(name -> name.contains("Forest")));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
