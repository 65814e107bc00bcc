/*
 * Loads a user's collected topics through a lazily created TopicListController and pushes them to
 * a CollectDataView: loadCollect appends and refreshCollect replaces. Each subscription is added
 * to a CompositeDisposable, so onDestroy can cancel any request still running. release also
 * destroys the controller, so the next load builds a new one. A single loading flag keeps the two
 * loads from running at once.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.b.a.repository.TopicListController;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class CollectPresenter extends ViewPresenter<CollectDataView> {

    private TopicListController repository;
    private String userId;
    /**
     * Holds every running load so that onDestroy can cancel them all together.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    public CollectPresenter(CollectDataView view,String userId) {
        super(view);
        this.userId=userId;
    }

    private TopicListController getRepository() {
        if (null == repository) {
            repository = new TopicListController(userId);
        }
        return repository;
    }

    public void loadCollect() {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        loadDisposables.add(getRepository().loadRecent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        // The flag is cleared before the view is notified, so the view may start
                        // another load from inside this callback.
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
                }));
    }

    public void release() {
        // Cancels this presenter's subscriptions first, then destroys the controller and drops it,
        // so getRepository builds a fresh one on the next call.
        onDestroy();
        if (null != repository) {
            repository.onDestroy();
            repository = null;
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every held subscription and empties the set. Disposed observers get no
        // onNext or onError, so the flag is reset here; otherwise later loads would be refused.
        loadDisposables.clear();
        setLoading(false);
        super.onDestroy();
    }


    public void refreshCollect(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);


        loadDisposables.add(getRepository().loadRecentPage(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<UiTopicItemData>>() {
                    @Override
                    public void onNext(@NonNull List<UiTopicItemData> list) {
                        // Same order as in loadCollect: release the flag first, then replace the
                        // list in the view.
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
                }));
    }
}
