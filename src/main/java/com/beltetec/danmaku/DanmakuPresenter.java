/*
 * Feeds a list of items into a danmaku view as live scrolling comments. While running, a
 * main-looper Handler sends itself message 200 at random gaps; each tick takes one item, Glide
 * loads its image as a circle-cropped 100x100 drawable, and the ready callback builds a danmaku
 * that CommentDrawer draws. In looping mode items cycle through the list by index; in one-shot
 * mode each item is removed from the list when shown. resume starts the ticks, while pause and
 * clear remove the pending tick.
 */
package com.beltetec.danmaku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.beltetec.haoduo.request.data.uidata.ItemBase;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DanmakuPresenter {

    /**
     * Runs on the main thread, so items, index and running are read and written on the same thread
     * as the public methods when those are called from the UI.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        long lastTickTime = 0;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                // Drops any queued tick first, so an extra message sent by resume or setItems does
                // not start a second chain of ticks.
                removeMessages(200);

                long current = System.currentTimeMillis();
                // Throttles ticks: a message that comes within intervalMillis of the last shown
                // item, for example from setItems 500 ms after a tick, shows nothing but still
                // reschedules.
                if (current-lastTickTime>intervalMillis) {
                    lastTickTime = current;
                    showItems(1);
                }

                if (running) {
                    // The next tick falls between intervalMillis and just under twice that, for
                    // example from 1500 to 2999 ms.
                    sendEmptyMessageDelayed(200, intervalMillis + new Random().nextInt(intervalMillis));
                }
            }
        }
    };

    private BaseCacheStuffer.Proxy itemListener = new BaseCacheStuffer.Proxy(){
        @Override
        public void releaseResource(BaseDanmaku item) {
            item.tag = null;
            item.userHash = null;
        }

        @Override
        public void prepareDrawing(BaseDanmaku item, boolean fromWorkerThread) {

        }
    };

    private Context context;
    private IDanmakuView player;

    /**
     * Source items in show order; in one-shot mode it works as a queue.
     */
    List<ItemBase> items = new ArrayList<>();

    private int index = 0;
    private int intervalMillis = 1500;
    private int maxOffset = 2000;
    private boolean oneShot = false;

    /**
     * Added to the player's current time when an item is scheduled; loadItem zeroes it when asked,
     * and showItems lowers it by maxOffset once it grows past that.
     */
    private long timeOffset =0;

    private boolean destroyed = false;
    private boolean running = false;
    private DanmakuContext danmakuContext;

    public DanmakuPresenter(Context context, IDanmakuView player) {
        this.context = context;
        this.player = player;

        setupDanmaku(new CommentDrawer(context));
    }

    private void setupDanmaku(BaseCacheStuffer commentDrawer) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Key 1 is also the type passed to createDanmaku in loadItem, so these limits apply to the
        // items this class adds.
        maxLinesPair.put(1, 2); // 滚动弹幕最大显示行数

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, false); // 滚动弹幕是否允许弹幕重叠
        overlappingEnablePair.put(5, false);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(0);
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setScrollSpeedFactor(3.0F);
        danmakuContext.setScaleTextSize(1.2F);
        // CommentDrawer measures and draws every item, and itemListener receives each release.
        danmakuContext.setCacheStuffer(commentDrawer, itemListener);
        danmakuContext.setMaximumLines(maxLinesPair);
        danmakuContext.preventOverlapping(overlappingEnablePair);

        if(player!=null){
            player.setCallback(new DrawHandler.Callback() {
                @Override
                public void drawingFinished() {

                }

                @Override
                public void prepared() {
                    // Playback starts as soon as the engine reports it is prepared.
                    player.start();
                }

                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {
                }

                @Override
                public void danmakuShown(BaseDanmaku item) {
                }
            });
        }

        // The parser supplies an empty list, so nothing is preloaded and every item reaches the
        // screen through addDanmaku.
        player.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        player.enableDanmakuDrawingCache(true);
    }

    private void loadItem(final ItemBase item, boolean resetOffset){
        if(destroyed)return ;
        if(resetOffset)timeOffset =0;

        // The item's title string is passed to Glide as the image to load.
        Glide.with(context)
                .load(item.getTitle())
                .apply(new RequestOptions().circleCrop().override(100,100))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Checked again because the image arrives later, after the presenter may
                        // have been marked destroyed.
                        if(destroyed)return ;

                        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                        if (danmaku == null) {
                            return ;
                        }

                        // CommentDrawer draws obj as the avatar and text as the label, and takes
                        // isGuest, which is true when the item is not selected, to choose between
                        // the ring and the overlay icon.
                        danmaku.obj = resource;
                        danmaku.tag = item.getTag();
                        danmaku.text = item.getSubtitle();
                        danmaku.userHash = item.getLink();
                        danmaku.isGuest =  !item.isSelected();
                        danmaku.padding = 10;
                        danmaku.priority = 1;
                        danmaku.isLive = true;
                        // Timed at the player's current time plus the offset, so with a zero
                        // offset the item appears at once.
                        danmaku.setTime(player.getCurrentTime() + timeOffset);
                        danmaku.textShadowColor = 0;

                        player.addDanmaku(danmaku);
                    }
                });
    }


    /**
     * In looping mode the item also joins the list for later cycles; in one-shot mode it is shown
     * once and not stored.
     */
    public void addItem(ItemBase item, boolean resetOffset){
        if(item==null)return ;
        if(!oneShot) items.add(item);
        loadItem(item, resetOffset);
    }

    /**
     * Copies the given list into the field instead of keeping the caller's list; when running, an
     * immediate tick is sent, which the handler's throttle may skip.
     */
    public void setItems(List<ItemBase> items) {
        if(items==null)return ;
        this.items.clear();
        this.items.addAll(items);
        if(oneShot) index = 0;
        if(isRunning()){
            handler.sendEmptyMessage(200);
        }
    }

    /**
     * Looping mode picks items modulo the list size, so with 3 items, index 4 and size 1, the item
     * at position 1 is shown.
     */
    public void showItems(int size) {
        if(timeOffset >maxOffset){
            timeOffset -=maxOffset;
        }

        for (int i = 0; i < size ; i++) {
            int dataSize = items.size();
            // Stops at once on an empty list, leaving index unchanged.
            if(dataSize<1)return ;

            ItemBase item = null;
            if(oneShot){
                item = items.remove(0);
            } else {
                item = items.get((index+i)%dataSize);
            }
            if(item!=null){
                loadItem(item, true);
            }
        }
        index +=size;
    }

    public boolean isRunning(){
        return running;
    }

    public void pause() {
        if(player!=null && player.isPrepared()){
            player.pause();
        }

        // Clearing running and the queued tick stops the chain, since handleMessage only
        // reschedules while running.
        running = false;
        handler.removeMessages(200);
    }

    public void resume() {
        if(player!=null && player.isPrepared() && player.isPaused()){
            player.resume();
        }
        running =true;
        // Sends a tick at once; if one was shown less than intervalMillis ago, the throttle skips
        // it.
        handler.sendEmptyMessage(200);
    }

    /**
     * running is left as it was, so setItems while running restarts the ticks.
     */
    public void clear(){
        items.clear();
        handler.removeMessages(200);
        if(player!=null)player.clearDanmakusOnScreen();
    }

    public void setOneShot(boolean oneShot) {
        // Takes effect on later addItem, setItems and showItems calls; index is reset only by
        // setItems.
        this.oneShot = oneShot;
    }
}
