/*
 * Loads mall groups in a single unpaged request: fetch always passes the fixed arguments 0 and 20
 * to MallApi.getFavorites.
 */
package com.beltetec.lib.core.repository.mall;

import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;
import com.beltetec.network.api.MallApi;
import com.beltetec.app.paging.BaseListPager;

import java.io.IOException;
import java.util.List;

public class MallGroupPager extends BaseListPager<CbMallGroup> {

    @Override
    public List<CbMallGroup> fetch() throws IOException {
        return MallApi.getFavorites(0, 20);
    }
}
