/*
 * Keeps the search page's two lists: local history, read from the StoryCacheManager search cache
 * on the io scheduler, and hot searches, fetched from the server and held in a static field for
 * the rest of the process. Results come back on the main thread through a null check on the view,
 * and failures of these async calls go to loadError through errorConsumer. onDestroy detaches the
 * view and cancels pending work, but the static hot list stays for later instances.
 */
package com.beltetec.czklibrary.mvp.search;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.config.CbSearchData;
import com.beltetec.czklibrary.data.config.CbSearchHotListData;
import com.beltetec.czklibrary.data.uidata.SearchHistoryData;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索记录(本地)与热门搜索(服务器)
 */
public class SearchRecordPresenter {

    /**
     * 热门搜索, 本次运行中读到过就不再读
     */
    private static List<CbSearchData> hotSearch;

    private SearchContract.SearchView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SearchRecordPresenter(SearchContract.SearchView view) {
        this.view = view;
    }

    public void loadHistory(final int pageSize) {
        disposables.add(Observable.fromCallable(new Callable<List<SearchHistoryData>>() {
            @Override
            public List<SearchHistoryData> call() {
                // fromCallable defers the cache read until subscription, which subscribeOn moves
                // to an io thread.
                return StoryCacheManager.getInstance().getSearchCache().latest(pageSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchHistoryData>>() {
                    @Override
                    public void accept(List<SearchHistoryData> data) {
                        if (view != null) {
                            view.resetHistory(data);
                        }
                    }
                }, errorConsumer()));
    }

    public void addHistory(final String keyword, final int pageSize) {
        disposables.add(Observable.fromCallable(new Callable<List<SearchHistoryData>>() {
            @Override
            public List<SearchHistoryData> call() {
                // Adding and reading in one callable keeps the order, so the returned list already
                // contains the new keyword.
                StoryCacheManager.getInstance().getSearchCache().add(keyword);
                return StoryCacheManager.getInstance().getSearchCache().latest(pageSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchHistoryData>>() {
                    @Override
                    public void accept(List<SearchHistoryData> data) {
                        if (view != null) {
                            view.resetHistory(data);
                        }
                    }
                }, errorConsumer()));
    }

    public void clearHistory() {
        // Unlike the other history calls, this clears and rereads the cache on the calling thread
        // and notifies the view at once.
        StoryCacheManager.getInstance().getSearchCache().clear();
        if (view != null) {
            view.resetHistory(StoryCacheManager.getInstance().getSearchCache().latest(0));
        }
    }

    /**
     * refresh 为 false 时先用已读到的热门搜索
     */
    public void loadHotSearch(boolean refresh) {
        // A cached list is delivered synchronously, before this method returns; refresh true
        // always goes to the server.
        if (!refresh && hotSearch != null) {
            if (view != null) {
                view.resetHotSearchDatas(hotSearch);
            }
            return;
        }
        disposables.add(CzkClient.getApi().getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbSearchHotListData>() {
                    @Override
                    public void accept(CbSearchHotListData data) {
                        // The field is replaced even by null; the view is then not notified, and
                        // the next non-refresh call fetches again.
                        hotSearch = data.getHots();
                        if (view != null && hotSearch != null) {
                            view.resetHotSearchDatas(hotSearch);
                        }
                    }
                }, errorConsumer()));
    }

    /**
     * The consumer reads view when the error arrives, not when it is created, so errors after
     * onDestroy are dropped.
     */
    private Consumer<Throwable> errorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) {
                    view.loadError(String.valueOf(throwable.getMessage()));
                }
            }
        };
    }

    public void onDestroy() {
        view = null;
        disposables.clear();
    }
}
