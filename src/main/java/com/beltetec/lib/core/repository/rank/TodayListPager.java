/*
 * Pages a picture rank list through ContentApi.getPicSelectionRank, always sending the sort spec
 * "today,desc". It offers callers no selectable sorts, since getSorts returns an empty list.
 */
package com.beltetec.lib.core.repository.rank;

import com.beltetec.haoduo.request.data.uidata.CountStats;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseSortedPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TodayListPager extends BaseSortedPager<String, CountStats> {

    public TodayListPager() {
        super("");
    }

    @Override
    protected void cacheItem(CountStats item) {

    }

    @Override
    protected List<CountStats> loadPage(int pageIndex) throws IOException {
      return   ContentApi.getPicSelectionRank(pageIndex, getPageSize(), "today,desc");
    }

    @Override
    public List<PicSortType> getSorts() {
        // A new empty list on each call, so callers that add to it do not affect later calls.
        return new ArrayList<>();
    }
}
