/*
 * Supplies PagedPresenter with a GroupTagTopicList built for one tag id at construction, and
 * destroys that list when the presenter is destroyed.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.DataSourceProvider;
import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.app.paging.GroupTagTopicList;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class TopicSourcePresenter extends PagedPresenter implements DataSourceProvider {

    private GroupTagTopicList source;

    public TopicSourcePresenter(PagedListView<UiTopicItemData> view, String tagId) {
        super(view);
        source = new GroupTagTopicList(tagId);
    }

    @Override
    public BaseSortedPager<String, UiTopicItemData> provideSource() {
        // Returns the same instance on every call for the presenter's lifetime, including after
        // releaseSource.
        return source;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the list is destroyed.
        super.onDestroy();
        releaseSource();
    }

    @Override
    public void releaseSource() {
        if (source != null) {
            source.onDestroy();
        }
    }
}
