/*
 * Shared paging logic. Subclasses supply request for a page index and convert for its items. load
 * runs the request on an io thread and converts it there, then on the main thread records the next
 * page and routes the result by page number. State is three fields: nextPage, the server's last
 * flag, and a loading flag that keeps loadNext from sending a second request while one is in
 * flight unless forced. release drops the view and clears all subscriptions, including those that
 * subclasses add to disposables.
 */
package com.beltetec.czklibrary.mvp.list.base;

import com.beltetec.czklibrary.data.cbdata.CbPageData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 分页读取: 第 0 页重置列表, 之后的页追加; 读到最后一页后不再读
 *
 * @param <D> 服务器一页里的条目
 * @param <T> 界面列表的条目
 */
public abstract class PagedPresenter<D, T> {

    protected ListContract.ListView<T> view;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only on success, to the loaded page plus one; after pages 0 and 1 succeed it is 2. A
     * failed page leaves it unchanged, so the same page is requested next time.
     */
    private int nextPage = 0;
    private boolean last = false;
    private boolean loading = false;

    protected PagedPresenter(ListContract.ListView<T> view) {
        this.view = view;
    }

    /**
     * 第 page 页 (从 0 开始) 的请求
     */
    protected abstract Observable<CbPageData<D>> request(int page);

    /**
     * 一页的条目换成界面的条目
     */
    protected abstract List<T> convert(List<D> content);

    /**
     * 一页读到后、交给界面之前
     */
    protected void onPageLoaded(int page, List<T> list) {
    }

    /**
     * 读下一页; force 为 true 时即使正在读取也再发一次; 不读时告诉界面没有更多
     */
    protected void loadNext(boolean force) {
        // After the last page, even force does not request. The else branch sends addData(null) in
        // both the busy case and the finished case.
        if ((force || !loading) && !last) {
            load(nextPage);
        } else if (view != null) {
            view.addData(null);
        }
    }

    protected void load(final int page) {
        loading = true;
        disposables.add(request(page)
                .subscribeOn(Schedulers.io())
                .map(new Function<CbPageData<D>, List<T>>() {
                    @Override
                    public List<T> apply(CbPageData<D> data) {
                        // Written on the io thread inside map, before the result reaches the main
                        // thread.
                        last = data.isLast();
                        return convert(data.getContent());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> list) {
                        loading = false;
                        nextPage = page + 1;
                        onPageLoaded(page, list);
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetData(list);
                        } else {
                            view.addData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (page == 0) {
                            view.resetDataError(String.valueOf(throwable.getMessage()));
                        } else {
                            view.loadMoreDataError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    protected void release() {
        view = null;
        disposables.clear();
    }
}
