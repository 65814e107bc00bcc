/*
 * Pages the follow list through PageLoader, 20 per page. ChangeUtils turns each fetched page of
 * raw follow records into UI items. Follow and unfollow are also offered as Observables run on the
 * io scheduler, and subclasses change which list loads by overriding fetchPage alone.
 */
package com.beltetec.b.a.f.follow;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.PageLoader;
import com.beltetec.network.api.FriendApi;
import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

public class FollowPagerBase extends PageLoader<UiUserFollowData, CbUserFollowData> {
    public FollowPagerBase() {
        // Subclasses use the default constructor, so they also get pages of 20.
        super(20);
    }

    @Override
    protected List<UiUserFollowData> convert(List<CbUserFollowData> list) {
        return ChangeUtils.changeAll(list);
    }

    @Override
    protected Page<CbUserFollowData> fetchPage(int page) throws IOException {
        return FriendApi.getFollows(page, getPageSize());
    }

    /**
     * 关注用户
     */
    public Observable<String> follow(final String userId) {
       // Each subscription sends the request on an io thread and emits the user id after it
       // returns.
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
