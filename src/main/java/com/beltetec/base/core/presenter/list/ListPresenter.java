/*
 * Pages product search results for one keyword through a lazily created UserSearchPager. loadMore
 * appends the next page with addDatas, refresh replaces the list with resetDatas, and both report
 * failures to loadingError on the main thread. The two share the ViewPresenter loading flag, so a
 * call made while either is in flight is dropped rather than queued.
 */
package com.beltetec.base.core.presenter.list;

import android.annotation.SuppressLint;

import com.beltetec.lib.core.repository.mall.UserSearchPager;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ListPresenter extends ViewPresenter<ListView2<ProductSettings>> {
    private String keyword;
    /**
     * Created on first use by getDataSource and released in onDestroy.
     */
    private UserSearchPager dataSource;
    public ListPresenter(ListView2<ProductSettings> view, String keyword) {
        super(view);
        this.keyword=keyword;
    }
    //----------------------------------------------------------------------

    public UserSearchPager getDataSource() {
        // Because creation is lazy, a call after onDestroy builds a fresh pager for the same
        // keyword.
        if (dataSource == null) {
            dataSource = new UserSearchPager(keyword);
        }
        return dataSource;
    }

    public  String getKeyword(){ return keyword;}


    /***释放资源*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataSource != null) {
            dataSource.onDestroy();
            // Dropping the reference lets getDataSource build a new pager instead of reusing the
            // destroyed one.
            dataSource = null;
        }
    }

    //----------------------------------------------
    @SuppressLint("CheckResult")
    public void loadMore(){
        if(isLoading())return ;
        setLoading(true);

        // Only delivery moves to the main thread; where the page is fetched is up to loadNextPage.
        getDataSource().loadNextPage().observeOn(AndroidSchedulers.mainThread()).subscribe(productSettings -> onDataAdded(productSettings),
            throwable -> onAddError(throwable));

    }

    @SuppressLint("CheckResult")
    public void refresh(boolean reload){
        if(isLoading())return ;
        setLoading(true);
        getDataSource().refresh(reload)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(productSettings -> onDataReset(productSettings),
                throwable -> onResetError(throwable));
    }


    private void onResetError(Throwable throwable) throws Exception {
        if(view!=null){ view.loadingError(throwable);}
        setLoading(false);
    }

    private void onDataReset(List<ProductSettings> productSettings) throws Exception {
        if (view != null) {
            view.resetDatas(productSettings);
        }
        setLoading(false);
    }


    private void onAddError(Throwable throwable) throws Exception {
        if(view!=null){ view.loadingError(throwable);}
        setLoading(false);
    }

    private void onDataAdded(List<ProductSettings> data) throws Exception {
        if (view != null) {
            view.addDatas(data);
        }
        setLoading(false);
    }
}
