/*
 * Builds the list of collected stories. On an io thread it takes every id in the local collect
 * cache and looks each one up in StoryDataManager, then hands the list to the view on the main
 * thread. Only one load is live at a time, since each loadData disposes the previous subscription
 * before starting another.
 */
package com.beltetec.czklibrary.mvp.collect;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.main.CollectCallbackView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏的作品列表
 */
public class CollectPresenter {

    private CollectCallbackView.Callback view;
    private Disposable disposable;

    public CollectPresenter(CollectCallbackView.Callback view) {
        this.view = view;
    }

    public void loadData(boolean forceRefresh) {
        // Disposing the earlier load keeps an older, slower result from overwriting a newer one
        // through resetData.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.fromCallable(new Callable<List<UiStoryData>>() {
            @Override
            public List<UiStoryData> call() {
                List<UiStoryData> list = new ArrayList<>();
                for (String id : StoryCacheManager.getInstance().getCollectCache().all()) {
                    // One entry per id, in the order the cache returns them. An empty collection
                    // yields an empty list passed to resetData.
                    list.add(StoryDataManager.getInstance().getStory(id));
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryData>>() {
                    @Override
                    public void accept(List<UiStoryData> list) {
                        if (view != null) {
                            view.resetData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.loadError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void destroy() {
        // With view cleared first, any result still delivered is ignored.
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
