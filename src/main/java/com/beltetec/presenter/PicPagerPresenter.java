/*
 * Shows one picture at a time from a pager held by the PicCacheManager singleton under a data key
 * and source type, tracking the position in currentIndex. start shows the current picture, first
 * refreshing the pager if it holds no items. showPrevPic and showNextPic move one step and report
 * first, last or empty cases to the PicView as messages. provideSource looks the pager up again on
 * every call instead of keeping it, and showNextPic calls the inherited loadData when fewer than
 * three items remain from the new position.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.base.DataSourceProvider;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PicPagerPresenter extends PagedPresenter implements DataSourceProvider{
    /**
     * Texts passed to displayError for the boundary and empty cases below.
     */
    private String firstPicMessage = "已经是第一张了";
    private String lastPicMessage = "已经是最后一张了";
    private String emptyAlbumMessage = "图集为空";
    private String emptyDataMessage = "数据为空";
    private String dataKey;
    private int currentIndex,sourceType;

    public PicPagerPresenter(PicView picView, String dataKey, int sourceType, int index) {
        super(picView);
        this.dataKey = dataKey;
        this.sourceType = sourceType;
        this.currentIndex = index;
    }

    public PicPagerPresenter(PicView picView, String dataKey, int sourceType, String picId) {
        super(picView);
        this.dataKey = dataKey;
        this.sourceType = sourceType;
        this.currentIndex = indexOf(picId);
    }

    @Override
    public BaseSortedPager<String, UiPicItemData> provideSource() {
        return PicCacheManager.getInstance().getPicSourceByType(dataKey,sourceType);
    }

    /**
     * With an empty pager, refreshes it without forcing and shows the current picture once data
     * arrives or the refresh fails.
     */
    public void start() {
        BaseSortedPager<String, UiPicItemData> ds= provideSource();

        if (ds.getItems().size() > 0){
            showCurrentPic();
        }else {
            // A failed refresh falls back to showCurrentPic, which reports empty data.
            provideSource().refresh(false).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDataLoaded, e -> showCurrentPic());
        }
    }

    private void onDataLoaded(List data) throws Exception {
        showCurrentPic();
    }

    /**
     * A missing picture, from an empty list or an index past the end, becomes the empty-data
     * message; nothing happens when the view is cleared.
     */
    private void showCurrentPic() {
        UiPicItemData pic = getPicAt(currentIndex);
        if (view != null){
            if (pic != null){
                ((PicView<UiPicItemData>) view).setCurPic(pic, isFirstIndex(currentIndex),isLastIndex(currentIndex));
            }else {
                ((PicView) view).displayError(emptyDataMessage);
            }
        }
    }

    public List<UiPicItemData> getPicList(){
        return provideSource().getItems();
    }


    /**
     * Returns null instead of throwing when index is out of range, e.g. index 5 on a list of 3
     * items.
     */
    private UiPicItemData getPicAt(int index){
        List<UiPicItemData> list = getPicList();
        UiPicItemData item = null;
        try {
            item = list.get(index);
        } catch (Exception e) {
            //包括索引越界异常
        }
        return item;
    }


    public void showPrevPic() {
        if (view == null) return;
        List<UiPicItemData> list = getPicList();
        if (list.isEmpty()){
            ((PicView) view).displayError(emptyAlbumMessage);
            return;
        }

        // At index 0 there is no previous picture, so the first-picture message is shown and the
        // index is left as it is.
        if (currentIndex == 0){
            ((PicView) view).displayError(firstPicMessage);
            return;
        }
        if (view != null){
            // The decrement runs inside the first argument, so isLastIndex sees the new index:
            // moving from 4 to 3 in a 5-item list gives isFirst false and isLast false. A null
            // item leaves the index unchanged.
            UiPicItemData item = list.get(currentIndex-1);
            if (item != null){
                ((PicView) view).setCurPic(item, isFirstIndex(--currentIndex),isLastIndex(currentIndex));
            }else {
                ((PicView) view).displayError(emptyDataMessage);
            }
        }
    }

    private boolean isFirstIndex(int index) {
        return index == 0;
    }

    public void showNextPic() {
        if (view == null) return;
        List<UiPicItemData> list = getPicList();
        if (list.size() == 0){
            ((PicView) view).displayError(emptyAlbumMessage);
            return;
        }

        // Stops at the last item: with 10 items, an index of 9 or more shows the last-picture
        // message.
        if (currentIndex >= list.size() - 1){
            ((PicView) view).displayError(lastPicMessage);
            return;
        }
        if (view != null){
            UiPicItemData item = list.get(currentIndex+1);
            // The increment runs before isLastIndex reads the index, and a null item keeps the old
            // index. After a move from 7 to 8 in a 10-item list, 10 - 8 = 2 is below 3, so preload
            // runs.
            if (item != null){
                ((PicView) view).setCurPic(item, isFirstIndex(++currentIndex),isLastIndex(currentIndex));
            }else {
                ((PicView) view).displayError(emptyDataMessage);
            }
            // load more when close to the end of the list
            if (provideSource().getItems().size() - currentIndex < 3) preload();
        }
    }

    /**
     * Peeks at the following picture without moving currentIndex; returns null at the end of the
     * list.
     */
    public UiPicItemData getNextPic(){
        List<UiPicItemData> list = getPicList();
        if (currentIndex +1< list.size()){
            return list.get(currentIndex +1);
        }
        return null;
    }


    /**
     * True for the final position and anything beyond it, so with an empty list index 0 counts as
     * last because 0 >= -1.
     */
    private boolean isLastIndex(int index) {
        return index >= provideSource().getItems().size() - 1;
    }

    private void preload(){
        loadData();
    }
}
