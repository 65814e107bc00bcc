package com.beltetec.b.a.f.follow;

import com.beltetec.app.paging.BaseModel;
import com.beltetec.network.api.FriendApi;
import com.beltetec.librxjava.NoArgSubscribe;

import f.a.i_2;

/**
 * Follow and unfollow without a pager, for screens that need the actions but no list.
 */
public class FollowActions extends BaseModel {
    /**
     * 关注用户
     */
    public i_2<String> follow(final String userId) {
       // On success emits the same user id that was passed in; a failing addFollow call surfaces
       // as an error instead.
       return  i_2.c(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                String  str  =userId;
                FriendApi.addFollow(str);
                return  str;
            }
        }).A(f.a.w.a.b());
    }

    /**
     * Same shape as follow, but calls cancelFollow.
     */
    public i_2<String> unfollow(final String userId) {
        return  i_2.c(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                String  str  =userId;
                FriendApi.cancelFollow(str);
                return  str;
            }
        }).A(f.a.w.a.b());

    }
}
