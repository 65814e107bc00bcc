/*
 * Runs one comment operation at a time through a lazily created CommentActions, reporting to a
 * CommentOperationView on the Android main thread. The inherited loading flag is set before the
 * request and cleared by either callback.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.presenter.ViewPresenter;
import com.beltetec.base.app.repository.comment.CommentActions;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommentOperationPresenter extends ViewPresenter<CommentOperationView> {
    private CommentActions dataSource;

    public CommentOperationPresenter(CommentOperationView view) {
        super(view);
    }

    private void onPraiseResult(String result) throws Exception {
        if (view != null) {
            view.onPraiseResult(result);
        }
        setLoading(false);
    }

    private void onPraiseError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPraiseError(throwable);
        }
        setLoading(false);
    }

    /**
     * Forwards commentId and isTop to the source's deleteComment; a call made while one is pending
     * is dropped, not queued.
     */
    public void praiseComment(String commentId, int isTop) {
        if (isLoading()) return;

        setLoading(true);
        getDataSource().deleteComment(commentId, isTop)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPraiseResult,this::onPraiseError);
    }


    public CommentActions getDataSource() {
        if(dataSource == null){
            dataSource = new CommentActions();
        }
        return dataSource;
    }

}
