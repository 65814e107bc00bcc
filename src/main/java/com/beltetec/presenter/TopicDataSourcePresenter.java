/*
 * Supplies a paged topic list to PagedPresenter by looking up the loader for its TopicType in the
 * PicCacheManager singleton. When the presenter is destroyed, it removes that loader from the
 * cache.
 */
package com.beltetec.presenter;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.cache.topic.TopicType;
import com.beltetec.app.base.DataSourceProvider;
import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class TopicDataSourcePresenter extends PagedPresenter implements DataSourceProvider {

    private TopicType source;

    public TopicDataSourcePresenter(PagedListView<UiTopicItemData> view, TopicType topicType) {
        super(view);
        this.source = topicType;
    }

    @Override
    public BaseSortedPager<String, UiTopicItemData> provideSource() {
        return PicCacheManager.getInstance().getTopicLoader(this.source);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and the loader is dropped from the cache after it.
        super.onDestroy();
        releaseSource();
    }

    @Override
    public void releaseSource() {
        PicCacheManager.getInstance().removeTopicLoader(this.source);
    }
}
