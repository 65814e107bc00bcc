/*
 * Steps through a loaded list of pictures, one per broadcast carrying the action that
 * ActivityWallPager sends. The static index points at the next unused item: onReceive shows it if
 * the loader's list still has one, and otherwise calls a(true) on the loader. resetDatas and
 * addDatas restart at the first item of the list they receive, and setCurPic advances index and
 * hands the item's file to com.prisavia.haoduo.f.a.h.a.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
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

/**
 * 更换壁纸广播
 */
public class WallpageReceiver extends BroadcastReceiver
        implements h_2.b_2<UiPicItemData> {

    private Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.beltetec.haoduo.CHNAGE_WALLPAGER")) {
            // Stored before any loader call, because setCurPic later uses appContext both for the
            // Glide request and for the file handler.
            appContext = context.getApplicationContext();
            // 已加载的图片未用完时取下一张，否则重新加载
            if (index < getLoader().a().size())
                setCurPic((UiPicItemData) getLoader().a().get(index), false, false);
            else
                getLoader().a(true);
        }
    }

    private static UiTopicItemData topicItem;
    /**
     * loader and index are static so they survive between receiver instances. The loader keeps the
     * instance that first built it, along with that instance's appContext.
     */
    private static i loader;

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

    private static int index;

    @SuppressLint("CheckResult")
    @Override
    public void setCurPic(UiPicItemData item, boolean imageDetailMode, boolean loadMore) {
        // Incremented before loading. Example: after resetDatas shows item 0, index is 1; two
        // broadcasts then show items 1 and 2 of a three-item list, and the next finds 3 not below
        // 3 and calls the loader instead.
        index++;
        e_2.b(appContext).i()
                .a(item.p())
                .b(new h<File>() {
                    @Override
                    public void a(@NonNull File resource, @Nullable com.bumptech.glide.e.b.d_2<? super File> transition) {
                        com.prisavia.haoduo.f.a.h.a(appContext, resource);
                    }
                });
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        index = 0;
        // datas must not be empty, or get(0) throws.
        setCurPic(datas.get(0), false, false);
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        index = 0;
        setCurPic(datas.get(0), false, false);
    }

    @Override
    public void displayError(String message) {
    }

    @Override
    public void loadingError(int types, String message) {
    }
}
