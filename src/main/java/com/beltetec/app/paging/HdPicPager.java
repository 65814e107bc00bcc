/*
 * Pages HD pictures with NEW_HD as the only sort and caches each item under its sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class HdPicPager extends BaseSortedPager<String, UiPicItemData> {
    public HdPicPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // Neither the name nor the sort is sent, so each page is asked for by number and size
        // alone.
        return ContentApi.getHdPics(page, getPageSize());
    }

    @Override
    public Observable<List<UiPicItemData>> refresh(boolean refresh) {
        return super.refresh(refresh);
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.NEW_HD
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
