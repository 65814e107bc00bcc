/*
 * Presents the paged replies of one anli item to a CommentCommitView and forwards like, moderation
 * and submit actions to an AnliCommentSource. The source is built from the anli id in the
 * constructor. reload and loadMore share the base presenter's loading flag, so only one of them
 * runs at a time. commitComment has its own submitting flag and can overlap a load. Each async
 * result is observed on the Android main thread, where the view is null-checked before it receives
 * data or an error, and the matching flag is cleared afterwards.
 */
package com.beltetec.app.commenttrend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class AnliCommentPresenter extends ViewPresenter<CommentCommitView> {
    /**
     * Built once in the constructor and never replaced, so every call works on the same paging
     * state for one anli id.
     */
    private AnliCommentSource source;
    /**
     * Set before a submit starts and cleared in both the success and the error callback; while
     * true, further commitComment calls are dropped rather than queued.
     */
    private boolean submitting = false;

    public AnliCommentPresenter(CommentCommitView view, String anliId) {
        super(view);
        source = new AnliCommentSource(anliId);
    }

    /**
     * The source sends the like on an IO thread and discards its result, so the view gets no
     * outcome from this call.
     */
    public void likeComment(String commentId, boolean liked) {
        getSource().likeComment(commentId, liked);
    }

    public void moderateComment(String commentId, String reason) {
        getSource().moderateComment(commentId, reason);
    }

    /**
     * A call made while a reload or loadMore is still running returns at once and is lost, not
     * deferred.
     */
    public void reload(boolean forceReload) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CommentData>>() {
                    @Override
                    public void onNext(List<CommentData> data) {
                        // The view may have been detached while the request ran, so it is checked
                        // when the result is delivered rather than when the request starts.
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.resetDatas(data);
                        }
                        // Cleared only after the view is updated; onComplete does nothing, so this
                        // onNext and the onError below are where the flag is released.
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Success and failure go to commitCommentOk and commitCommentError, which are separate from
     * the loadingError channel used by reload and loadMore.
     */
    public void commitComment(AnliData data) {
        if (submitting) {
            return;
        }
        submitting = true;
        getSource().submitComment(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CommentData>() {
                    @Override
                    public void onNext(CommentData data) {
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.commitCommentOk(data);
                        }
                        submitting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.commitCommentError(e);
                        }
                        submitting = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public AnliCommentSource getSource() {
        return source;
    }

    /**
     * Appends the next page through addDatas, whereas reload replaces the list with resetDatas;
     * both use the same loading flag, so a loadMore issued during a reload is ignored.
     */
    public void loadMore() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CommentData>>() {
                    @Override
                    public void onNext(List<CommentData> data) {
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.addDatas(data);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AnliCommentPresenter.this.view != null) {
                            AnliCommentPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
