/*
 * Pages through the top-level comments of one app and adds two one-off requests: submitting a new
 * comment and fetching the app's detail data. All three use the id passed to the constructor. The
 * Observable methods make their API call on the io scheduler once subscribed, and an exception
 * thrown by the call reaches the subscriber's onError.
 */
package com.beltetec.app.detail;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.PromotionApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppDetailData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.uidata.v.Post;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class AppCommentSubmitter extends FixedPagedLoader<Post> {
    private String appId;

    public AppCommentSubmitter(String id) {
        super(20);
        appId = id;
    }

    @Override
    protected Page<Post> fetchPage(int index) throws IOException {
        return PromotionApi.getAppComments(appId,index,getPageSize());
    }

    /**
     * 提交评论
     */
    public Observable<Post> submitComment(final CbCommentCommitData commit){
        // The id is set on the caller's object right away, before any subscription, so the passed
        // commit is modified even if the returned Observable is never subscribed.
        commit.setApk_id(appId);
        return Observable.just(commit)
                .subscribeOn(Schedulers.io())
                .map(item-> PromotionApi.addAppComment(item));
    }

    /**
     * 获取汇总信息
     */
    public Observable<CbAppDetailData> fetchDetail(){
        return Observable.just(appId)
                .subscribeOn(Schedulers.io())
                .map(id-> PromotionApi.getPromotionAppInfo(id));
    }

}
