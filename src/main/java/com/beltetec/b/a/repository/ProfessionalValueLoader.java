/*
 * Loads the weekly VIP taste ranking for BasePagedPager, twenty entries per page. loadPage passes
 * the page index and the pager's page size straight to ContentApi.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BasePagedPager;
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;

import java.io.IOException;
import java.util.List;

public class ProfessionalValueLoader extends BasePagedPager<CbProfessionalValue> {
    public ProfessionalValueLoader() {
        super(20);
    }

    @Override
    protected List<CbProfessionalValue> loadPage(int page) throws IOException {
        return ContentApi.getVipTasteWeekRanking(page, getPageSize());
    }
}
