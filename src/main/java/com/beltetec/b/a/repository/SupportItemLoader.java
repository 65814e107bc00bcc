/*
 * Supplies the support items to the list pager with one blocking API call per fetch, returned
 * unchanged.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.CosplayApi;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;

import java.io.IOException;
import java.util.List;

public class SupportItemLoader extends BaseListPager<SupportItem> {
    @Override
    public List<SupportItem> fetch() throws IOException {
        return CosplayApi.getSupportItems();
    }
}
