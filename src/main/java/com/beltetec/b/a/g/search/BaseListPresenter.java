package com.beltetec.b.a.g.search;

import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;
import com.beltetec.app.cache.page.PageData;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.imageverify.ImageVerifyBaseSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class BaseListPresenter extends ViewPresenter<ListView2<TimedItem<DatedRecord>>> {
    protected String keyword;
    // guards against starting a second removal while one is running
    private boolean removing = false;

    protected ImageVerifyBaseSource dataSource;

    public BaseListPresenter(ListView2<TimedItem<DatedRecord>> view, String keyword) {
        super(view);
        this.keyword = keyword;
    }

    private void onRemoveResult(String imageUrl) throws Exception {
        // The view may already be gone when the async result arrives; the flag is still reset so
        // later calls are not blocked.
        if (view != null) {
            view.showRemoveResult(imageUrl);
        }
        removing = false;
    }

    private void onRemoveError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showRemoveError(throwable);
        }
        removing = false;
    }

    private void onAddDatas(List<TimedItem<DatedRecord>> data) throws Exception {
        if (view != null) {
            view.addDatas(data);
        }
        setLoading(false);
    }

    private void onLoadingError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showLoadingError(throwable);
        }
        setLoading(false);
    }

    private void onResetDatas(List<TimedItem<DatedRecord>> data) throws Exception {
        if (view != null) {
            view.resetDatas(data);
        }
        setLoading(false);
    }

    private void onResetError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showResetError(throwable);
        }
        setLoading(false);
    }

    public void removeImage(String imagePath){
        // While one removal is pending, further calls are dropped, not queued.
        if (removing ){
            return;
        }
        removing = true;
        // The flag is cleared only in the result or error callback, so a stream that never signals
        // keeps every later removal ignored.
        getDataSource().removeImage(imagePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemoveResult,this::onRemoveError);
    }

    /**
     * Subclasses override this to supply a different source; the field is shared, so whichever
     * getter runs first fixes the instance.
     */
    public ImageVerifyBaseSource getDataSource(){
        if (dataSource==null){
            dataSource = new ImageVerifyBaseSource(keyword);
        }
        return dataSource;
    }
    public PageData getData() {
        return getDataSource().getPageState();

    }

    public void loadMore(){
        // Shares the loading flag with refresh, so a page load and a reload never run at the same
        // time and the second call is simply ignored.
        if (isLoading()) {
            return;
        }

        setLoading(true);

        // Fetches the next page and appends it; refresh below is the one
        // that reloads and replaces the list.
        getDataSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddDatas,this::onLoadingError);
    }

    /**
     * clearAll is passed straight to the source's reload; the result replaces the view's data
     * through resetDatas.
     */
    public void refresh(boolean clearAll){
        if (isLoading()) {
            return;
        }
        setLoading(true);

        getDataSource().reloadAsync(clearAll)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetDatas,this::onResetError);
    }


}
