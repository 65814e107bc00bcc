/*
 * Backs a search result list. The search text given to the constructor is handed to the base
 * pager, and each page request searches with getName(), offering time and popularity sorts.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

//搜索
public class IdTopicList extends BaseSortedPager<String,UiTopicItemData> {

    public IdTopicList(String text) {
        super(text);
    }

    @Override
    protected List<UiTopicItemData> loadPage(int pageNum) throws IOException {
        return ContentApi.searchTopics(getName(),pageNum,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if(sorts == null){
            sorts = Arrays.asList(PicSortType.IP_TIME, PicSortType.IP_HOT);
        }
        return sorts;
    }

    @Override
    public void cacheItem(UiTopicItemData item) {
        // Null items are skipped; the rest are stored in the inherited cache keyed by their sort
        // id.
        if(item == null){
            return;
        }
        cache.put(item.getSortId(),item);
    }

}
