/*
 * Pages collected comics for one category into a ComicListView, using its own CollectComicLoader
 * instead of the shared one in UserCache. That means its list and id map are separate from the
 * shared loader's state. The loader is built on first use and destroyed and dropped in onDestroy,
 * so a later call would start again from an empty loader. Load-more and reset share the inherited
 * loading flag, so a call made while either is running is ignored.
 */
package app.collect.ui;

import android.annotation.SuppressLint;

import app.collect.model.CollectComicLoader;
import app.mvp.ViewPresenter;

import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 漫画列表 分页 presenter
 */
public class ComicLoadPresenter extends ViewPresenter<ComicListView> {
    /**
     * This presenter owns the loader: it is created here and destroyed here, never shared.
     */
    private CollectComicLoader collectLoader;// 书籍收藏 相关逻辑处理
    private String categoryKey;

    public ComicLoadPresenter(ComicListView view, String categoryKey) {
        super(view);
        this.categoryKey=categoryKey;
    }

    /**
     * Built lazily on first use, so a presenter that never loads never creates one.
     */
    private CollectComicLoader getLoader() {
        if (collectLoader == null) {
            collectLoader = new CollectComicLoader(categoryKey);
        }
        return collectLoader;
    }

    private void onMoreFailed(Throwable e) throws Exception {
        if (view != null) {
            view.loadMoreBooksError(e);
        }
        setLoading(false);
    }

    private void onMoreLoaded(List<ComicObjData> comicObjData) throws Exception {
        if (view != null) {
            view.loadMoreBooksOk(comicObjData);
        }
        setLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader may never have been built, so this check avoids calling onDestroy on null.
        if (collectLoader != null) {
            collectLoader.onDestroy();
            // Setting it to null makes a later getLoader build a fresh, empty loader instead of
            // reusing the destroyed one.
            collectLoader = null;
        }
    }


    @SuppressLint("CheckResult")
    public void loadMoreBooks() {
        // A second load-more, or a load-more during a reset, is dropped while the flag is set.
        if (isLoading()) {
            return;
        }

        setLoading(true);

        getLoader().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMoreLoaded, this::onMoreFailed);
    }

    private void onResetLoaded(List<ComicObjData> comicObjData) throws Exception {
        if (view != null) {
            view.resetBooksOk(comicObjData);
        }
        setLoading(false);
    }

    private void onResetFailed(Throwable throwable) throws Exception {
        if (view != null) {
            view.resetBooksError(throwable);
        }
        setLoading(false);
    }

    @SuppressLint("CheckResult")
    public void resetBooks(boolean useCache) {
        if (isLoading()) {
            return;
        }

        setLoading(true);

        // Reloads for this presenter's category; the view's list is replaced through resetBooksOk
        // or an error is reported.
        getLoader().reloadAsync(useCache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResetLoaded, this::onResetFailed);

    }
}
