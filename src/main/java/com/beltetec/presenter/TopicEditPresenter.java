/*
 * Creates, edits, deletes and lists topics through the shared TopicRepository from TopicCache,
 * delivering each result or error to a TopicEditView on the main thread. Writes and loads are
 * guarded separately. Create, delete and edit share the saving flag, so only one write runs at a
 * time. loadTopics and reloadTopics share the inherited loading flag, so a load can run alongside
 * a write. A guarded call made while its flag is set returns without doing anything, and each
 * callback clears its flag before notifying the view.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.TopicRepository;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class TopicEditPresenter extends ViewPresenter<TopicEditView> {

    /**
     * Set when a create, delete or edit starts and cleared by its onNext or onError; independent
     * of the inherited loading flag.
     */
    private boolean saving = false;

    public TopicEditPresenter(TopicEditView iView) {
        super(iView);
    }

    private TopicRepository getRepository() {
        return TopicCache.getInstance().getTopicRepository();
    }

    public void createTopic(TopicInfoSend infoSend) {
        // A second write while one is pending is dropped, not queued, even if it is a different
        // kind of write.
        if (saving) {
            return;
        }
        saving = true;
        // The item passed to createTopicOk is the topic data the repository emits, not the
        // infoSend passed in.
        getRepository().createTopic(infoSend)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<UiTopicItemData>() {
                    @Override
                    public void onNext(@NonNull UiTopicItemData topicData) {
                        // Cleared before the view is called, so a new write started from
                        // createTopicOk is accepted.
                        saving = false;
                        if (view != null) {
                            view.createTopicOk(topicData);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        saving = false;
                        if (view != null) {
                            view.createTopicError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void deleteTopics(List<String> topicIds) {
        if (saving) {
            return;
        }
        saving = true;
        // The ids passed to deleteTopicOk are the ones the repository emits, not the requested
        // list.
        getRepository().deleteTopics(topicIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<String>>() {
                    @Override
                    public void onNext(@NonNull List<String> topicIds) {
                        saving = false;
                        if (view != null) {
                            view.deleteTopicOk(topicIds);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        saving = false;
                        if (view != null) {
                            view.deleteTopicError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void editTopic(TopicInfoSend infoSend) {
        if (saving) {
            return;
        }
        saving = true;
        // Edits go through updateTopic and report through the edit callbacks, but share the same
        // saving flag as create and delete.
        getRepository().updateTopic(infoSend)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<UiTopicItemData>() {
                    @Override
                    public void onNext(@NonNull UiTopicItemData topicData) {
                        saving = false;
                        if (view != null) {
                            view.editTopicOk(topicData);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        saving = false;
                        if (view != null) {
                            view.editTopicError(e);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void loadTopics() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // Each emitted page is appended on the view through addTopicDatas.
        getRepository().loadRecent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> topicDatas) {
                        setLoading(false);
                        if (view != null) {
                            view.addTopicDatas(topicDatas);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            // Load failures from both loadTopics and reloadTopics go to the same
                            // getTopicDatasError callback.
                            view.getTopicDatasError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the list through resetTopicDatas; forceReload is passed through to the repository
     * unchanged.
     */
    public void reloadTopics(boolean forceReload) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // The same loading flag guards loadTopics, so a reload is ignored while a load-more is
        // pending, and the reverse.
        getRepository().loadRecentPage(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> topicDatas) {
                        // The flag is cleared before the view call, so the view can trigger
                        // another load from resetTopicDatas.
                        setLoading(false);
                        if (view != null) {
                            view.resetTopicDatas(topicDatas);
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
