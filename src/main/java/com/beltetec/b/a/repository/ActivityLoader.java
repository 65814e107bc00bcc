/*
 * Supplies the activity list to the shared list pager: each fetch makes one blocking API call and
 * returns its result unchanged.
 */
package com.beltetec.b.a.repository;

import com.beltetec.network.api.HaoduoApi;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;

import java.io.IOException;
import java.util.List;

public class ActivityLoader extends BaseListPager<CbActivityData> {

    @Override
    public List<CbActivityData> fetch() throws IOException {
        return HaoduoApi.getActivityList();
    }

}
