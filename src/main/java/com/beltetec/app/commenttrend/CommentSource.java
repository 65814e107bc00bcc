/*
 * Pages the comments of one anli item through TrendApi and exposes submit, like and complaint
 * calls as RxJava observables on the IO scheduler. Like and complaint subscribe immediately and
 * turn any error into a false item.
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

public class CommentSource extends FixedPagedLoader<CommentData> {
    /**
     * Used by fetchPage and submitComment; the like and complaint calls address a comment by its
     * own id instead.
     */
    private String anliId;

    public CommentSource(String anliId) {
        super(20);
        this.anliId = anliId;
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        // pageIndex comes from the FixedPagedLoader base, and the page size is whatever
        // getPageSize() reports.
        return TrendApi.getComments(anliId, pageIndex, getPageSize());
    }

    /**
     * Cold observable: the request is made on subscribe, on an IO thread, and the caller picks the
     * observing thread.
     */
    public Observable<CommentData> submitComment(AnliData data) {
        return Observable.create(new ParamSubscribe<AnliData, CommentData>(data) {
            @Override
            public CommentData compute(AnliData anliData) throws Exception {
                return TrendApi.addComment(anliId, anliData);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * onErrorReturnItem(false) turns a failed request into a false item, so the empty subscribe()
     * never receives an error; the Boolean is discarded either way.
     */
    public void likeComment(final String commentId, final boolean liked) {
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TrendApi.praiseComment(commentId, liked);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturnItem(false).subscribe();
    }

    /**
     * Reports a comment with a reason and is handled like likeComment, so the outcome never
     * reaches the caller.
     */
    public void moderateComment(final String commentId, final String reason) {
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TrendApi.complaintComment(commentId, reason);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturnItem(false).subscribe();
    }
}
