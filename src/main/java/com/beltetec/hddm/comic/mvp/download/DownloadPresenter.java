/*
 * Supplies the downloaded chapter list of one comic and relays download manager events to a
 * ChapterDownloadView. loadDownloadedChapters builds the list on an IO thread by mapping the
 * download task's chapter orders to chapters from the cached chapter model, then delivers it on
 * the main thread. startListening wraps two manager listeners as Flowables whose debounced events
 * call the view back on the main thread; disposeObservables unregisters them. Deletion is sent to
 * the download manager and its confirmation comes back as an event that prompts a reload.
 */
package com.beltetec.hddm.comic.mvp.download;

import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;
import comic.hddm.lib.uimoudel.comic.download.ComicDownLoadManage;
import comic.hddm.lib.uimoudel.comic.download.ComicDownLoadTask;
import comic.hddm.request.data.uidata.ChapterObjData;

import com.beltetec.event.Event;
import com.beltetec.event.EventListener;

import app.mvp.ViewPresenter;
import app.cache.CacheManager;
import app.data.list.ComicChapterModel;
import app.rx.task.SimpleRxTask;
import app.module.common.event.download.model.DownloadEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadPresenter extends ViewPresenter<ChapterDownloadView> {
    /**
     * Fixed for the presenter's life; it selects the download task and the chapter model, and the
     * comicId passed into getChapterDownLoadData is not what it uses.
     */
    private String comicId;
    private ComicChapterModel chapterDataSource;

    public DownloadPresenter(ChapterDownloadView v, String comicId) {
        super(v);
        this.comicId = comicId;
    }

    private ComicDownLoadTask getComicDownLoadTask() {
        return getDownLoadManage().getComicDownLoadData(comicId);
    }

    private ComicDownLoadManage getDownLoadManage() {
        return ComicDownLoadManage.getInstance();
    }

    /**
     * Fetched from CacheManager once and then reused across every chapter-order lookup.
     */
    private ComicChapterModel getChapterDataSource() {
        if (chapterDataSource == null) {
            chapterDataSource = CacheManager.getInstance().getChapterModel(comicId);
        }
        return chapterDataSource;
    }

    /**
     * Both stay null until startListening first runs; a null field there is what triggers building
     * and subscribing the Flowable.
     */
    ListenerObservable<Integer> deleteStateObservable;
    ListenerObservable<DownloadEvent> chapterStateObservable;

    public void disposeObservables() {
        if (deleteStateObservable != null) {
            deleteStateObservable.unregister();
        }
        if (chapterStateObservable != null) {
            chapterStateObservable.unregister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeObservables();
    }

    /**
     * Null or empty input is ignored. Only the chapter orders reach the manager, so a list of two
     * chapters with orders 3 and 7 becomes [3, 7].
     */
    public void deleteChapters(List<ChapterObjData> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        List<Integer> orders = new ArrayList<>();
        for (ChapterObjData objData : itemList) {
            orders.add(objData.getOrder());
        }
        getDownLoadManage().delChapterList(comicId, orders);
    }

    public void loadDownloadedChapters() {
        // If a load is already running, the call is dropped rather than queued; both result
        // callbacks clear the flag again.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        Observable.create(new SimpleRxTask<List<ChapterObjData>>() {
            @Override
            public List<ChapterObjData> compute() throws Exception {
                ComicDownLoadTask task = getComicDownLoadTask();
                if (task == null) {
                    // A missing task or id list (the last chapter deleted) is an empty list.
                    return new ArrayList<>();
                }

                // Orders that no longer map to a chapter in the model are skipped, so the list can
                // be shorter than the id list.
                List<Integer> orders = task.getChapterDownLoadDataIDList();

                if (orders == null) {
                    return new ArrayList<>();
                }
                List<ChapterObjData> chapters = new ArrayList<>();
                for (Integer order : orders) {
                    ChapterObjData chapter = getChapterDataSource().getChapterByOrder(order);
                    if (chapter != null) {
                        chapters.add(chapter);
                    }
                }

                return chapters;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChapterObjData>>() {
                    @Override
                    public void accept(@NonNull List<ChapterObjData> chapters) throws Exception {
                        // The view may have been detached while the IO work ran.
                        if (DownloadPresenter.this.view != null) {
                            DownloadPresenter.this.view.resetChapterDatas(chapters);
                        }
                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (DownloadPresenter.this.view != null) {
                            DownloadPresenter.this.view.noChapterDatas(throwable);
                        }
                        setLoading(false);
                    }
                });
    }

    /**
     * Returns null when this comic has no download task, otherwise the task's entry for that
     * chapter order.
     */
    public ChapterDownLoadData getChapterDownLoadData(String comicId, int order) {
        ComicDownLoadTask task = getComicDownLoadTask();
        if (task == null) {
            return null;
        }
        return task.getChapterDownLoadDataForID(order);
    }

    public ListenerObservable<Integer> getDeleteStateObservable() {
        if (deleteStateObservable == null) {
            deleteStateObservable = new ListenerObservable<Integer>() {
                @Override
                public void register() {
                    // Clearing first means that repeated register calls from onResume keep a
                    // single listener in the map.
                    listeners.clear();
                    listeners.put("REFRESH_MANAGE_DELETE_STATE", new EventListener<Event>() {
                        @Override
                        public void onEvent(Event event) {
                            if (emitter != null) {
                                // Each delete event becomes the value 1, and the subscriber in
                                // startListening reacts only to 1.
                                emitter.onNext(1);
                            }
                        }
                    });
                    // The same map instance is passed to removeListener in unregister.
                    getDownLoadManage().addListener(listeners);
                }

                @Override
                public void unregister() {
                    getDownLoadManage().removeListener(listeners);
                }
            };
        }
        return deleteStateObservable;
    }

    public ListenerObservable<DownloadEvent> getChapterStateObservable() {
        if (chapterStateObservable == null) {
            chapterStateObservable = new ListenerObservable<DownloadEvent>() {
                @Override
                public void register() {
                    listeners.clear();
                    listeners.put("REFRESH_COMIC_CHAPTER_STATE", new EventListener<Event>() {
                        @Override
                        public void onEvent(Event event) {

                            // Only DownloadEvent instances are forwarded, because the subscriber
                            // needs their comic id and chapter order.
                            if (event instanceof DownloadEvent) {
                                if (emitter != null) {
                                    emitter.onNext((DownloadEvent) event);
                                }
                            }

                        }
                    });
                    getDownLoadManage().addListener(listeners);
                }

                @Override
                public void unregister() {
                    getDownLoadManage().removeListener(listeners);
                }
            };
        }
        return chapterStateObservable;
    }

    /**
     * The Flowables are created and subscribed only once per presenter, but register runs on every
     * call, which restores the listeners that disposeObservables removed in onStop.
     */
    public void startListening() {
        if (deleteStateObservable == null) {
            // DROP discards events the subscriber is not ready for, and debounce (500 µs) passes
            // on only the last event of a burst; the emitter is stored when the subscription
            // happens, and until then onEvent drops events.
            addDisposable(Flowable.create(getDeleteStateObservable(), BackpressureStrategy.DROP)
                    .debounce(500, TimeUnit.MICROSECONDS)
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            if (DownloadPresenter.this.view == null) {
                                return;
                            }
                            // Only the value 1 triggers a reload.
                            if (integer == 1) {
                                DownloadPresenter.this.view.updateChapterDeleteState();
                            }
                        }
                    }));
        }
        getDeleteStateObservable().register();

        if (chapterStateObservable == null) {
            addDisposable(Flowable.create(getChapterStateObservable(), BackpressureStrategy.DROP)
                    .debounce(500, TimeUnit.MICROSECONDS)
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(@NonNull DownloadEvent event) throws Exception {
                            if (DownloadPresenter.this.view != null) {
                                DownloadPresenter.this.view.updateProgress(event.getComicId(), event.getChapterOrder());
                            }
                        }
                    }));
        }
        // Progress events reach the view as comic id plus chapter order so that only that row is
        // updated.
        getChapterStateObservable().register();
    }

}
