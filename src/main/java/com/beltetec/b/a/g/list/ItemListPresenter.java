/*
 * Loads a paged list of replies for the id given at construction, plus a summary Post, and posts
 * new replies, all through one AppCommentSearchPager. loadMore and refresh push lists to the view.
 * addReply and fetchDetail return main-thread streams the caller must subscribe to, and the
 * total-count helpers read or adjust the pager's page state.
 */
package com.beltetec.b.a.g.list;

import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.haoduo.request.data.uidata.v.Reply;
import com.beltetec.app.cache.page.BasePage;
import com.beltetec.app.detail.AppCommentSearchPager;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.DataListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ItemListPresenter extends ViewPresenter<DataListView<Reply>> {
    private AppCommentSearchPager dataSource;

    public ItemListPresenter(DataListView<Reply> view, String id) {
        super(view);
        dataSource = new AppCommentSearchPager(id);
    }

    /**
     * Neither subscribes nor changes the loading flag; the caller gets the new Reply or the error.
     */
    public Observable<Reply> addReply(String content) {
        return dataSource.addReply(content).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds to the stored total; for example 7 plus 2 gives 9, and negative values lower it.
     */
    public void addTotalElements(int sizeForComments) {
        BasePage state = dataSource.getPageState();
        state.setTotalElements(state.getTotalElements() + sizeForComments);
    }

    public int getTotalElements() {
        return dataSource.getPageState().getTotalElements();
    }

    /**
     * Returns the pager's summary stream, delivered on the main thread.
     */
    public Observable<Post> fetchDetail() {
        return dataSource.fetchSummary().observeOn(AndroidSchedulers.mainThread());
    }

    public void loadMore() {
        // Avoid duplicate request
        if (isLoading()) return;
        setLoading(true);

        // The loading flag stays set across every emitted list and is cleared only on completion
        // or error.
        dataSource.loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<Reply>>() {
                    @Override
                    public void onNext(List<Reply> items) {
                        if (view != null) view.addDatas(items);
                    }

                    @Override
                    public void onComplete() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared here too, since RxJava calls no onComplete after onError.
                        if (view != null) view.loadingError(e);
                        setLoading(false);
                    }
                });
    }

    /**
     * Replaces the whole list; forceReload is passed to the pager unchanged.
     */
    public void refresh(boolean forceReload) {
        // Avoid dup request
        if (isLoading()) return;
        setLoading(true);

        dataSource.reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<Reply>>() {
                    @Override
                    public void onNext(List<Reply> items) {
                        // Each emitted list replaces the view's contents, while the flag waits for
                        // onComplete.
                        if (view != null) view.resetDatas(items);
                    }


                    @Override
                    public void onComplete() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) view.loadingError(e);
                        setLoading(false);
                    }
                });
    }
}
