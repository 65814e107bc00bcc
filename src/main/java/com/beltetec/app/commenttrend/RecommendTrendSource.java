/*
 * TrendSource whose pages come from TrendApi.getMyTrendList instead of the general trend list,
 * keeping the page size set by TrendSource's constructor.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

import java.io.IOException;

public class RecommendTrendSource extends TrendSource {
    @Override
    protected Page<TrendData> fetchPage(int pageIndex) throws IOException {
        return TrendApi.getMyTrendList(pageIndex, getPageSize());
    }
}
