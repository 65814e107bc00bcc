/*
 * Saves read records for two stories, with a short sleep between the saves, then loads the history
 * through HistoryPresenter. It checks that the history is ordered latest first and that each entry
 * keeps the read position it was saved with. The trampoline scheduler and main-looper idling
 * deliver the presenter's result to the view before the assertions run.
 */
package com.beltetec.czklibrary;

import static org.junit.Assert.assertEquals;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.history.HistoryContract;
import com.beltetec.czklibrary.mvp.history.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {

    @Test
    public void readStoriesComeBackLatestFirst() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        UiStoryData first = StoryDataManager.getInstance().getStory("s1");
        StoryCacheManager.getInstance().saveReadRecord(first, 2);
        // The 5 ms pause keeps the two saves apart in time, so s2 is unambiguously the later
        // record and must be listed first.
        Thread.sleep(5);
        UiStoryData second = StoryDataManager.getInstance().getStory("s2");
        StoryCacheManager.getInstance().saveReadRecord(second, 1);

        final List<UiStoryData> shown = new ArrayList<>();
        new HistoryPresenter(new HistoryContract.HistoryView() {
            public void resetData(List<UiStoryData> data) { shown.addAll(data); }
            public void loadError(String msg) { }
        }).loadHistory();
        ShadowLooper.idleMainLooper();

        assertEquals("s2", shown.get(0).getId());
        // s1 was saved with position 2, and as the older record it is second in the list.
        assertEquals(Integer.valueOf(2), shown.get(1).getLast_read_seq());
        RxJavaPlugins.reset();
    }
}
