/*
 * Pages the general topic list, sorted by time or popularity. The group lists extend this class
 * and override the request and the sort choices, and they keep its caching.
 */
package com.beltetec.app.paging;

import com.beltetec.app.cache.topic.TopicType;
import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.base.utils.base.StringUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class IpTopicList extends BaseSortedPager<String, UiTopicItemData> {

    public IpTopicList(TopicType topicType) {
        // The topic type's numeric code, turned into a string, becomes the pager's name.
        super(StringUtils.getOrDefault(String.valueOf(topicType.getCode()),"1"));
    }

    @Override
    protected List<UiTopicItemData> loadPage(int pageNum) throws IOException {
        return ContentApi.getTopics(getCurrentSort().getValue(),pageNum,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if(sorts == null){
            // The list is created lazily on the first call and reused afterwards.
            sorts = Arrays.asList(PicSortType.IP_TIME, PicSortType.IP_HOT);
        }
        return sorts;
    }

    @Override
    protected void cacheItem(UiTopicItemData item) {
        if (item == null) {
            return;
        }
        // Items are indexed by sort id; null items are skipped.
        cache.put(item.getSortId(),item);
    }
}
