/*
 * List view callbacks plus follow and unfollow outcomes, for follow-list screens.
 */
package com.beltetec.b.a.g.follow;

public interface FollowView<T> extends PagedDataView<T> {
    void followError(Throwable throwable);

    void followOk(String userId, boolean isFollow);
}
