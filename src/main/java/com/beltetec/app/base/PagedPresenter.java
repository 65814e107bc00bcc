/*
 * Drives a paged list view from the pager that subclasses return from provideSource, which is
 * queried on every call. loadData appends the next page and resetData replaces the list. Each one
 * sets the inherited loading flag, ignores calls while it is set, and clears it in a main-thread
 * callback that hands the list or error to the view.
 */
package com.beltetec.app.base;

import com.beltetec.presenter.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public abstract class PagedPresenter<K, T, V extends PagedListView<T>> extends ViewPresenter<V> implements DataSourceProvider<K, T> {
    public PagedPresenter(V view) {
        super(view);
    }

    private void onLoadSuccess(List data) throws Exception {
        // A null view is skipped, but the flag is still cleared so later requests can run.
        if (view != null) view.addDatas(data);
        setLoading(false);
    }

    private void onLoadError(Throwable error) throws Exception {
        // Errors reach the view as the fixed type 2 plus the throwable's message only.
        if (view != null) view.loadingError(2, error.getMessage());
        setLoading(false);
    }

    private void onResetSuccess(List items) throws Exception {
        if (view != null) view.resetDatas(items);
        setLoading(false);
    }

    private void onResetError(Throwable error) throws Exception {
        if (view != null) view.loadingError(2, error.getMessage());
        setLoading(false);
    }

    /**
     * Returns the pager's index for the key.
     */
    public int indexOf(K key) {
        return provideSource().indexOfItem(key);
    }

    public void loadData() {
        // Avoid duplicate request
        if (isLoading()) return;
        setLoading(true);

        provideSource().loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onLoadSuccess(list), e -> onLoadError(e));
    }

    public void resetData(boolean forceReload) {
        // Avoid dup request
        if (isLoading()) return;
        setLoading(true);

        provideSource().refresh(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onResetSuccess(list), e -> onResetError(e));
    }

    /** Lets go of the pager this presenter loads from; presenters that own or cache one override it. */
    public void releaseSource() {
    }
}
