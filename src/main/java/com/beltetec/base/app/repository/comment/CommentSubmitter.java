/*
 * Sends likes and new comments as Observables that run their request on the io scheduler.
 * likeComment emits the id it changed. submitAnliComment picks an endpoint by type and emits the
 * comment returned by the request.
 */
package com.beltetec.base.app.repository.comment;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import io.reactivex.schedulers.Schedulers;

public class CommentSubmitter extends BaseModel {

    /**
     * isLike is passed through unchanged, so the same method sets and clears a like. The id is
     * emitted once the request returns.
     */
    public Observable<String> likeComment(String id, boolean isLike) {
        return Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                ContentApi.likeComment(id, isLike);
                return id;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Type 2 sends a reply, type 1 a new comment and type 3 a new comment of a picture group. Each
     * returns the comment that comes back from the request.
     */
    public Observable<CbAnliComment> submitAnliComment(int type, final String content, final AnliData data) {
        // The same content and data go to all three endpoints. Only the type decides which one is
        // called.
        if (type == 2) {
            return Observable.create(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.replyToComment(content, data);
                }
            }).subscribeOn(Schedulers.io());
        }
        else if (type == 1) {
            return Observable.create(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.writeComment(content, data);
                }
            }).subscribeOn(Schedulers.io());
        }
        else if (type == 3) {
            return Observable.create(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.writeTopicComment(content, data);
                }
            }).subscribeOn(Schedulers.io());
        }
        // Types other than 1, 2 and 3 give an error Observable without any request.
        return Observable.error(new IOException("不支持类型"));
    }
}
