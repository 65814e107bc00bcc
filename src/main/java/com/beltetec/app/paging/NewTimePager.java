/*
 * Pages the newest pictures and offers NEW_TIME and NEW_HD as sorts, caching items by sort value.
 * Sort changes compare by identity.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NewTimePager extends BaseSortedPager<String, UiPicItemData> {
    public NewTimePager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The current sort is not sent, so switching between the two sorts reloads the same
        // request from page 0.
        return ContentApi.getNewPics(page,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.NEW_TIME,
                    PicSortType.NEW_HD
            );
        }
        return sorts;
    }

    @Override
    public boolean setSort(PicSortType type) {
        if (type == null || !getSorts().contains(type)) {
            return false;
        }
        // Identity check: only the very same sort object counts as current, where the parent
        // compares values.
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
