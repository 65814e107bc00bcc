package com.beltetec.hddm.comic.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ComicReadAdapter;
import com.beltetec.hddm.comic.adapter.TopicListAdapter;
import com.beltetec.hddm.comic.util.Navigator;

import app.comic.api.ComicRepository;

import comic.hddm.request.data.cbdata.CbHdCommentData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import java.time.Duration;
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

    /** The comment box, opened on the chapter's header and opened again after scrolling to a page, posts to that page. */
    @Test
    public void commentGoesToThePageItWasOpenedOn() throws Exception {
        ServerSetup.app();
        ServerSetup.account("login2", "13800000001", "demo123", "phone"); // Aki
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openChapter(from, "1", 1, false);
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        ServerSetup.idleWhile(() -> firstPage(pages) < 0);
        screen(pages); // the chapter's header on top
        reader.findViewById(R.id.tv_show_comment_dialog).performClick();
        PopupWindow box = shadowOf(reader.getApplication()).getLatestPopupWindow();
        box.dismiss();
        int page = firstPage(pages);
        ((LinearLayoutManager) pages.getLayoutManager()).scrollToPositionWithOffset(page, 0);
        screen(pages); // the first page on top
        reader.findViewById(R.id.tv_show_comment_dialog).performClick();
        String text = "On the page " + System.nanoTime();
        ((EditText) box.getContentView().findViewById(R.id.et_label)).setText(text);
        box.getContentView().findViewById(R.id.btn_add).performClick();
        ServerSetup.idleWhile(box::isShowing); // closed once the comment is posted
        String pageId = ((ComicReadAdapter) pages.getAdapter()).getPageData(page).getPageObjData().getPageId();
        boolean onPage = false;
        for (CbHdCommentData c : ComicRepository.getComments("1", null, pageId, 0, 50, null).getContent()) {
            onPage |= text.equals(c.change().getContent());
        }
        assertTrue(onPage);
    }

    /** After a short fling down the chapter's header and a rest, the page the reader then drags on to shows its picture. */
    @Test
    public void aPageDraggedToAfterAFlingShowsItsPicture() throws Exception {
        ServerSetup.app();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openChapter(from, "1", 1, false);
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        ServerSetup.idleWhile(() -> firstPage(pages) < 0);
        pages.fling(0, 1000);
        for (int i = 0; i < 500 && pages.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // the fling's frames
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list rests
        int second = firstPage(pages) + 1;
        for (int i = 0; i < 50 && pages.findViewHolderForAdapterPosition(second) == null; i++) {
            pages.scrollBy(0, 100); // a slow drag on
        }
        ImageView page = pages.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.riv_read);
        ServerSetup.idleWhile(() -> page.getDrawable() == null);
        assertTrue(page.getDrawable() != null);
    }

    /** The position of the reader's first page (type 2), or -1. */
    private static int firstPage(RecyclerView pages) {
        ComicReadAdapter adapter = (ComicReadAdapter) pages.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getPageType(i) == 2) return i;
        }
        return -1;
    }

    /** Lays the reader's list out on a screen shorter than the chapter. */
    private static void screen(RecyclerView pages) {
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1000, 1000);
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
