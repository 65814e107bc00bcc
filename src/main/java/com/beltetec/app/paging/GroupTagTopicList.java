/*
 * Pages topic lists for one tag, requesting 18 items per page from ContentApi.getIpTopics with the
 * tag and the current sort, and offering the group sort pair in place of the parent's time and
 * popularity sorts.
 */
package com.beltetec.app.paging;

import com.beltetec.app.cache.topic.TopicType;
import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class GroupTagTopicList extends IpTopicList{


    private String tag;

    public GroupTagTopicList(String tag) {
        super(TopicType.IP_TOPICS);
        setPageSize(18);
        this.tag = tag;
    }

    @Override
    protected List<UiTopicItemData> loadPage(int pageNum) throws IOException {
        return ContentApi.getIpTopics(tag,getCurrentSort().getValue(),pageNum,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        // The list is built once and kept in the inherited field, so later calls return the same
        // fixed-size list.
        if(sorts == null){
            sorts = Arrays.asList(PicSortType.GROUP_NEW, PicSortType.GROUP_HOT);
        }
        return sorts;
    }
}
