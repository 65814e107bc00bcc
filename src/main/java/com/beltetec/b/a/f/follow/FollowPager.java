/*
 * Loads fans a page at a time, and takes conversion, page size and follow actions from its base.
 */
package com.beltetec.b.a.f.follow;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.FriendApi;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;

import java.io.IOException;

public class FollowPager extends FollowPagerBase {
    @Override
    protected Page<CbUserFollowData> fetchPage(int page) throws IOException {
        // No user is named in this call, only the page number and the size.
        return FriendApi.getFans(page, getPageSize());
    }
}
