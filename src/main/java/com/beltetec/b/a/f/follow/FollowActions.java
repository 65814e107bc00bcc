/*
 * Wraps follow and unfollow calls for a user id in Observables that run on the io scheduler when
 * subscribed. Each emits the same user id once the call returns, so the subscriber knows which
 * user changed.
 */
package com.beltetec.b.a.f.follow;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.network.api.FriendApi;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

public class FollowActions extends BaseModel {
    /**
     * 关注用户
     */
    public Observable<String> follow(final String userId) {
       // Nothing is sent until subscription, and each new subscription sends the request again.
       return  Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                FriendApi.addFollow(userId);
                return  userId;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> unfollow(final String userId) {
        return  Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                FriendApi.cancelFollow(userId);
                return  userId;
            }
        }).subscribeOn(Schedulers.io());

    }
}
