/*
 * Collects three stories and cancels one through CollectOptPresenter, then loads the collected
 * list through CollectPresenter. It checks both the order of the callbacks and that the list holds
 * the two stories left, latest first. The io scheduler is swapped for trampoline so that the
 * presenters' io work runs on the test thread, and the main looper is idled so that results posted
 * to it reach the view. The shelf is a shared cache, so it is emptied before anything is
 * collected.
 */
package com.beltetec.czklibrary;

import static org.junit.Assert.assertEquals;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.collect.CollectContract2;
import com.beltetec.czklibrary.mvp.collect.CollectOptPresenter;
import com.beltetec.czklibrary.mvp.collect.CollectPresenter;
import com.beltetec.czklibrary.mvp.main.CollectCallbackView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void collectedStoriesListLatestFirstAndCancelRemoves() {
        // With trampoline, each collect or cancel completes before the next call starts, which
        // keeps the callback order at +a, +b, +c, -b.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        final List<String> done = new ArrayList<>();
        CollectOptPresenter opt = new CollectOptPresenter(new CollectContract2.CollectView() {
            public void collectOk(String id) { done.add("+" + id); }
            public void collectError(String msg) { }
            public void cancelCollectOk(String id) { done.add("-" + id); }
            public void cancelCollectError(String msg) { }
        });
        // The same shelf instance from StoryCacheManager backs both presenters, which is why
        // clearing it here affects what loadData returns.
        StoryCacheManager.CollectCache shelf = StoryCacheManager.getInstance().getCollectCache();
        for (String id : shelf.all()) shelf.remove(id); // an empty shelf, as on a fresh install (other tests collect on it)
        opt.collect("a");
        opt.collect("b");
        opt.collect("c");
        opt.cancelCollect("b");

        final List<UiStoryData> shown = new ArrayList<>();
        new CollectPresenter(new CollectCallbackView.Callback() {
            public void resetData(List<UiStoryData> list) { shown.addAll(list); }
            public void loadError(String msg) { }
        }).loadData(true);
        ShadowLooper.idleMainLooper();

        assertEquals("[+a, +b, +c, -b]", done.toString());
        assertEquals(2, shown.size());
        // Cancelling b leaves a and c; c was collected last, so it comes first in the latest-first
        // list.
        assertEquals("c", shown.get(0).getId());
        RxJavaPlugins.reset();
    }
}
