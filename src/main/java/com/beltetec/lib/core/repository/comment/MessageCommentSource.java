/*
 * Pages one topic's replies and offers static calls to post, praise or complain about a reply.
 * Each call wraps a blocking ApiRequests method in an Observable subscribed on the io scheduler.
 * sendMessage returns its Observable unsubscribed for the presenter to observe, while praiseReply
 * and complainReply subscribe immediately and drop both the result and any error.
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

public class MessageCommentSource extends FixedPagedLoader<CommentData> {

    private String topicId;

    public MessageCommentSource(String topicId) {
        super(20);
        this.topicId = topicId;
    }

    /**
     * Lazy: addReply runs on an io thread only once the returned Observable is subscribed, and
     * emits the created CommentData.
     */
    public static io.reactivex.Observable<CommentData> sendMessage(MessageSendData data) {
        io.reactivex.Observable<CommentData> observable = io.reactivex.Observable.create(new ParamSubscribe<MessageSendData, CommentData>(data) {

            @Override
            public CommentData compute(MessageSendData sendData ) throws Exception {
                return ApiRequests.addReply(sendData);
            }
        });
        return observable.subscribeOn(Schedulers.io());
    }

    public static void praiseReply(String id, boolean isPraise) {
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {

            @Override
            public Boolean compute() throws Exception {
                return ApiRequests.praiseReply(id, isPraise);
            }
        });
        // Starts the request right away. The empty error consumer stops a failure from going to
        // RxJava's global error handler.
        observable.subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
    }

    public static void complainReply(String id, String content) {
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(new NoArgSubscribe<Boolean>() {

            @Override
            public Boolean compute() throws Exception {
                return ApiRequests.complaintReply(id, content);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe(result -> { }, error -> { });
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        // The page index comes from the paging superclass, and the request asks for getPageSize()
        // replies of the stored topic.
        return ApiRequests.getReplies(topicId, pageIndex , getPageSize() );
    }

}
