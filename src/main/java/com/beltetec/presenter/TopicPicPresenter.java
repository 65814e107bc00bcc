/*
 * Supplies a PagedPresenter with the picture pager that the PicCacheManager singleton keeps for
 * one topic.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class TopicPicPresenter extends PagedPresenter<String, UiPicItemData,PagedListView<UiPicItemData>> {
    private UiTopicItemData topic;

    public TopicPicPresenter(PagedListView<UiPicItemData>  listView,UiTopicItemData topic) {
        super(listView);
        this.topic = topic;
    }

    @Override
    public BaseSortedPager<String, UiPicItemData> provideSource() {
        // Looked up on every call and not kept; this class does not remove the cached pager when
        // destroyed.
        return  PicCacheManager.getInstance().getPicSource(topic);
    }

}
