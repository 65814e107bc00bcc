/*
 * Loads and sends danmaku for one storyboard, named by story, chapter and storyboard ids, through
 * the CzkClient API on the io scheduler, and delivers results to a DanmakuView on the main thread.
 * Each request goes into one CompositeDisposable, and each callback that reaches the view first
 * checks it for null, so once destroy has run, no pending request reaches the view.
 */
package com.beltetec.czklibrary.mvp.reader.story;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbentity.CbDanmakuData;
import com.beltetec.czklibrary.data.uidata.DanmakuContentData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 读取一个分镜的弹幕 (一次读全, reachMax 为 true), 发送弹幕
 */
public class DanmakuPresenter {

    private DanmakuContract.DanmakuView view;
    /**
     * Holds the in-flight requests so destroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DanmakuPresenter(DanmakuContract.DanmakuView view) {
        this.view = view;
    }

    public void loadDanmakus(String storyId, String chapterId, String storyboardId) {
        disposables.add(CzkClient.getApi().getDanmakus(storyId, chapterId, storyboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CbDanmakuData>>() {
                    @Override
                    public void accept(List<CbDanmakuData> list) {
                        if (view != null) {
                            view.addDanmakus(list, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void sendDanmaku(String storyId, String chapterId, String storyboardId, String content) {
        disposables.add(CzkClient.getApi().sendDanmaku(storyId, chapterId, storyboardId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DanmakuContentData>() {
                    @Override
                    public void accept(DanmakuContentData data) {
                        if (view != null) {
                            view.sendDanmakuResultOk(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // String.valueOf turns a throwable with no message into the text
                            // "null" rather than passing null to the view.
                            view.sendDanmakuResultError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void destroy() {
        // The view is dropped before the requests are cleared, so no callback can reach it
        // afterwards; clear, unlike dispose, leaves the composite usable if the presenter is
        // called again.
        view = null;
        disposables.clear();
    }
}
