/*
 * Loads pages of support comments for one cosplay item through a lazily created
 * CosplayCommentLoader and passes them to a DataListView on the Android main thread.
 * loadSupportComments appends the next page, and refreshSupportComments replaces the list. Both
 * share the loading flag, so a call made while either request is still pending returns without
 * effect. onDestroy detaches the view, then destroys and drops the loader.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.base.DataListView;
import com.beltetec.base.app.repository.comment.CosplayCommentLoader;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class CosplaySupportPresenter extends ViewPresenter<DataListView<CbCosplaySupportComment>> {

    private String cosplayId;
    private CosplayCommentLoader repository;


    public CosplaySupportPresenter(String cosplayId, DataListView<CbCosplaySupportComment> view) {
        super(view);
        this.cosplayId = cosplayId;
    }

    /**
     * Creates the loader on first use from cosplayId; once onDestroy has set the field to null,
     * the next call builds a fresh one.
     */
    public CosplayCommentLoader getRepository() {
        if (repository == null)repository = new CosplayCommentLoader(cosplayId);
        return repository;
    }

    public void loadSupportComments() {
        // Guards against a second request; the flag is cleared only in onNext or onError, not in
        // onComplete.
        if (isLoading()) return;
        setLoading(true);
        getRepository()
                .loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CbCosplaySupportComment>>(){

                    @Override
                    public void onNext(List<CbCosplaySupportComment> comments) {
                        // The view may already be cleared by onDestroy when the result arrives,
                        // hence the null check; the flag is reset either way.
                        if (view != null)view.addDatas(comments);
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)view.loadingError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public void refreshSupportComments(boolean force) {
        if (isLoading()) return;
        setLoading(true);
        getRepository()
                .reloadAsync(force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CbCosplaySupportComment>>(){

                    @Override
                    public void onNext(List<CbCosplaySupportComment> comments) {
                        // Refresh results replace the whole list through resetDatas instead of
                        // being appended.
                        if (view != null)view.resetDatas(comments);
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)view.loadingError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a loader that was actually created is destroyed; clearing the field lets
        // getRepository build a new one if asked again.
        if (repository != null){
            repository.onDestroy();
            repository = null;
        }
    }
}
