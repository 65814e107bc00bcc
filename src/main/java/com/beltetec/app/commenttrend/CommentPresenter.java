/*
 * Drives the paged comment list of one anli item for a CommentCommitView, backed by a
 * CommentSource that calls the comment endpoints rather than the reply endpoints. reload replaces
 * the view's data and loadMore appends to it. Both are gated by the inherited loading flag, so one
 * list request is in flight at a time, while commitComment is gated separately by submitting. All
 * results arrive on the main thread and are delivered only if the view is still attached.
 */
package com.beltetec.app.commenttrend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class CommentPresenter extends ViewPresenter<CommentCommitView> {
    private CommentSource source;
    /**
     * Guards commitComment only; it is independent of the loading flag, so a submit can run during
     * a reload.
     */
    private boolean submitting = false;

    public CommentPresenter(CommentCommitView view, String anliId) {
        super(view);
        source = new CommentSource(anliId);
    }

    /**
     * CommentSource subscribes at once and turns any failure into a false item via
     * onErrorReturnItem(false), so nothing comes back here.
     */
    public void likeComment(String commentId, boolean liked) {
        getSource().likeComment(commentId, liked);
    }

    public void moderateComment(String commentId, String reason) {
        getSource().moderateComment(commentId, reason);
    }

    /**
     * forceReload is passed to the source unchanged; if a load is already running the call is
     * dropped, so a caller that needs fresh data afterwards must call again.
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
                        // Null-checked at delivery because the view can go away while the request
                        // runs on the IO thread.
                        if (CommentPresenter.this.view != null) {
                            CommentPresenter.this.view.resetDatas(data);
                        }
                        // Released here and in onError; onComplete leaves it alone, so these two
                        // callbacks are what re-enable reload and loadMore.
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CommentPresenter.this.view != null) {
                            CommentPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls while a submit is pending are ignored; the flag is reset in both callbacks, so one
     * failed submit does not block the next.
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
                        if (CommentPresenter.this.view != null) {
                            // Passes the CommentData returned by TrendApi.addComment to the view.
                            CommentPresenter.this.view.commitCommentOk(data);
                        }
                        submitting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CommentPresenter.this.view != null) {
                            CommentPresenter.this.view.commitCommentError(e);
                        }
                        submitting = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public CommentSource getSource() {
        return source;
    }

    /**
     * Asks the source for its next page; addDatas appends, unlike resetDatas in reload, and errors
     * go through the same loadingError callback as reload.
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
                        if (CommentPresenter.this.view != null) {
                            CommentPresenter.this.view.addDatas(data);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CommentPresenter.this.view != null) {
                            CommentPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
