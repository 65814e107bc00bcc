/*
 * Pages friend activity, 10 items at a time, under one of three sorts whose value chooses what is
 * requested. Items are cached by sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class TrendPicPager extends BaseSortedPager<String, UiPicItemData> {
    public TrendPicPager(String name) {
        super(name);
        // Replaces the size of 20 set by the parent constructor.
        setPageSize(10);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The current sort's value names the feed types requested.
        return ContentApi.getFriendDynamics(getCurrentSort().getValue(),page, getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        // Built once, and TREND_ALL, as the first entry, is the default sort.
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.TREND_ALL,
                    PicSortType.TREND_NEW,
                    PicSortType.TREND_ANLI
            );
        }
        return sorts;
    }

    @Override
    public boolean setSort(PicSortType type) {
        if (type == null || !getSorts().contains(type)) {
            return false;
        }
        // Identity check: only the same sort object counts as current, so switchSort reloads for
        // any other listed sort.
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
