/*
 * Loads hot topics for one topic key through a lazily built TopicListController and sends them to
 * a TopicListView on the main thread. loadTopics appends a page, and reloadTopics replaces the
 * list. Both share the inherited loading flag, so one request runs at a time. destroy tears down
 * the controller's recent list and drops the controller, so a later load builds a new one for the
 * same key.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.b.a.repository.TopicListController;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class TopicListPresenter extends ViewPresenter<TopicListView> {

    /**
     * Null until the first load, and null again after destroy.
     */
    private TopicListController repository;

    private String topicKey;


    public TopicListPresenter(TopicListView iView, String topicKey) {
        super(iView);
        this.topicKey = topicKey;
    }

    private TopicListController getRepository() {
        if (repository == null) {
            repository = new TopicListController(topicKey);
        }
        return repository;
    }

    public void loadTopics() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // Each emitted page is passed to addTopicDatas, so it is appended to what the view already
        // shows.
        getRepository().loadHot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        // The flag is cleared before the view call, so the view can request the
                        // next page from addTopicDatas.
                        setLoading(false);
                        if (view != null) {
                            view.addTopicDatas(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            view.getTopicDatasError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * This class does not override onDestroy, so only destroy releases the controller; calling
     * onDestroy alone leaves it in place.
     */
    public void destroy() {
        super.onDestroy();
        if (repository != null) {
            repository.getRecentList().onDestroy();
            repository = null;
        }
    }

    public void reloadTopics(boolean refresh) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // The refresh flag goes to loadHotPage unchanged, and the result replaces the view's list
        // through resetTopicDatas.
        getRepository().loadHotPage(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        setLoading(false);
                        if (view != null) {
                            view.resetTopicDatas(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            view.getTopicDatasError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
