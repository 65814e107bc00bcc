/*
 * Reads the detail of one cosplay user whose id is fixed at construction, and sends support
 * comments to a coser. getUserInfo keeps the last converted detail in memory and returns it until
 * a refresh is asked for. getUserInfoAsync runs the same lookup on the io scheduler.
 */
package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.network.api.CosplayApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;
import com.beltetec.librxjava.NoArgSubscribe;

import java.io.IOException;

public class CosplayUserRepository extends BaseModel {
    private String userId;

    public CosplayUserRepository(String userId) {
        this.userId = userId;
    }

    /**
     * Static, so it needs no instance. The request runs on the io scheduler once subscribed.
     */
    public static io.reactivex.Observable<CbCosplaySupportComment> supportComment(final String coserId,
                                                                  final SupportItem item,
                                                                  final String message) {
        return io.reactivex.Observable.create(new NoArgSubscribe<CbCosplaySupportComment>() {
            @Override
            public CbCosplaySupportComment compute() throws Exception {
                return CosplayApi.supportCoser(coserId, item, message);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Last result of getUserInfo. While it is null, including after a fetch whose conversion gave
     * null, the next call fetches again.
     */
    private AuthorInfo cachedUserInfo;

    public io.reactivex.Observable<AuthorInfo> getUserInfoAsync(final boolean isRefresh) {
        return io.reactivex.Observable.create(new NoArgSubscribe<AuthorInfo>() {
            @Override
            public AuthorInfo compute() throws Exception {
                return getUserInfo(isRefresh);
            }
        }).subscribeOn(Schedulers.io());
    }

    public AuthorInfo getUserInfo(boolean refresh) throws IOException {
        // Example: two calls to getUserInfo(false) make one request. getUserInfo(true) always
        // makes a request and replaces the cached value.
        if (refresh == false && cachedUserInfo != null) return cachedUserInfo;
        cachedUserInfo = ChangeUtils.changeOrNull(CosplayApi.getCosplayDetail(userId));
        return cachedUserInfo;
    }
}
