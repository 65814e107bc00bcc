/*
 * Fills the list pager with support items from a single ApiRequests.getSupportItems call. No page
 * number or size is passed.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;

import java.io.IOException;
import java.util.List;

public class SupportItemLoader2 extends BaseListPager<SupportItem> {
    @Override
    public List<SupportItem> fetch() throws IOException {
        return ApiRequests.getSupportItems();
    }
}
