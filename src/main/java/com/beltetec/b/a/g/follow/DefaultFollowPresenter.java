/*
 * Follow-list presenter whose pager is a FollowPager, built on the first getSource call and then
 * reused from the inherited followSource field.
 */
package com.beltetec.b.a.g.follow;

import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.b.a.f.follow.FollowPager;
import com.beltetec.b.a.f.follow.FollowPagerBase;

public class DefaultFollowPresenter extends UserFollowListPresenter {
    public DefaultFollowPresenter(FollowView<UiUserFollowData> view) {
        super(view);
    }

    @Override
    public FollowPagerBase getSource() {
        if (null == followSource) {
            followSource = new FollowPager();
        }
        return followSource;
    }
}
