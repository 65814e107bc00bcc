/*
 * Pages recommended pictures for the given name under the single NEW_HD sort, caching items by
 * sort value.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NewHotPager extends BaseSortedPager<String, UiPicItemData> {
    public NewHotPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // The name, page number and size are sent, and the sort is not.
        return ContentApi.getRecommendedPics(getName(),page, getPageSize());
    }

    @Override
    public Observable<List<UiPicItemData>> refresh(boolean refresh) {


        // Adds nothing over the parent's refresh.
        return super.refresh(refresh);
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            // With NEW_HD as the only entry, setSort always returns false: any other type is
            // rejected and NEW_HD is already current, so switchSort always emits an error.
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
