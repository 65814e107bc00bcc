package com.beltetec.hddm.comic.mvp.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ComicReadAdapter;
import com.beltetec.hddm.comic.mvp.page.ActivityComicReadMaxWithPay;
import com.beltetec.hddm.comic.navigation.ComicNavigator;

import app.start.ServerSetup;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comic opened from a link shows its chapters from the server; a tapped chapter opens in the reader with its pages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicChapterUiMaxTest {
    @Test
    public void listsChaptersAndReadsOne() throws Exception {
        ServerSetup.app();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ComicNavigator.openComic(from, "1", 0, false);
        ActivityComicChapterUiMax list = Robolectric.buildActivity(ActivityComicChapterUiMax.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView chapters = list.findViewById(R.id.rv_all_chapters);
        await(() -> chapters.getAdapter().getItemCount() == 2);
        assertEquals(2, chapters.getAdapter().getItemCount());
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 200);
        chapters.getChildAt(0).performClick();
        Intent read = shadowOf(list).getNextStartedActivity();
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, read).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 2);
        ComicReadAdapter adapter = (ComicReadAdapter) pages.getAdapter();
        int plainPages = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getPageType(i) == 2) plainPages++;
        }
        assertEquals(2, plainPages);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        ServerSetup.idleWhile(() -> !done.getAsBoolean());
    }
}
