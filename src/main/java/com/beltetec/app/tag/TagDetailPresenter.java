/*
 * Shows paged tag detail entries for one tag name in a ListView2 and switches tags on demand.
 * loadMore and reload share the inherited loading flag. Each stores its subscription in current so
 * that filterByTag can cancel a load started for the old tag. Results are observed on the main
 * thread and reach the view only while it is set.
 */
package com.beltetec.app.tag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class TagDetailPresenter extends ViewPresenter<ListView2<TagDetailData>> {
    private TagDetailSource source = new TagDetailSource();
    /**
     * The latest load subscription from either loadMore or reload; disposed when the tag changes
     * so results for the old tag never reach the view.
     */
    private DisposableObserver<List<TagDetailData>> current;

    public TagDetailPresenter(ListView2<TagDetailData> view) {
        super(view);
    }

    public TagDetailSource getSource() {
        return source;
    }

    public void loadMore() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // subscribeWith returns the observer itself, which is what lets it be stored here and
        // disposed later.
        current = getSource().loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<TagDetailData>>() {
                    @Override
                    public void onNext(List<TagDetailData> data) {
                        if (TagDetailPresenter.this.view != null) {
                            TagDetailPresenter.this.view.addDatas(data);
                        }
                        TagDetailPresenter.this.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TagDetailPresenter.this.view != null) {
                            TagDetailPresenter.this.view.loadingError(e);
                        }
                        TagDetailPresenter.this.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing when the name is null or unchanged. Otherwise the running load is disposed, and
     * its callbacks will no longer clear the flag, so it is reset here before reload, which would
     * otherwise return at once. Example: filterByTag("a") while a page for "" is loading disposes
     * that load and starts a forced reload for "a".
     */
    public void filterByTag(String tagName) {
        if (getSource().setTagName(tagName)) {
            if (current != null) {
                current.dispose();
            }
            setLoading(false);
            reload(true);
        }
    }

    /**
     * forceReload is passed through to the source; results replace the list rather than append to
     * it.
     */
    public void reload(boolean forceReload) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        current = getSource().reloadAsync(forceReload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<TagDetailData>>() {
                    @Override
                    public void onNext(List<TagDetailData> data) {
                        if (TagDetailPresenter.this.view != null) {
                            TagDetailPresenter.this.view.resetDatas(data);
                        }
                        // Clears the flag only after the new list is in place.
                        setLoading(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TagDetailPresenter.this.view != null) {
                            TagDetailPresenter.this.view.loadingError(e);
                        }
                        setLoading(false);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
