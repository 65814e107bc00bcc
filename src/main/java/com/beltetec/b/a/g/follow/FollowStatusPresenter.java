/*
 * Follow-list presenter backed by a NamedFollowPager for the user id given at construction.
 */
package com.beltetec.b.a.g.follow;

import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.b.a.f.follow.FollowPagerBase;
import com.beltetec.b.a.f.follow.NamedFollowPager;

public class FollowStatusPresenter extends UserFollowListPresenter {
    private String userId;

    public FollowStatusPresenter(FollowView<UiUserFollowData> view, String userId) {
        super(view);
        this.userId = userId;
    }

    @Override
    public FollowPagerBase getSource() {
        // Built on first use and returned as is afterwards, so every list and follow request
        // shares one pager.
        if (null == followSource) {
            followSource = new NamedFollowPager(userId);
        }
        return followSource;
    }
}
