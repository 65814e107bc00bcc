/*
 * Deletes or reports a comment or a reply, each as an Observable that makes the request on the io
 * scheduler and then emits the id it acted on. The int type picks the endpoint: 1 for a comment
 * and 2 for a reply. Any other type returns an error Observable at once, without a request.
 */
package com.beltetec.base.app.repository.comment;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

/**
 * 评论的管理
 */
public class CommentActions extends BaseModel {

    /**
     * @param id 评论id
     * @param type 评论类型，1 评论 ,2 评论回复
     */
    public Observable<String> deleteComment(final String id, final int type) {

        // The id and type are captured when the method is called, but the request runs only when
        // the Observable is subscribed.
        if (type == 1) {
            return Observable.create(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    // The id is emitted only after the delete call returns, so an exception from
                    // the request reaches subscribers as an error instead.
                    ContentApi.deleteComment(id);
                    return id;
                }
            }).subscribeOn(Schedulers.io());
        }
        else if (type == 2) {
            return Observable.create(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.deleteCommentReply(id);
                    return id;
                }
            }).subscribeOn(Schedulers.io());
        }

        // The unsupported type fails when subscribed, not when this method is called. The caller
        // still receives an Observable either way.
        return Observable.error(new IOException("不支持类型"));
    }

    /**
     * @param id 评论id
     * @param type 评论类型，1 评论 ,2 评论回复
     */
    public Observable<String> reportComment(final String id, final int type,
        final List<ReportReason> items) {
        if (type == 1) {
            return Observable.create(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    // Type 1 reports under the target "comment" and type 2 under "comment_reply".
                    // The same reason list is passed in both cases.
                    ContentApi.reportComment(id, "comment",
                        items);
                    return id;
                }
            }).subscribeOn(Schedulers.io());
        }
        else if (type == 2) {
            return Observable.create(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.reportComment(id, "comment_reply",
                        items);
                    return id;
                }
            }).subscribeOn(Schedulers.io());
        }

        return Observable.error(new IOException("不支持类型"));

    }

}
