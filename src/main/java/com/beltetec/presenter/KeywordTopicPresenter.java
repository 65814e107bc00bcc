/*
 * Feeds a PagedPresenter with topics matching one keyword through a TopicPager built in the
 * constructor, and destroys that pager when the presenter is destroyed.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.app.paging.TopicPager;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class KeywordTopicPresenter extends PagedPresenter<String, UiTopicItemData,PagedListView<UiTopicItemData>> {
    private TopicPager dataSource;

    public KeywordTopicPresenter(PagedListView<UiTopicItemData> listView,String keyword) {
        super(listView);
        // Built once here, so provideSource returns the same pager for the whole life of this
        // presenter.
        this.dataSource = new TopicPager(keyword);
    }

    @Override
    public BaseSortedPager<String, UiTopicItemData> provideSource() {
        return dataSource;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataSource != null)dataSource.onDestroy();
    }
}
