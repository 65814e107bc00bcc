/*
 * Fetches one story by the id fixed at construction, converts it from CbStoryData to UiStoryData
 * with changeData, and hands it to the StoryPageView on the main thread, or reports the failure
 * message. Requests share a CompositeDisposable, which detach clears after dropping the view.
 */
package com.beltetec.czklibrary.mvp.story.page;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 从服务器读一部作品的详情
 */
public class StoryPresenter {

    private StoryPageContract.StoryPageView view;
    private final String storyId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StoryPresenter(StoryPageContract.StoryPageView view, String storyId) {
        this.view = view;
        this.storyId = storyId;
    }

    public void loadStory(boolean refresh) {
        disposables.add(CzkClient.getApi().getStory(storyId)
                .subscribeOn(Schedulers.io())
                .map(new Function<CbStoryData, UiStoryData>() {
                    @Override
                    public UiStoryData apply(CbStoryData data) {
                        return CbStoryData.changeData(data, false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryData>() {
                    @Override
                    public void accept(UiStoryData storyData) {
                        if (view != null) {
                            view.onGetStory(storyData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // A throwable without a message arrives as the text "null"; an
                            // exception thrown by changeData also ends up here.
                            view.onGetStoryError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
