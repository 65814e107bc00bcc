/*
 * Posts comments and likes comments through one CommentSubmitter created on first use, delivering
 * results to an AnliCommentView on the Android main thread. Posting is guarded by the inherited
 * loading flag, which each post callback clears. Likes skip that check, and their callbacks clear
 * the flag too.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.base.app.repository.comment.CommentSubmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AnliCommentPostPresenter extends ViewPresenter<AnliCommentView> {
    private CommentSubmitter dataSource;

    public AnliCommentPostPresenter(AnliCommentView view) {
        super(view);
    }

    private void onPostResult(int type, String anliId, CbAnliComment bean) throws Exception {
        if (view != null) {
            view.onCommentOk(type,anliId,bean);
        }
        setLoading(false);
    }

    private void onPostError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onCommentFail(throwable);
        }
        setLoading(false);
    }

    private void onPraiseResult(boolean praised, String result) throws Exception {
        if (view != null) {
            view.praiseCommentOk( result,praised );
        }
        setLoading(false);
    }

    private void onPraiseError(String anliId, boolean praised, Throwable throwable) throws Exception {
        if (view != null) {
            view.praiseCommentError(anliId,praised, throwable);
        }
        setLoading(false);
    }

    /**
     * A second post while one is pending returns without effect; the lambdas carry type and anliId
     * into onPostResult so the view learns which request succeeded.
     */
    public void postComment( int type, String anliId, AnliData tiezi) {
        if (isLoading()) return;

        setLoading(true);
        getDataSource().submitAnliComment(type, anliId, tiezi)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    bean -> onPostResult(type, anliId, bean),
                    throwable -> onPostError(throwable)
                );
    }

    public CommentSubmitter getDataSource() {
        if(dataSource == null){
            dataSource = new CommentSubmitter();
        }
        return dataSource;
    }

    /**
     * Runs on each call, even while a post or another like is pending; commentId and praised are
     * captured so the error callback can report which like failed.
     */
    public void praiseComment(String commentId, boolean praised) {
        getDataSource().likeComment(commentId, praised)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onPraiseResult(praised, result), //点赞
                        throwable -> onPraiseError(commentId,praised, throwable)
                );


    }
}
