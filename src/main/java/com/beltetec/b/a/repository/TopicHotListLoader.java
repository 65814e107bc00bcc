/*
 * Pages through collected topics, named by the key given to the constructor, with a fixed set of
 * three sort types. Each loaded item is cached by its sort id.
 */
package com.beltetec.b.a.repository;

import android.text.TextUtils;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class TopicHotListLoader extends BaseSortedPager<String, UiTopicItemData> {
    public TopicHotListLoader(String key, int pageSize) {
        super(key);
        setPageSize(pageSize);
    }

    @Override
    protected List<UiTopicItemData> loadPage(int page) throws IOException {
        // An empty or null name fetches the collected topics through getCollectedTopics. Any other
        // name is passed to getHisCollectTopics with the same page and page size.
        if (TextUtils.isEmpty(getName())) {
            return ContentApi.getCollectedTopics(page, getPageSize());
        }
        else {
            return ContentApi.getHisCollectTopics(getName(), page, getPageSize());
        }
    }

    @Override
    public List<PicSortType> getSorts() {
        // Built once and then reused, so the order NEW, HOT, SUB is the same on every call.
        if (sorts == null) {
            sorts = Arrays.asList(
                PicSortType.GROUP_NEW,
                PicSortType.GROUP_HOT,
                PicSortType.GROUP_SUB
            );
        }
        return sorts;
    }

    @Override
    protected void cacheItem(UiTopicItemData item) {
        if (item == null) {
            return;
        }
        // Items are keyed by getSortId, so an item with a repeated sort id replaces the earlier
        // one. Null items are skipped.
        cache.put(item.getSortId(), item);
    }
}
