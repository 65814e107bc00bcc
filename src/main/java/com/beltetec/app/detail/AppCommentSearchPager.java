/*
 * Pages through the replies under one app comment and offers two single-shot requests: posting a
 * reply and loading the comment itself. All three use the id given to the constructor. Paged
 * loading goes through fetchPage as the base loader calls it, while the two Observable methods
 * make their network call only when subscribed, on the io scheduler.
 */
package com.beltetec.app.detail;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.PromotionApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.haoduo.request.data.uidata.v.Reply;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class AppCommentSearchPager extends FixedPagedLoader<Reply> {
    private String appId;

    public AppCommentSearchPager(String id) {
        super(20);
        appId = id;
    }

    @Override
    protected Page<Reply> fetchPage(int index) throws IOException {
        // Forwards the base loader's page index and page size unchanged to the API, together with
        // the stored id.
        return PromotionApi.getAppCommentChildren(appId,index,getPageSize());
    }

    /**
     * 提交回复
     */
    public Observable<Reply> addReply(String content){
        // Posts a reply to the app comment; the request runs on a worker scheduler.
        return Observable.just(appId)
                .subscribeOn(Schedulers.io())
                .map(id-> PromotionApi.addAppCommentChild(id,content));
    }

    public Observable<Post> fetchSummary(){
        // Observable.just rejects null in RxJava 2, so a null id fails here at call time rather
        // than inside the stream.
        return Observable.just(appId)
                .subscribeOn(Schedulers.io())
                .map(id-> PromotionApi.getAppCommentInfo(id));
    }
}
