/*
 * Pages results for one query through MallApi.getFavoriteCategories, using the page size set in
 * the constructor. The query cannot change after construction, so a different search needs a new
 * pager.
 */
package com.beltetec.lib.core.repository.mall;

import com.beltetec.haoduo.request.data.uidata.ProductSettings;
import com.beltetec.network.api.MallApi;
import com.beltetec.app.paging.BasePagedPager;

import java.io.IOException;
import java.util.List;

public class UserSearchPager extends BasePagedPager<ProductSettings> {
    private String query;

    public UserSearchPager(String query) {
        super(20);
        this.query = query;
    }

    @Override
    protected List<ProductSettings> loadPage(int pageIndex) throws IOException {
        return MallApi.getFavoriteCategories(query, pageIndex, getPageSize());
    }
}
