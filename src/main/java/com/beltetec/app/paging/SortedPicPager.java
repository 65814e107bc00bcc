/*
 * Pages pictures for the given name under a time or hot sort chosen at construction, sending that
 * sort with every request and caching items by sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SortedPicPager extends BaseSortedPager<String, UiPicItemData> {
    public SortedPicPager(String name,PicSortType type) {
        super(name);
        // A null or unlisted type leaves currentSort null, so the first getCurrentSort falls back
        // to NEW_TIME. Passing NEW_TIME also returns false, with the same result.
        setSort(type);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The name and the current sort's value both go into each request.
        return ContentApi.getIpImages(getName(),getCurrentSort().getValue(),page,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.NEW_TIME,
                    PicSortType.NEW_HOT
            );
        }
        return sorts;
    }

    @Override
    public boolean setSort(PicSortType type) {
        if (type == null || !getSorts().contains(type)) {
            return false;
        }
        // Compares by identity, so only the same sort object counts as current.
        if (getCurrentSort() == type) {
            return false;
        }
        currentSort = type;
        return true;
    }

    @Override
    protected void cacheItem(UiPicItemData cbItemData) {
        if (cbItemData == null) {
            return;
        }
        cache.put(cbItemData.getSortValue(), cbItemData);
    }

}
