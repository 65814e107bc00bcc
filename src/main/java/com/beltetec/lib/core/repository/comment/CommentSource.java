/*
 * Loads one topic's comments page by page and offers static calls to post, praise or complain
 * about a comment. Each call wraps a blocking ApiRequests method in an Observable created through
 * the ParamSubscribe or NoArgSubscribe helpers and subscribed on the io scheduler. sendComment
 * returns its Observable for the caller to observe, while praise and complain subscribe at once
 * and drop both the result and any error.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.librxjava.ParamSubscribe;

import java.io.IOException;
import io.reactivex.schedulers.Schedulers;

public class CommentSource extends FixedPagedLoader<CommentData> {

    /**
     * Null in the Latest and Reply subclasses, whose fetchPage overrides never read it.
     */
    private String topicId;

    public CommentSource(String topicId) {
        super(20);
        this.topicId = topicId;
    }

    /**
     * Nothing is sent until the returned Observable is subscribed. The request then runs on an io
     * thread and emits the CommentData that addMessage returns.
     */
    public static io.reactivex.Observable<CommentData> sendComment(MessageSendData data) {
        io.reactivex.Observable<CommentData> observable = io.reactivex.Observable.create(new ParamSubscribe<MessageSendData, CommentData>(data) {

            @Override
            public CommentData compute(MessageSendData sendData ) throws Exception {
                return ApiRequests.addMessage(sendData);
            }
        });
        return observable.subscribeOn(Schedulers.io());
    }

    public static void praiseComment(String id, boolean isPraise) {
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {

            @Override
            public Boolean compute() throws Exception {
                return ApiRequests.praiseComment(id, isPraise);
            }
        });
        // Subscribing here starts the request immediately. The empty error consumer stops a
        // failure from going to RxJava's global error handler.
        observable.subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
    }

    public static void complainComment(String id, String content) {
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {

            @Override
            public Boolean compute() throws Exception {
                return ApiRequests.complaintComment(id, content);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getHisMessages(topicId, pageIndex , getPageSize() );
    }

}
