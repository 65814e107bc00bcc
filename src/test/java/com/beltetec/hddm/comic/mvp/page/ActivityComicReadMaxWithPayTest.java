package com.beltetec.hddm.comic.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.TopicListAdapter;

import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import java.util.List;

import app.banner.BannerFragment;
import app.cache.CacheManager;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A free comic tapped on the comic tab opens in the reader, whose pages show their pictures from the comic image host. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicReadMaxWithPayTest {
    @Test
    public void pagesShowTheirPictures() throws Exception {
        ServerSetup.app();
        ComicObjData read = CacheManager.getInstance().loadComic("1"); // the reader opens at the last read chapter: unread, as on a new install
        if (read != null) read.setLastReadChapterSeq(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerFragment tab = new BannerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView topics = tab.getView().findViewById(R.id.crv_list);
        ServerSetup.idleWhile(() -> newComics(topics) == null);
        layout(newComics(topics)).getChildAt(0).performClick(); // Paper Boats
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        ServerSetup.idleWhile(() -> pictures(layout(pages)) < 2);
        assertEquals(2, pictures(pages));
    }

    /** The laid-out comics of the server's topic New (Paper Boats, Star Post); the recent reading (comics earlier tests read) may come first. */
    private static View newComics(RecyclerView topics) {
        List<TopicListData> rows = ((TopicListAdapter) topics.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getTopicData() != null && "1".equals(rows.get(i).getTopicData().getId())) {
                RecyclerView.ViewHolder row = layout(topics).findViewHolderForAdapterPosition(i);
                return row == null ? null : row.itemView.findViewById(R.id.rv_list_child);
            }
        }
        return null;
    }

    /** The reader's page views that show a picture. */
    private static int pictures(RecyclerView pages) {
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView page = pages.getChildAt(i).findViewById(R.id.riv_read);
            if (page != null && page.getDrawable() != null) shown++;
        }
        return shown;
    }

    private static RecyclerView layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return (RecyclerView) list;
    }
}
