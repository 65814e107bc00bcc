/*
 * Presenter for a paged list: loadMore appends the next page and refresh reloads the list, and
 * each delivers its result to the view on the Android main thread. A shared loading flag lets only
 * one of them run at a time. A call made while a load is in flight returns at once and is not
 * queued. The subclass creates the model, on first use.
 */
package app.mvp;

import android.annotation.SuppressLint;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.beltetec.app.paging.list.PageLoader;

import java.util.List;

public abstract class ListPresenter<T, D, V extends ListView2<T>, M extends PageLoader<T, D>> extends ViewPresenter<V> {

    private M model;


    /**
     * The view may be gone after onDestroy(); the flag is still cleared so later requests are not
     * blocked.
     */
    private void onMoreDatasLoaded(List list) throws Exception {
        if (view != null) {
            view.addDatas(list);
        }
        setLoading(false);
    }

    public abstract M createModel();

    private void onLoadMoreError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingDatasError(throwable);
        }
        setLoading(false);
    }

    private void onRefreshSuccess(List list) throws Exception {
        if (view != null) {
            view.resetDatas(list);
        }
        setLoading(false);
    }

    public ListPresenter(V view) {
        super(view);
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        if (view != null) {
            view.loadingDatasError(throwable);
        }
        setLoading(false);
    }

    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }


    //获取更多数据
    @SuppressLint("CheckResult")
    public void loadMore() {
        if (isLoading()) {
            return;
        }

        // Set before the request so a repeated call during the load is ignored; both callbacks
        // clear it, on success and on error.
        setLoading(true);

        getModel().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onMoreDatasLoaded(list), throwable -> {
                            onLoadMoreError(throwable);
                        }
                );
    }

    @SuppressLint("CheckResult")
    public void refresh(boolean forceRefresh) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // forceRefresh goes to the model's reloadAsync unchanged; the result replaces the view's
        // list instead of extending it.
        getModel().reloadAsync(forceRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> onRefreshSuccess(list),
                        throwable -> {
                            onRefreshError(throwable);
                        }
                );
    }


}
