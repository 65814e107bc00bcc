/*
 * Supplies a PagedPresenter with a topic pager that the PicCacheManager singleton keys by search
 * keyword, and removes that pager from the manager on destroy.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class TopicPresenter extends PagedPresenter<String, UiTopicItemData,PagedListView<UiTopicItemData>> {
    private String keyword;

    public TopicPresenter(PagedListView listView,String keyword) {
        super(listView);
        this.keyword = keyword;
    }

    @Override
    public BaseSortedPager<String, UiTopicItemData> provideSource() {
        // Fetched fresh each time instead of cached in a field, so it reflects the manager's
        // current entry for keyword.
        return  PicCacheManager.getInstance().getOrCreateTopicSource(keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PicCacheManager.getInstance().removeTopicSource(keyword);
    }
}
