/*
 * Lists tags matching a search keyword in a ListView2, and forwards tag submission and per-link
 * tag lookups to TagSimpleSource. A keyword change triggers a forced reload. If a load is already
 * running, the change is remembered in searchPending, and a second reload runs when the current
 * one finishes, so the list ends up matching the latest keyword.
 */
package com.beltetec.app.tag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleSendData;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class TagSimplePresenter extends ViewPresenter<ListView2<TagSimpleData>> {
    private TagSimpleSource source = new TagSimpleSource();
    /**
     * True when the keyword changed while a load was in progress; consumed by the next onNext or
     * onError.
     */
    private boolean searchPending;

    public TagSimplePresenter(ListView2<TagSimpleData> view) {
        super(view);
    }

    public TagSimpleSource getSource() {
        return source;
    }

    public void search(String keyword) {
        if (getSource().setKeyword(keyword)) {
            // Captured before reload because reload returns at once while loading; e.g. changing
            // to "ab" during the load for "a" sets the flag, and the "a" result is followed by a
            // reload for "ab".
            searchPending = isLoading();
            reload(true);
        }
    }

    public void reload(boolean forceReload) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSource().reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TagSimpleData>>() {
                    @Override
                    public void onNext(List<TagSimpleData> data) {
                        if (TagSimplePresenter.this.view != null) {
                            TagSimplePresenter.this.view.resetDatas(data);
                        }
                        setLoading(false);
                        // Checked after setLoading(false), otherwise this reload would see the
                        // flag still set and return without loading.
                        if (searchPending) {
                            searchPending = false;
                            reload(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TagSimplePresenter.this.view != null) {
                            TagSimplePresenter.this.view.loadingError(e);
                        }
                        setLoading(false);
                        if (searchPending) {
                            searchPending = false;
                            reload(true);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscribes at once and ignores both result and error; the request runs on the IO thread set
     * by the source.
     */
    public void submitTags(final String resId, final String resTypeTitle, final List<TagSimpleSendData> tags) {
        Observable<Boolean> observable = getSource().submitTags(resId, resTypeTitle, tags);
        observable.subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * Delegates to the static source method; the returned observable is cold, runs on an IO thread
     * when subscribed, and gets no main-thread observeOn here.
     */
    public Observable<List<TagSimpleData>> fetchTagList(final String type,
                                                 final String id) {
        return TagSimpleSource.fetchTagList(type, id);
    }
}
