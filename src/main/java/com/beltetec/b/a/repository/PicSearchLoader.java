/*
 * Pages picture search results for BaseSortedPager, keyed by the keyword given to the constructor.
 * Each page request sends the current filter config. Sorting is not offered: getSorts throws and
 * switchSort emits an error. applyFilter replaces the filter and calls the pager's onDestroy.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.ContentApi;
import com.beltetec.network.error.NetworkException;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.List;

public class PicSearchLoader extends BaseSortedPager<String, UiPicItemData> {
    /**
     * Null until applyFilter sets it; loadPage passes it on as it is, null included.
     */
    private CbSearchConfigData filterConfig;

    public PicSearchLoader(String keyword) {
        super(keyword);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        return ContentApi.filterPics(page, getPageSize(), filterConfig);
    }

    @Override
    public List<PicSortType> getSorts() {
        // Callers must not rely on this method, because it always throws.
        throw new RuntimeException("NO SUPPORT_RANK");
    }

    @Override
    public io.reactivex.Observable<List<UiPicItemData>> switchSort(PicSortType sortType) {
        return io.reactivex.Observable.error(new NetworkException("SUPPORT_RANK", 3));
    }

    @Override
    protected void cacheItem(UiPicItemData item) {
        if (item == null) return;
        // Items are cached under their sort value, and null items are skipped.
        cache.put(item.getSortValue(), item);
    }

    public boolean applyFilter(CbSearchConfigData filter) {
        filterConfig = filter;
        // onDestroy is called after the filter is swapped. The return value is true only when a
        // non-null filter was applied.
        onDestroy();
        return filterConfig != null;
    }
}
