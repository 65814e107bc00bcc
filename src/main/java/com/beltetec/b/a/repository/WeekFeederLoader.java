/*
 * Loads the taste VIP user list for BasePagedPager at twenty per page. It passes the page index
 * and page size straight to ContentApi.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BasePagedPager;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;

import java.io.IOException;
import java.util.List;

public class WeekFeederLoader extends BasePagedPager<CbWeekFeederData> {
    public WeekFeederLoader() {
        super(20);
    }

    @Override
    protected List<CbWeekFeederData> loadPage(int page) throws IOException {
        return ContentApi.getTasteVipUsers(page, getPageSize());
    }
}
