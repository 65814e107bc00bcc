/*
 * Pages search results for the given name, caching items by sort value, and has no sort support.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.network.error.NetworkException;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

public class RankDetailPager extends BaseSortedPager<String, UiPicItemData> {
    public RankDetailPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        return ContentApi.searchPics(getName(),page, getPageSize());
    }

    @Deprecated
    @Override
    public List<PicSortType> getSorts() {
        // getSorts always throws, so any call to getCurrentSort or setSort with a non-null type
        // throws as well. loadPage never reads the sort.
        throw new RuntimeException("NO SUPPORT_RANK");
    }

    @Override
    public Observable<List<UiPicItemData>> switchSort(PicSortType type) {
        // Fails with code 3 without calling setSort, which would reach the throwing getSorts.
        return  Observable.error(new NetworkException("SUPPORT_RANK", 3));
    }

    @Override
    public void cacheItem(UiPicItemData cbItemData) {
        if (cbItemData == null) {
            return;
        }
        cache.put(cbItemData.getSortValue(), cbItemData);
    }

}
