/*
 * Runs on the background thread of an IntentService, where each intent calls d() on a loader
 * shared through a static field. The loader is built once with this service as its first argument
 * and a topic item set up exactly as in WallpageReceiver. setCurPic passes item.p() to a Glide
 * request whose File result is handed, with the application, to com.prisavia.haoduo.f.a.h.a. The
 * other callbacks ignore their input.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e.a.h;
import com.bumptech.glide.e_2;
import com.beltetec.haoduo.request.c.h_2;
import com.beltetec.haoduo.request.c.i;
import com.beltetec.haoduo.request.data.b.d_2;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.File;
import java.util.List;

public class WallPageChangeService extends IntentService
        implements h_2.b_2<UiPicItemData> {

    private static UiTopicItemData topicItem;
    /**
     * Static, so it outlives the service instance. It keeps the instance that created it, and
     * later instances reuse that loader.
     */
    private static i loader;

    public WallPageChangeService() {
        super("WallPageChangeService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getLoader().d();
    }

    public UiTopicItemData getTopicItem() {
        if (topicItem == null) {
            // 高清
            topicItem = new UiTopicItemData();
            topicItem.c(d_2.b);
            topicItem.d("高清");
            topicItem.a(6);
        }
        return topicItem;
    }

    public i getLoader() {
        if (loader == null) {
            loader = new i(this, getTopicItem(), 0);
        }
        return loader;
    }


    @Override
    public void setCurPic(UiPicItemData item, boolean imageDetailMode, boolean loadMore) {
        e_2.b(this).i()
                .a(item.p())
                .b(new h<File>() {
                    @Override
                    public void a(@NonNull File resource, @Nullable com.bumptech.glide.e.b.d_2<? super File> transition) {
                        // The application context stays valid after this IntentService stops
                        // itself, which can happen before the file arrives.
                        com.prisavia.haoduo.f.a.h.a(WallPageChangeService.this.getApplication(), resource);
                    }
                });

    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
    }

    @Override
    public void displayError(String message) {
    }

    @Override
    public void loadingError(int types, String message) {

    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
    }
}
