package com.beltetec.hddm.comic.adapter;

import android.content.Context;

import com.beltetec.hddm.comic.image.ComicImageLoader;

import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.ComicPageListReadData;
import comic.hddm.request.data.uidata.ComicPageReadData;
import comic.hddm.request.data.uidata.CommentObjData;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the reading screen: the chapters loaded so far in their order, each shown as its
 * header, its pages and its footer (comments, or the buy footer of a chapter not bought).
 */
public class ComicReadAdapter extends ComicPageListAdapter {

    public interface PageListener {
        void onCollectClick(ComicPageReadData pageData, int pos);

        void onCommentClick(ComicPageReadData pageData, int pos);

        void onBuyClick(ComicPageReadData pageData, int pos, boolean allowAuto);

        void onOpenComments(ComicPageReadData pageData, int pos);

        List<CommentObjData> getPageComments(ComicPageReadData pageData, int pos);

        void onReadInfo(ComicPageListReadData data);
    }

    public ComicReadAdapter(Context context, ComicImageLoader imageLoader) {
        super(context, imageLoader);
    }

    public void setPageListener(final PageListener pageListener) {
        setListener(new OnPageActionListener() {
            @Override
            public void onCommentClick(ComicPageReadData data, int position) {
                pageListener.onCommentClick(data, position);
            }

            @Override
            public void onCommentCountClick(ComicPageReadData data, int position) {
                pageListener.onOpenComments(data, position);
            }

            @Override
            public List<CommentObjData> getComments(ComicPageReadData data, int position) {
                return pageListener.getPageComments(data, position);
            }

            @Override
            public void onReadRequest(ComicPageReadData data, int position, boolean buy) {
                pageListener.onBuyClick(data, position, buy);
            }

            @Override
            public void onCollectClick(ComicPageReadData data, int position) {
                pageListener.onCollectClick(data, position);
            }

            @Override
            public void onChapterAdded(ComicPageListReadData chapter) {
                pageListener.onReadInfo(chapter);
            }
        });
    }

    /**
     * Shows a loaded chapter: in place of the same chapter when it is shown already (a reload
     * after buying), before the chapters shown when it comes before them, else after them. A
     * chapter that must be bought comes without pages.
     */
    public void addPages(ComicObjData comic, ChapterObjData chapter, List<PageObjData> pages,
                         boolean chapterPay) {
        ComicPageListReadData chapterData = new ComicPageListReadData(comic, chapter,
                pages == null ? new ArrayList<PageObjData>() : pages);
        int index = 0;
        while (index < data.size() && data.get(index).getOrder() < chapterData.getOrder()) {
            index++;
        }
        if (index < data.size() && data.get(index).getOrder() == chapterData.getOrder()) {
            data.set(index, chapterData);
        } else {
            data.add(index, chapterData);
        }
        notifyDataSetChanged();
        notifyChapterAdded(chapterData);
    }

    public void clearPages() {
        clearData();
    }

    public ComicPageReadData getPageData(int position) {
        return getPageAt(position);
    }

    public ComicPageReadData getCurrentPageData() {
        return getCurrentPage();
    }

    public ComicPageListReadData getTopPageData() {
        return getFirstPageList();
    }

    public ComicPageListReadData getBottomPageData() {
        return getLastPageList();
    }

    /**
     * False when the chapter must be bought and is being bought automatically; the next chapter
     * is loaded once it is paid.
     */
    public boolean canLoadChapter(ComicPageListReadData chapterData) {
        return checkPurchase(chapterData);
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshPayState() {
        refreshPayFooter();
    }
}
