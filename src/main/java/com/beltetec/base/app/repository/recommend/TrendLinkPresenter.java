/*
 * Connects a list view of trend links to a TrendLinkLoader built from one link URL. Both load
 * methods share the base class's loading flag, so a call made while another is running returns at
 * once. Results are delivered on the Android main thread. Each success or failure clears the flag
 * after passing the result to the view, if there still is one.
 */
package com.beltetec.base.app.repository.recommend;

import com.beltetec.presenter.ViewPresenter;
import com.beltetec.base.core.presenter.list.ListView2;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class TrendLinkPresenter extends ViewPresenter<ListView2<TrendLinkData>> {

    private TrendLinkLoader linkLoader;


    public TrendLinkPresenter(String linkUrl, ListView2<TrendLinkData> callback) {
        super(callback);
        this.linkLoader = new TrendLinkLoader(linkUrl);
    }

    public TrendLinkLoader getLinkLoader() {
        return linkLoader;
    }

    /**
     * Requests the next page through loadNextPageAsync but hands it to resetDatas, not addDatas.
     * The view is given only that page's items.
     */
    public void refreshLinks() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getLinkLoader().loadNextPageAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<List<TrendLinkData>>() {
                @Override
                public void onNext(List<TrendLinkData> appRecommendSubjectData) {
                    // Skipped when the view is gone, but the flag below is still cleared so later
                    // calls are not blocked.
                    if (view != null) {
                        view.resetDatas(appRecommendSubjectData);
                    }
                    setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.loadingError(e);
                    }
                    setLoading(false);
                }

                @Override
                public void onComplete() {
                }
            });

    }

    /**
     * needForce is passed to reloadAsync unchanged. The reloaded list replaces the view's data.
     */
    public void reloadLinks(boolean needForce) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getLinkLoader().reloadAsync(needForce)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<List<TrendLinkData>>() {
                @Override
                public void onNext(List<TrendLinkData> appRecommendSubjectData) {
                    if (view != null) {
                        view.resetDatas(appRecommendSubjectData);
                    }
                    setLoading(false);
                }


                @Override
                public void onError(Throwable e) {
                    // Failures go to the view's loadingError, and the flag is reset so the user
                    // can trigger another reload.
                    if (view != null) {
                        view.loadingError(e);
                    }
                    setLoading(false);
                }


                @Override
                public void onComplete() {
                }
            });
    }
}
