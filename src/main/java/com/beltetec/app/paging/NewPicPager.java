/*
 * Pages untagged pictures and offers NEW_TIME and NEW_HD as sorts, caching items by sort value.
 * Sort changes compare by identity rather than by value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NewPicPager extends BaseSortedPager<String, UiPicItemData> {
    public NewPicPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The current sort is not sent, so both sorts make the same request by page and size.
        return ContentApi.getNoTagPics(page,getPageSize());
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
        // Unlike the parent, this compares the sort objects by identity, not by their values.
        if (getCurrentSort() == type) {
            return false;
        }
        // Only the field changes here. switchSort in the parent does the reload after a true
        // result.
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
