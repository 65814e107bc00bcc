/*
 * Base presenter for paged trend lists shown in a ListView2. It holds a TrendSource that
 * subclasses replace in their constructors. loadMore appends a page and reload replaces the list;
 * both share the inherited loading flag, so only one runs at a time. Results are observed on the
 * main thread and passed to the view if it is still set.
 */
package com.beltetec.app.commenttrend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class TrendPresenter extends ViewPresenter<ListView2<TrendData>> {
    /**
     * Protected so subclass constructors can assign their own source after super(view); the field
     * initializer runs first, so a default TrendSource is created and then replaced.
     */
    protected TrendSource source = new TrendSource();

    public TrendPresenter(ListView2<TrendData> view) {
        super(view);
    }

    /**
     * Throws a RuntimeException when source is null, so the failure surfaces here rather than as a
     * NullPointerException inside loadMore or reload.
     */
    public TrendSource getSource() {
        if (source == null) {
            throw new RuntimeException("数据未初始化");
        }
        return source;
    }

    /**
     * Ignored while loading; the flag is cleared in onNext or onError once the page or the error
     * has been delivered to the view.
     */
    public void loadMore() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TrendData>>() {
                    @Override
                    public void onNext(List<TrendData> data) {
                        if (TrendPresenter.this.view != null) {
                            TrendPresenter.this.view.addDatas(data);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TrendPresenter.this.view != null) {
                            TrendPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * forceReload goes straight to reloadAsync, and resetDatas replaces whatever the view
     * currently shows.
     */
    public void reload(boolean forceReload) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TrendData>>() {
                    @Override
                    public void onNext(List<TrendData> data) {
                        if (TrendPresenter.this.view != null) {
                            TrendPresenter.this.view.resetDatas(data);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TrendPresenter.this.view != null) {
                            TrendPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
