/*
 * Loads pages of ExtraInfo for one key through a lazily built SimpleCommentListPager and publishes
 * the accumulated list through a SafeLiveData. The live data is created on the first getLiveData
 * call, which also starts the first load. Until then, load results are dropped, although the pager
 * still advances. refresh replaces the list and loadMore appends to it. Both share one loading
 * flag, so a call made while a request is pending is ignored.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.detail.SimpleCommentListPager;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.lib.lifecycle.SafeLiveData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class TopicLoader {

    private String key;

    /**
     * Shared by loadMore and loadTopics. Errors only clear it, and nothing is reported to
     * observers.
     */
    private boolean loading = false;

    private SimpleCommentListPager repository;

    private SafeLiveData<List<ExtraInfo>> liveData;

    public TopicLoader(String key) {
        this.key = key;
    }

    public SimpleCommentListPager getRepository() {
        if (repository == null) {
            repository = new SimpleCommentListPager(key);
        }
        return repository;
    }

    public SafeLiveData<List<ExtraInfo>> getLiveData() {
        if (liveData == null) {
            liveData = new SafeLiveData<>();
            // The first load starts only after the field is set, so its result has somewhere to
            // go.
            refresh();
        }
        return liveData;
    }


    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        getRepository().loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<ExtraInfo>>() {
                    @Override
                    public void onNext(List<ExtraInfo> list) {
                        if (liveData != null) {
                            List<ExtraInfo> value = liveData.getValue();
                            if (value != null) {
                                // The new page is added to the list the live data already holds,
                                // and that same list is set back. For example, 20 items plus a
                                // page of 10 leaves one list of 30.
                                value.addAll(list);
                                liveData.setValue(value);
                            } else {
                                liveData.setValue(list);
                            }
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void refresh() {
        loadTopics(false);
    }

    public void loadTopics(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        getRepository().refresh(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<ExtraInfo>>() {
                    @Override
                    public void onNext(List<ExtraInfo> list) {
                        if (liveData != null) {
                            liveData.setValue(list);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
