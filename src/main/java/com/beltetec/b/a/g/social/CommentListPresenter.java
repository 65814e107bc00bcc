/*
 * Drives the paged comment list for one anliId, but fetches its AnliHotCommentLoader from the
 * PicCacheManager singleton on every call, so page state and sort order live in whatever that
 * cache keeps for the id. Loads and reloads are gated by the inherited loading flag, with results
 * observed on the Android main thread and passed to a CommentListView. release ends the presenter
 * and drops the cached loader.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.app.cache.page.PageData;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.base.app.repository.comment.AnliHotCommentLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CommentListPresenter extends ViewPresenter<CommentListView<CbAnliComment>>{
    private String anliId;

    public CommentListPresenter(CommentListView<CbAnliComment> view, String anliId) {
        super(view);
        this.anliId = anliId;
    }

    /**
     * Not stored in a field: each call asks the cache again, so after release the next call may
     * get a fresh loader.
     */
    private AnliHotCommentLoader getDataSource(){
        return PicCacheManager.getInstance().getOrCreateItemSource(anliId);
    }

    public boolean setSortOrder(String sortOrder) {
        if (isLoading()) {
            return false;
        }
        boolean result = getDataSource().setSortOrder(sortOrder);
        if (result){
            refresh(true);
        }

        return result;
    }

    /**
     * Example: a cached total of 5 with addTotal 2 is stored as 7 and 7 is returned.
     */
    public int addTotal(int addTotal) {
        PageData pageData = getDataSource().getPageState();
        pageData.setTotalElements( pageData.getTotalElements() + addTotal);
        return pageData.getTotalElements();
    }

    /**
     * Returns the loader's current sort order.
     */
    public String getSortOrder() {
        return getDataSource().getSortOrder();
    }

    public int getTotalElements(){
        return getDataSource().getPageState().getTotalElements();
    }


    private void onAddCommentDatas(List<CbAnliComment> data) throws Exception {
        if (view != null) {
            view.addCommentDatas(data);
        }
        setLoading(false);
    }

    private void onLoadingCommentError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingCommentError(throwable);
        }
        setLoading(false);
    }

    private void onResetCommentDatas(List<CbAnliComment> data) throws Exception {
        if (view != null) {
            view.resetCommentDatas(data);
        }
        setLoading(false);
    }

    private void onResetCommentError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingCommentError(throwable);
        }
        setLoading(false);
    }


    public void loadMore(){
        if ((isLoading())) {
            return;
        }

        setLoading(true);

        getDataSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddCommentDatas,this::onLoadingCommentError);
    }


    /**
     * Calls the base onDestroy before removing the cached loader for anliId; any later load or
     * sort call goes back through getOrCreateItemSource.
     */
    public void release(){
        super.onDestroy();
        PicCacheManager.getInstance().removeItemSource(anliId);
    }
    public void refresh(boolean clearAll){
        if ((isLoading())) {
            return;
        }

        setLoading(true);

        getDataSource().reloadAsync(clearAll)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetCommentDatas,this::onResetCommentError);
    }


}
