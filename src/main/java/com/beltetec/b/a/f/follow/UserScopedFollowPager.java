/*
 * Loads the follow list of the user given by userKey, a page at a time. The key sits in a
 * protected field so that a subclass can fetch another list for the same user.
 */
package com.beltetec.b.a.f.follow;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.FriendApi;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;

import java.io.IOException;

public class UserScopedFollowPager extends FollowPagerBase {
    protected String userKey;

    public UserScopedFollowPager(String userKey) {
        // A null key is stored as given and later passed to each fetch.
        this.userKey = userKey;
    }

    @Override
    protected Page<CbUserFollowData> fetchPage(int page) throws IOException {
        return FriendApi.getHisFollows(userKey, page, getPageSize());
    }
}
