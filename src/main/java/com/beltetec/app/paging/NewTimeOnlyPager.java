/*
 * Pages random pictures with NEW_TIME as the only sort and caches each item under its sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NewTimeOnlyPager extends BaseSortedPager<String, UiPicItemData> {
    public NewTimeOnlyPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // Sends only the page and size, so the sort and name play no part in the request.
        return ContentApi.getRandomPics(page,getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        // With one entry, setSort accepts nothing new, because NEW_TIME is already the default
        // current sort.
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.NEW_TIME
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
