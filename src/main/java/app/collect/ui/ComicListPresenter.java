/*
 * Pages the shared UserCache loader into a ComicListCollectView, on top of the collect and delete
 * actions it inherits. Loading more and resetting use the same loading flag as collecting and
 * deleting, so only one of these four runs at a time and extra calls are dropped.
 */
package app.collect.ui;

import android.annotation.SuppressLint;

import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 书籍列表 分页 逻辑处理类
 */
public class ComicListPresenter extends CollectPresenter<ComicListCollectView> {

    public ComicListPresenter(ComicListCollectView view) {
        super(view);
    }


    private void onResetFailed(Throwable e) throws Exception {
        if (view != null) {
            view.resetBooksError(e);
        }
        // Unlike in the parent, the flag is cleared after the view callback, so the view still
        // sees loading while it runs.
        setLoading(false);
    }

    private void onMoreLoaded(List<ComicObjData> comicObjData) throws Exception {

        if (view != null) {
            view.loadMoreBooksOk(comicObjData);
        }

        setLoading(false);
    }

    private void onMoreFailed(Throwable e) throws Exception {
        if (view != null) {
            view.loadMoreBooksError(e);
        }
        setLoading(false);
    }

    private void onResetLoaded(List<ComicObjData> comicObjData) throws Exception {

        if (view != null) {
            view.resetBooksOk(comicObjData);
        }

        setLoading(false);
    }

    @SuppressLint("CheckResult")
    public void loadMoreBooks() {
        if (isLoading()) {
            return;
        }

        setLoading(true);

        // Fetches the next page on the shared loader and delivers the result on the main thread.
        getLoader().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMoreLoaded, this::onMoreFailed);
    }


    @SuppressLint("CheckResult")
    public void resetBooks(boolean useCache) {
        if (isLoading()) {
            return;
        }

        setLoading(true);

        // useCache is passed straight to the loader's reload; success replaces the view's list
        // through resetBooksOk.
        getLoader().reloadAsync(useCache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetLoaded, this::onResetFailed);
    }
}
