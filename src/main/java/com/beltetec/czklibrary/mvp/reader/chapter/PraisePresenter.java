/*
 * Praises a story through the API and records each success in two places: a static set shared by
 * every instance for the life of the process, and the hasPraise flag of the story in the local
 * story cache when the story is there. hasPraised answers true if either one records the praise.
 */
package com.beltetec.czklibrary.mvp.reader.chapter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.page.PraiseContract;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 给作品点赞; 点过赞记在本地作品缓存里 (hasPraise), 缓存里还没有的作品先记在本次运行中
 */
public class PraisePresenter {

    /**
     * Static, so a praise made through one presenter is seen by all others; nothing here removes
     * entries.
     */
    private static final Set<String> praisedStories = new HashSet<>();

    private PraiseContract.PraiseView view;
    private Disposable disposable;

    public PraisePresenter(PraiseContract.PraiseView view) {
        this.view = view;
    }

    public void praise(final String storyId) {
        // A new praise cancels the previous pending one, so only the latest result is reported.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = CzkClient.getApi().praise(storyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        // Recorded in the set before the cache write, because updatePraiseState
                        // checks the set. The view then receives the story id.
                        praisedStories.add(storyId);
                        updatePraiseState(storyId);
                        if (view != null) {
                            view.onPraiseResultOk(storyId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.onPraiseResultError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public boolean hasPraised(String storyId) {
        UiStoryData story = StoryCacheManager.getInstance().getStoryCache().get(storyId);
        return praisedStories.contains(storyId) || (story != null && story.getHasPraise());
    }

    /**
     * 把本次运行中点过的赞写进作品缓存 (缓存里没有这部作品时什么也不做)
     */
    public void updatePraiseState(String storyId) {
        StoryCacheManager.StoryCache cache = StoryCacheManager.getInstance().getStoryCache();
        UiStoryData story = cache.get(storyId);
        // Saves only when the story is cached, praised in this run and not yet flagged, so
        // repeated calls do not rewrite the cache. Calling it after a story enters the cache
        // carries an earlier praise into it.
        if (story != null && praisedStories.contains(storyId) && !story.getHasPraise()) {
            story.setHasPraise(true);
            cache.save(story);
        }
    }

    public void destroy() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
