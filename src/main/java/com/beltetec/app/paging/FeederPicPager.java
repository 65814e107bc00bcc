/*
 * Pages picture items for a feed under a time or hot sort and caches each item under its sort
 * value, so indexOfItem can find it.
 */
package com.beltetec.app.paging;

import com.beltetec.network.api.ContentApi;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FeederPicPager extends BaseSortedPager<String, UiPicItemData> {
    public FeederPicPager(String name) {
        super(name);
    }

    @Override
    protected List<UiPicItemData> loadPage(int page) throws IOException {
        // When the current sort is FEEDER_TEXT, a separate text-list call is made with fixed
        // arguments. Any other sort sends its value to the recommend call.
        if(getCurrentSort()==PicSortType.FEEDER_TEXT){
                      return  ContentApi.getTextPicList("5","2",page,getPageSize());
        }
         return ContentApi.getRecommendWallPics(getCurrentSort().getValue(), page, getPageSize());
    }

    @Override
    public List<PicSortType> getSorts() {
        if (sorts == null) {
            sorts = Arrays.asList(
                    PicSortType.FEEDER_TIME,
                    PicSortType.FEEDER_HOT
            );
        }
        return sorts;
    }

    @Override
    protected void cacheItem(UiPicItemData cbItemData) {
        if (cbItemData == null) {
            return;
        }
        // Items with the same sort value replace each other in the cache, so the one loaded last
        // wins.
        cache.put(cbItemData.getSortValue(), cbItemData);
    }
}
