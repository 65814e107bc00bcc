/*
 * Saves a topic id under a tag through the shared TopicRepository from TopicCache. It then reports
 * the returned string or the error to a CollectPicView on the main thread. The inherited loading
 * flag drops calls made while a save is pending.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.TopicRepository;

import io.reactivex.annotations.NonNull;

/**
 * 收集相关
 */
public class CollectPicPresenter extends ViewPresenter<CollectPicView> {

    public CollectPicPresenter(CollectPicView iView) {
        super(iView);
    }

    private TopicRepository getRepository() {
        return TopicCache.getInstance().getTopicRepository();
    }

    public void collectPic(String topicId, String topicTag) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // The repository takes the tag first and the id second, the reverse of collectPic's
        // parameter order.
        getRepository().saveTopicTag(topicTag, topicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        // The flag is cleared before the view is told, so the view may start
                        // another save from inside its callback.
                        setLoading(false);
                        if (view != null) {
                            view.collectPicOk(s);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            view.collectPicError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
