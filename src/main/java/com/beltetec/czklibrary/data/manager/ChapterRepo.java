/*
 * Caches one story's chapters by sequence number and loads them from the server one page of
 * PAGE_SIZE at a time. The chapters map holds every chapter received, and the pages set marks each
 * page already requested or in flight so it is fetched once; a failed request unmarks its page.
 * loadChapters and getChapter with refresh unmark a page to force a new request, and refresh
 * empties both.
 */
package com.beltetec.czklibrary.data.manager;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbdata.CbPageData;
import com.beltetec.czklibrary.data.cbentity.CbStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 一部作品的章节: 按章节序号 (从 1 开始) 取, 按页从服务器读, 每页只读一次, 直到 refresh
 */
public class ChapterRepo {

    /**
     * Chapters per page; sequence s lies on page (s - 1) / 20, so chapters 1 to 20 are page 0 and
     * 21 to 40 page 1.
     */
    public static final int PAGE_SIZE = 20;

    private final String storyId;
    private final Map<Integer, UiStoryChapterData> chapters = new ConcurrentHashMap<>();
    /**
     * Concurrent set of page indexes; add returning false is what stops a second request for the
     * same page.
     */
    private final Set<Integer> pages = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public ChapterRepo(String storyId) {
        this.storyId = storyId;
    }

    /**
     * 已读到的第 sequence 章, 没有时为 null
     */
    public UiStoryChapterData getChapter(int sequence) {
        return chapters.get(sequence);
    }

    /**
     * 读含第 sequence 章的那一页; 该页已读过或正在读时不发请求
     */
    public Observable<List<UiStoryChapterData>> loadPage(int sequence) {
        // Integer division gives the zero-based page: for sequence 41, (41 - 1) / 20 = 2. Math.max
        // keeps sequences below 1 on page 0, e.g. -25 gives -26 / 20 = -1, raised to 0.
        final int page = Math.max(0, (sequence - 1) / PAGE_SIZE);
        // The page is marked when loadPage is called, not when the result is subscribed, and a
        // repeat call returns an Observable that completes with no items.
        if (!pages.add(page)) {
            return Observable.empty();
        }
        return CzkClient.getApi().getChapters(storyId, page, PAGE_SIZE)
                .map(new Function<CbPageData<CbStoryChapterData>, List<UiStoryChapterData>>() {
                    @Override
                    public List<UiStoryChapterData> apply(CbPageData<CbStoryChapterData> data) {
                        // Each converted chapter is stored under its own sequence, so later
                        // getChapter calls answer from memory.
                        List<UiStoryChapterData> list = CbStoryChapterData.changeData(data.getContent(), storyId);
                        for (UiStoryChapterData chapter : list) {
                            chapters.put(chapter.getSequence(), chapter);
                        }
                        return list;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unmarking on error lets a later call request the page again instead of
                        // finding it marked for good.
                        pages.remove(page);
                    }
                });
    }

    /**
     * 重读含第 sequence 章的那一页 (如购买后章节的状态变了)
     */
    public Observable<List<UiStoryChapterData>> loadChapters(int sequence) {
        // Unmarks the page first so loadPage sends a new request even if it was loaded before;
        // chapters already stored stay until the new list overwrites them by sequence.
        pages.remove(Math.max(0, (sequence - 1) / PAGE_SIZE));
        return loadPage(sequence);
    }

    /**
     * 第 sequence + offset 章: 已读到时直接给出, refresh 为 true 时重读它所在的页; 没有这一章时出错
     */
    public Observable<UiStoryChapterData> getChapter(int sequence, boolean refresh, int offset) {
        // For example sequence 5 with offset 1 asks for chapter 6, and offset -1 for chapter 4.
        final int target = sequence + offset;
        if (!refresh && chapters.get(target) != null) {
            return Observable.just(chapters.get(target));
        }
        if (refresh) {
            pages.remove(Math.max(0, (target - 1) / PAGE_SIZE));
        }
        // ignoreElements waits for the load to finish before the deferred lookup runs, so the map
        // is read after new chapters are stored. If the page was already marked, loadPage
        // completes at once and the lookup sees only what is stored at that moment; a missing
        // chapter ends in NoSuchElementException, and a failed load passes its own error on.
        return loadPage(target).ignoreElements().andThen(Observable.defer(new Callable<ObservableSource<UiStoryChapterData>>() {
            @Override
            public ObservableSource<UiStoryChapterData> call() {
                UiStoryChapterData chapter = chapters.get(target);
                return chapter == null ? Observable.<UiStoryChapterData>error(new NoSuchElementException("no chapter " + target))
                        : Observable.just(chapter);
            }
        }));
    }

    /**
     * 丢掉已读到的章节, 之后再按需读取
     */
    public void refresh() {
        // After this every page counts as unrequested, so the next request for any sequence goes
        // to the server.
        pages.clear();
        chapters.clear();
    }
}
