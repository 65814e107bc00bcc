/*
 * Loads the replies of one anli item in fixed pages through TrendApi, with the FixedPagedLoader
 * base calling fetchPage for each page index. It also wraps reply submission, liking and
 * complaints as RxJava observables that run on the IO scheduler.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.librxjava.ParamSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class AnliCommentSource extends FixedPagedLoader<CommentData> {
    private String anliId;

    /**
     * The 20 is passed to the FixedPagedLoader constructor; fetchPage sends getPageSize() with
     * every request.
     */
    public AnliCommentSource(String anliId) {
        super(20);
        this.anliId = anliId;
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        return TrendApi.getReplies(anliId, pageIndex, getPageSize());
    }

    /**
     * The returned observable is cold: nothing is sent until the caller subscribes, and
     * subscribeOn moves the network call off the caller's thread, while AnliCommentPresenter
     * observes it on the main thread.
     */
    public Observable submitComment(AnliData data) {
        return Observable.create(new ParamSubscribe<AnliData, CommentData>(data) {
            @Override
            public CommentData compute(AnliData anliData) throws Exception {
                return TrendApi.addReply(anliId, anliData);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes immediately and ignores both the result and any error, so a failed like is silent
     * and the caller gets no feedback.
     */
    public void likeComment(final String commentId, final boolean liked) {
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TrendApi.praiseReply(commentId, liked);
            }
        }).subscribeOn(Schedulers.io()).subscribe(x -> {
        }, e -> {
        });
    }

    /**
     * Same fire-and-forget shape as likeComment; the empty error consumer is given so that a
     * failure is handled by this subscription.
     */
    public void moderateComment(final String commentId, final String reason) {
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TrendApi.complaintReply(commentId, reason);
            }
        }).subscribeOn(Schedulers.io()).subscribe(x -> {
        }, e -> {
        });
    }
}
