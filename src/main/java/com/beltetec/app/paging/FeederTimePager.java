/*
 * Pages the history pictures for the name given to the constructor, 24 at a time. Time is its only
 * sort, and items are cached by sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FeederTimePager extends BaseSortedPager<String, UiPicItemData> {
    public FeederTimePager(String name) {
        super(name);
        // Replaces the size of 20 set by the parent constructor before any load can read
        // getPageSize.
        setPageSize(24);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The sort is not sent, only the name, the page number and the size.
        return ContentApi.getHisPics(getName(), page, getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.FEEDER_TIME
            );
        }
        return sorts;
    }

    @Override
    protected void cacheItem(UiPicItemData cbItemData) {
        if (cbItemData == null) {
            return;
        }
        cache.put(cbItemData.getSortValue(), cbItemData);
    }

}
