/*
 * Loads hot topics from the shared topic repository into a CollectSubscriptionView and lets the
 * user subscribe to or unsubscribe from a topic. loadCollections appends and refreshCollections
 * replaces the list, while addSubscription and removeSubscription report the returned message or
 * the error. All four operations share one loading flag, so any of them is refused while another
 * is still running. Each onNext and onError clears the flag before calling the view, on the
 * Android main thread.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.TopicRepository;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class SubscriptionPresenter extends ViewPresenter<CollectSubscriptionView> {

    public SubscriptionPresenter(CollectSubscriptionView view) {
        super(view);
    }

    /**
     * Uses the shared topic repository from the topic cache; the data is shared between screens.
     */
    private TopicRepository getRepository() {
        return TopicCache.getInstance().getTopicRepository();
    }


    public void loadCollections() {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // loadHot takes no argument; its results are appended with addCollectDatas, unlike
        // refreshCollections, which replaces the list.
        getRepository().loadHot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        // The flag is cleared before the view call, so the view can start another
                        // operation straight from this callback.
                        setLoading(false);
                        if(null!=view){
                            view.addCollectDatas(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        setLoading(false);
                        if(null!=view){
                            view.getCollectDatasError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshCollections(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);


        // clearData is forwarded unchanged to the repository.
        getRepository().loadHotPage(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        setLoading(false);
                        if(null!=view){
                            view.resetCollectDatas(list);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        setLoading(false);
                        if(null!=view){
                            view.getCollectDatasError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addSubscription(UiTopicItemData topic) {
        // Shares the list-loading flag: while a list load is in flight, this call returns without
        // sending anything and without telling the view.
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // The repository performs the subscription for the given topic, and the String it emits is
        // handed to addSubOk as the message.
        getRepository().collectTopic(topic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String msg) {
                        setLoading(false);
                        if(null!=view){
                            view.addSubOk(msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        setLoading(false);
                        if(null!=view){
                            view.addSubError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void removeSubscription(UiTopicItemData topic) {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // Works like addSubscription but uses cancelCollect and reports through the remove
        // callbacks.
        getRepository().cancelCollect(topic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String msg) {
                        setLoading(false);
                        if(null!=view){
                            view.removeSubOk(msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        setLoading(false);
                        if(null!=view){
                            view.removeSubError(ex);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
