/*
 * Receives the result of a follow or unfollow request for a user id.
 */
package com.beltetec.b.a.g.follow;

public interface FollowCallback {
    void followError(Throwable throwable);

    void followOk(String userId, boolean isFollow);
}
