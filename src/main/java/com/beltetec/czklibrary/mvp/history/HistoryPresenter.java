/*
 * Reads the reading history from the local StoryCacheManager on an io thread and passes the list
 * to the view on the main thread as a full replacement. Each loadHistory cancels any load still
 * running, so at most one result is pending, and detach cancels it as well.
 */
package com.beltetec.czklibrary.mvp.history;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 从本地缓存读出阅读记录, 最近读的在前
 */
public class HistoryPresenter {

    private HistoryContract.HistoryView view;
    private Disposable disposable;

    public HistoryPresenter(HistoryContract.HistoryView view) {
        this.view = view;
    }

    public void loadHistory() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.fromCallable(new Callable<List<UiStoryData>>() {
            @Override
            public List<UiStoryData> call() {
                // The order and contents the cache returns are passed on unchanged; no sorting
                // happens here.
                return StoryCacheManager.getInstance().getHistory();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryData>>() {
                    @Override
                    public void accept(List<UiStoryData> data) {
                        if (view != null) {
                            view.resetData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures while reading the cache also arrive here, because fromCallable
                        // turns a thrown exception into an error.
                        if (view != null) {
                            view.loadError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void detach() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
            // Nulling it means a later detach or loadHistory skips disposing an already disposed
            // subscription.
            disposable = null;
        }
    }
}
