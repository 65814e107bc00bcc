/*
 * Pages topic pictures for the given name under a time, hot or subscribe sort, caching each item
 * under its sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class IpPicPager extends BaseSortedPager<String, UiPicItemData> {
    public IpPicPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The name and the current sort's value go with every page request, so after switchSort
        // the reload asks in the new order.
        return ContentApi.getTopicPics(page, getPageSize(), getName(),getCurrentSort().getValue());
    }

    @Override
    public List<PicSortType> getSorts() {
        // The list is built on the first call and kept, and its first entry, IP_TIME, is the
        // default sort.
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.IP_TIME,
                    PicSortType.IP_HOT,
                    PicSortType.IP_SUBCRIBE
            );
        }
        return sorts;
    }

    @Override
    public void cacheItem(UiPicItemData cbItemData) {
        if (cbItemData == null) {
            return;
        }
        cache.put(cbItemData.getSortValue(), cbItemData);
    }

}
