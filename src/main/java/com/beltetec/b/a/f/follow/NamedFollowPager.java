/*
 * Loads the fans of the user given by userKey, a page at a time, with the conversion and follow
 * actions of its base.
 */
package com.beltetec.b.a.f.follow;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.FriendApi;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;

import java.io.IOException;

public class NamedFollowPager extends UserScopedFollowPager {
    public NamedFollowPager(String userKey) {
        super(userKey);
    }

    @Override
    protected Page<CbUserFollowData> fetchPage(int page) throws IOException {
        // Reads userKey from the parent field, so that field must be set before a page is fetched.
        return FriendApi.getHisFans(userKey, page,getPageSize());
    }
}
