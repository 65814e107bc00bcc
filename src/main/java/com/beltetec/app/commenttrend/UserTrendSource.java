/*
 * TrendSource that pages one user's trends via TrendApi.getUserTrendList, with the user id fixed
 * at construction and the page size of 15 inherited from TrendSource.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

import java.io.IOException;

public class UserTrendSource extends TrendSource {
    private String userId;

    public UserTrendSource(String userId) {
        this.userId = userId;
    }

    @Override
    protected Page<TrendData> fetchPage(int pageIndex) throws IOException {
        return TrendApi.getUserTrendList(userId, pageIndex, getPageSize());
    }
}
