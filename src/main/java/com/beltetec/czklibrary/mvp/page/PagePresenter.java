/*
 * Opens reader chapters through the story's ChapterRepo from StoryDataManager. Loads run on an io
 * thread, results come back to the view on the main thread, and every subscription sits in one
 * CompositeDisposable that destroy clears. The boolean checks read cached chapter and story data
 * synchronously and treat sequence numbers as starting at 1.
 */
package com.beltetec.czklibrary.mvp.page;

import com.beltetec.czklibrary.data.manager.ChapterRepo;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.NoSuchElementException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 阅读页的章节: 按序号打开, 前后翻章
 */
public class PagePresenter {

    private PageContract.PageView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PagePresenter(PageContract.PageView view) {
        this.view = view;
    }

    public ChapterRepo getChapterModel(String storyId) {
        return StoryDataManager.getInstance().getChapterRepo(storyId);
    }

    /**
     * 打开第 sequence + offset 章
     */
    public void loadChapter(String storyId, int sequence, boolean refresh, int offset) {
        // Used only to word the error: the repo is given sequence and offset separately. With
        // sequence 1 and offset -1, target is 0 and a missing chapter reads as the first-chapter
        // message; with sequence 10 and offset 1, target is 11 and it reads as the last-chapter
        // message.
        final int target = sequence + offset;
        disposables.add(getChapterModel(storyId).getChapter(sequence, refresh, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiStoryChapterData>() {
                    @Override
                    public void accept(UiStoryChapterData chapter) {
                        if (view != null) view.setCurData(chapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            view.loadError(target < 1 ? "已经是第一章" : "已经是最后一章");
                        } else {
                            // String.valueOf turns a null message into the text null instead of
                            // throwing.
                            view.loadError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void loadLastChapter(String storyId, int sequence) {
        loadChapter(storyId, sequence, false, -1);
    }

    public void loadNextChapter(String storyId, int sequence) {
        loadChapter(storyId, sequence, false, 1);
    }

    /**
     * 该章是否作品已有的最后一章
     */
    public boolean isLastChapter(String storyId, String chapterId) {
        UiStoryChapterData chapter = StoryDataManager.getInstance().getChapter(storyId, chapterId);
        // The story's chapter count is the top sequence: with 12 chapters, sequence 12 or higher
        // counts as last, while an unknown chapter or a null sequence is never last.
        return chapter != null && chapter.getSequence() != null
                && chapter.getSequence() >= StoryDataManager.getInstance().getStory(storyId).getNumberOfChapter();
    }

    /**
     * 该章之前还有章节
     */
    public boolean hasPrevChapter(String storyId, String chapterId) {
        UiStoryChapterData chapter = StoryDataManager.getInstance().getChapter(storyId, chapterId);
        return chapter != null && chapter.getSequence() != null && chapter.getSequence() > 1;
    }

    /**
     * 该章之后还有章节
     */
    public boolean hasNextChapter(String storyId, String chapterId) {
        UiStoryChapterData chapter = StoryDataManager.getInstance().getChapter(storyId, chapterId);
        return chapter != null && !isLastChapter(storyId, chapterId);
    }

    public void destroy() {
        view = null;
        // clear disposes pending loads but leaves the composite usable, and the nulled view makes
        // any late callback do nothing.
        disposables.clear();
    }
}
