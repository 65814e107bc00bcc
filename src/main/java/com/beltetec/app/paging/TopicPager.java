/*
 * Pages topic entries for the given name, 18 at a time, with no sorts and no cache entries.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicPager extends BaseSortedPager<String, UiTopicItemData> {
    public TopicPager(String name) {
        super(name);
        // Replaces the size of 20 set by the parent constructor.
        setPageSize(18);
    }

    @Override
    protected List<UiTopicItemData> loadPage(int page) throws IOException {
        return ContentApi.getPicTopicList(getName(),page, getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
       // Returns a new empty list on each call, so getCurrentSort and setSort with a non-null type
       // fail on this pager.
       return  new ArrayList<PicSortType>();
    }

    /**
     * Adds nothing to the cache, so indexOfItem always returns 0 here.
     */
    @Override
    protected void cacheItem(UiTopicItemData cbItemData) {

    }

}
