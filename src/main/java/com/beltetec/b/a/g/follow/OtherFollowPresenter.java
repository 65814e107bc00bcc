/*
 * Follow-list presenter backed by a UserScopedFollowPager for the user id given at construction.
 */
package com.beltetec.b.a.g.follow;

import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.b.a.f.follow.FollowPagerBase;
import com.beltetec.b.a.f.follow.UserScopedFollowPager;

public class OtherFollowPresenter extends UserFollowListPresenter {
    private String userId;
    public OtherFollowPresenter(FollowView<UiUserFollowData> view,String userId) {
        super(view);
        this.userId=userId;
    }

    @Override
    public FollowPagerBase getSource() {
        // Built on first use from the stored userId; every later list or follow call gets this
        // same instance.
        if (null == followSource) {
            followSource = new UserScopedFollowPager(userId);
        }
        return followSource;
    }
}
