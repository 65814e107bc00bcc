/*
 * Pages through the cosplay list for PageLoader. fetchPage requests one page at the pager's page
 * size, which the constructor sets to 20, and convert turns the fetched items into UI data with
 * ChangeUtils.
 */
package com.beltetec.b.a.repository;

import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.CosplayApi;
import com.beltetec.app.paging.list.PageLoader;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplayListItem;
import com.beltetec.haoduo.request.data.uidata.UiCosplayData;

import java.io.IOException;
import java.util.List;

public class CosplayListLoader extends PageLoader<UiCosplayData, CbCosplayListItem> {

    public CosplayListLoader() {
        // Page size handed to PageLoader; fetchPage reads it back through getPageSize.
        super(20);
    }

    @Override
    protected Page<CbCosplayListItem> fetchPage(int page) throws IOException {
        return CosplayApi.getCosplayList(page, getPageSize());
    }

    @Override
    protected List<UiCosplayData> convert(List<CbCosplayListItem> cbCosplayListItems) {
        return ChangeUtils.changeAll(cbCosplayListItems);
    }
}
