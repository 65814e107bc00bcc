/*
 * Gives a reader the chapters of a story through the story's ChapterRepo, held by
 * StoryDataManager. getChapter answers synchronously from what the repo already has. loadChapter
 * asks the repo to load the page holding a sequence number and delivers that page's chapters to
 * the view on the main thread. detach drops the view and cancels pending loads; the presenter
 * stays usable afterwards, because clear, unlike dispose, leaves the CompositeDisposable able to
 * accept new work.
 */
package com.beltetec.czklibrary.mvp.chapter;

import com.beltetec.czklibrary.data.manager.ChapterRepo;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 作品的章节: 按章节序号取, 没有时读含它的那一页
 */
public class ChapterPresenter {

    private ChapterContract.ChapterView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ChapterPresenter(ChapterContract.ChapterView view) {
        this.view = view;
    }

    /**
     * Looked up on every call rather than cached, so the repo is whatever StoryDataManager holds
     * for that id at the time.
     */
    public ChapterRepo getChapterList(String storyId) {
        return StoryDataManager.getInstance().getChapterRepo(storyId);
    }

    public UiStoryChapterData getChapter(String storyId, int sequence) {
        return getChapterList(storyId).getChapter(sequence);
    }

    public void loadChapter(String storyId, int sequence) {
        disposables.add(getChapterList(storyId).loadPage(sequence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiStoryChapterData>>() {
                    @Override
                    public void accept(List<UiStoryChapterData> list) {
                        if (view != null) {
                            view.addData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.loadError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
