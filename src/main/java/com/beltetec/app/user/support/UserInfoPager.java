/*
 * Loads the ranking entries for one user in a single request; fetch takes no page index, so the
 * whole list comes back at once, and UserInfoPresenter drives it through loadAsync.
 */
package com.beltetec.app.user.support;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;

import java.io.IOException;
import java.util.List;

public class UserInfoPager extends BaseListPager<UserInfoData> {

    private String userId;

    public UserInfoPager(String userId) {
        this.userId = userId;
    }

    @Override
    public List<UserInfoData> fetch() throws IOException {
        return ApiRequests.getUserRank(userId);
    }
}
