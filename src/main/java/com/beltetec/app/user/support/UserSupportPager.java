/*
 * Supplies pages of support-ranking entries for one user: the base SimpleLoader calls fetchPage
 * with a page index, and this forwards it with the page size to the API.
 */
package com.beltetec.app.user.support;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.list.SimpleLoader;
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;

import java.io.IOException;
import java.util.List;

public class UserSupportPager extends SimpleLoader<UserSupportData> {

    private String userId;

    public UserSupportPager(String userId) {
        // 20 goes to the base loader's constructor; fetchPage reads the size back through
        // getPageSize().
        super(20);
        this.userId = userId;

    }

    @Override
    protected List<UserSupportData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getUserSupportRank(userId,pageIndex,
                getPageSize());
    }
}
