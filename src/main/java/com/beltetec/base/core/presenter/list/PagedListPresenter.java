/*
 * Pages product results for a keyword through an UnreadFilterPager that can limit them to unread
 * items. loadMore appends a page, refresh replaces the list, and reloadIfNeeded switches the
 * unread filter and refreshes only when the pager asks for it. All three share the loading flag,
 * so calls made while a load is in flight are dropped. Results reach the ListView2 on the main
 * thread.
 */
package com.beltetec.base.core.presenter.list;

import android.annotation.SuppressLint;

import com.beltetec.lib.core.repository.mall.UnreadFilterPager;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PagedListPresenter extends ViewPresenter<ListView2<ProductSettings>> {
    private String keyword;
    /**
     * Initial filter only; once the pager exists, its own setting is the one in force.
     */
    private boolean unreadOnly;
    private UnreadFilterPager source;
    public PagedListPresenter(ListView2<ProductSettings> view, String keyword, boolean unreadOnly) {
        super(view);
        this.keyword= keyword;
        this.unreadOnly=unreadOnly;
    }
    //----------------------------------------------------------------------

    public UnreadFilterPager getSource() {
        if (source == null) {
            source = new UnreadFilterPager(keyword, unreadOnly);
        }
        return source;
    }

    /**
     * Returns the source's unread-only setting.
     */
    public boolean isUnreadOnly() {
        // Reads through getSource, so this call creates the pager if none exists yet.
        return getSource().isUnreadOnly();
    }


    /***释放资源*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (source != null) {
            source.onDestroy();
            // Cleared so a later getSource builds a new pager from the stored keyword and filter.
            source = null;
        }
    }

    //----------------------------------------------
    @SuppressLint("CheckResult")
    public void loadMore(){
        if(isLoading())return ;
        setLoading(true);

        getSource().loadNextPage().observeOn(AndroidSchedulers.mainThread()).subscribe(productSettings -> onDataAdded(productSettings),
            throwable -> onAddError(throwable));

    }

    @SuppressLint("CheckResult")
    public void refresh(boolean reload){
        if(isLoading())return ;
        setLoading(true);
        getSource().refresh(reload)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(productSettings -> onDataReset(productSettings),
                throwable -> onResetError(throwable));
    }

    public void reloadIfNeeded(boolean onlyUnread) {
        // While loading, the new filter value is discarded entirely, not applied later.
        if(isLoading())return ;
        // A true result triggers refresh(true), which replaces the list through resetDatas; false
        // leaves the current list as it is.
        boolean needReload = getSource().setUnreadOnly(onlyUnread);
        if (needReload) {
            refresh(true);
        }
    }


    //----------------------------------------------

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
