/*
 * Drives a paged comment list for one anliId: loadMore appends the next page and refresh reloads
 * it, both through a single AnliCommentLoader created on first use. The inherited loading flag is
 * set before each request and cleared in every success or error callback, so while it is set any
 * further load or sort change returns at once. Results are observed on the Android main thread
 * before they reach the view.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.app.cache.page.PageData;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.base.app.repository.comment.AnliCommentLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AnliCommentListPresenter extends ViewPresenter<ListView2<CbAnliComment>>{
    private AnliCommentLoader dataSource;
    private String anliId;

    public AnliCommentListPresenter(ListView2<CbAnliComment> view, String anliId) {
        super(view);
        this.anliId = anliId;
    }

    private AnliCommentLoader getDataSource(){
        if (dataSource == null){
            dataSource = new AnliCommentLoader(anliId);
        }
        return dataSource;
    }

    /**
     * The loading check comes first so that refresh(true) below cannot be skipped after the loader
     * has already taken the new order; the list is reloaded only when the loader reports that the
     * order changed.
     */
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
     * Example: a stored total of 10 with addTotal -1 becomes 9 and 9 is returned; nothing is
     * reloaded.
     */
    public int addTotal(int addTotal) {
        PageData pageData = getDataSource().getPageState();
        pageData.setTotalElements( pageData.getTotalElements() + addTotal);
        return pageData.getTotalElements();
    }

    public int getTotalElements(){
        return getDataSource().getPageState().getTotalElements();
    }


    private void onAddDatas(List<CbAnliComment> data) throws Exception {
        if (view != null) {
            view.addDatas(data);
        }
        setLoading(false);
    }

    private void onLoadingError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingError(throwable);
        }
        setLoading(false);
    }

    private void onResetDatas(List<CbAnliComment> data) throws Exception {
        if (view != null) {
            view.resetDatas(data);
        }
        setLoading(false);
    }

    private void onResetError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingError(throwable);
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
                .subscribe(this::onAddDatas,this::onLoadingError);
    }
    public void refresh(boolean clearAll){
        if ((isLoading())) {
            return;
        }

        setLoading(true);

        getDataSource().reloadAsync(clearAll)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetDatas,this::onResetError);
    }


}
