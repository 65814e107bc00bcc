/*
 * Loads an app's detail and its paged post list, and submits new comments, all through one
 * AppCommentSubmitter built from the id given at construction. loadMore and refresh push lists to
 * the view. submitComment and fetchDetail instead return main-thread streams for the caller to
 * subscribe to, and the total-count helpers read or adjust the submitter's page state.
 */
package com.beltetec.b.a.g.list;

import com.beltetec.haoduo.request.data.cbdata.ad.CbAppDetailData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.beltetec.app.cache.page.BasePage;
import com.beltetec.app.detail.AppCommentSubmitter;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.DataListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AppDetailPresenter extends ViewPresenter<DataListView<Post>> {
    private AppCommentSubmitter dataSource;

    public AppDetailPresenter(DataListView<Post> view, String id) {
        super(view);
        dataSource = new AppCommentSubmitter(id);
    }

    /**
     * This presenter neither subscribes nor touches the loading flag; the caller handles the
     * result and any error.
     */
    public Observable<Post> submitComment(CbCommentCommitData data) {
        return dataSource.submitComment(data).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adjusts the stored total; for example 20 plus 1 gives 21, and a negative argument lowers it.
     */
    public void addTotalElements(int sizeForComments) {
        BasePage state = dataSource.getPageState();
        state.setTotalElements(state.getTotalElements() + sizeForComments);
    }

    /**
     * Reads the running total from the submitter's page state, including any adjustments made by
     * addTotalElements.
     */
    public int getTotalElements() {
        return dataSource.getPageState().getTotalElements();
    }

    public Observable<CbAppDetailData> fetchDetail() {
        return dataSource.fetchDetail().observeOn(AndroidSchedulers.mainThread());
    }

    public void loadMore() {
        // Avoid duplicate request
        if (isLoading()) return;
        setLoading(true);

        // The flag stays set through every emitted list and is cleared only on completion or
        // error.
        dataSource.loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<Post>>() {
                    @Override
                    public void onNext(List<Post> items) {
                        if (view != null) view.addDatas(items);
                    }

                    @Override
                    public void onComplete() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the flag is cleared here because RxJava never calls onComplete
                        // after onError.
                        if (view != null) view.loadingError(e);
                        setLoading(false);
                    }
                });
    }

    public void refresh(boolean forceReload) {
        // Avoid dup request
        if (isLoading()) return;
        setLoading(true);

        // forceReload goes to the submitter unchanged; each emitted list replaces the view's
        // contents.
        dataSource.reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<Post>>() {
                    @Override
                    public void onNext(List<Post> items) {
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
