/*
 * Pages ranked topic lists, 18 items per request, ordered by the current sort. It reuses the
 * parent's topic-type key and item caching but swaps in the group sorts and the rank endpoint.
 */
package com.beltetec.app.paging;

import com.beltetec.app.cache.topic.TopicType;
import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class GroupTopicList extends IpTopicList{


    public GroupTopicList(TopicType topicType) {
        super(topicType);
        setPageSize(18);
    }

    @Override
    protected List<UiTopicItemData> loadPage(int pageNum) throws IOException {
        return ContentApi.getIpTopicsByRank(getCurrentSort().getValue(), pageNum,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if(sorts == null){
            // The first call creates the list; later calls reuse it.
            sorts = Arrays.asList(PicSortType.GROUP_NEW, PicSortType.GROUP_HOT);
        }
        return sorts;
    }

}
