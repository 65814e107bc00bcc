/*
 * Plays donor entries as scrolling danmaku, each drawn by DanmakuRenderer as a round avatar, a
 * title line and an optional badge line. The constructor configures a DanmakuContext and prepares
 * the engine with an empty parser, starting playback once the engine reports prepared; every item
 * arrives later through addDanmaku. setUsers fills the rotation list, and resume starts a
 * main-thread handler loop that emits one user per tick and reschedules itself while running is
 * true. pause halts the engine and the loop; stop sets paused, which makes loadAndShow drop every
 * later request, and nothing in this class clears it. Avatars are loaded with Glide before an item
 * is built, so an item appears only once its image is ready.
 */
package com.prisavia.haoduo.mvp.donate.danmaku;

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
import com.beltetec.haoduo.request.donate.data.DonateUserData;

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

public class DanmakuManager {
    private DanmakuContext danmakuContext;
    private IDanmakuView engine;
    //弹幕显示handler消息
    private int messageWhat = 200;
    //显示随机弹幕的 最小间隔，实际间隔在其一到两倍之间
    private int maxRandomDelay = 1000;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Pending ticks are removed before emitting, so a tick sent by setUsers or resume
            // while a tick is already queued does not start a second loop.
            if (msg.what == messageWhat) {
                //1个1个显示
                removeMessages(messageWhat);
                emitDanmaku(1);
                if (running) {
                    // The delay is nextInt(1000) + 1000, so 1000 to 1999 ms; with running false,
                    // for example after setUsers alone, one item is shown and the loop stops.
                    sendEmptyMessageDelayed(messageWhat, new Random().nextInt(maxRandomDelay) + maxRandomDelay);
                }
            }
        }
    };
    private Context context;
    private BaseCacheStuffer.Proxy renderListener = new BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmakuItem) {
            // Drops the avatar drawable and badge text when the engine releases an item so the
            // item no longer holds them.
            danmakuItem.tag = null;
            danmakuItem.userHash = null;
        }

        @Override
        public void prepareDrawing(BaseDanmaku danmakuItem, boolean fromWorkerThread) {

        }
    };

    /**
     * Rotation list read by emitDanmaku; replaced by setUsers and appended to by addUser.
     */
    List<DonateUserData> donateUsers = new ArrayList<>();

    public DanmakuManager(Context context, IDanmakuView engine) {
        this.context = context;
        this.engine = engine;
        setupEngine();
    }

    private void setupEngine() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Danmaku type 1, the type loadAndShow creates, is limited to two lines; overlapping is
        // turned off for types 1 and 5.
        maxLinesPair.put(1, 2);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, false);
        overlappingEnablePair.put(5, false);


        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(0);
        danmakuContext.setDuplicateMergingEnabled(false);
        danmakuContext.setScrollSpeedFactor(3.0f);
        danmakuContext.setScaleTextSize(1.2f);


        DanmakuRenderer danmakuRenderer = new DanmakuRenderer(context);
        // Every item is measured and drawn by DanmakuRenderer, which reads text as the title,
        // userHash as the badge and tag as the avatar drawable.
        danmakuContext.setCacheStuffer(danmakuRenderer, renderListener);
        danmakuContext.setMaximumLines(maxLinesPair);
        danmakuContext.preventOverlapping(overlappingEnablePair);

        if (null != engine) {
            engine.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    engine.start();
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmakuItem) {
                }

                @Override
                public void updateTimer(DanmakuTimer drawHandlerTime) {

                }
            });
        }
        // The parser yields an empty list, so the engine starts with nothing and shows only items
        // added later.
        engine.prepare(new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }

        }, danmakuContext);

        engine.enableDanmakuDrawingCache(true);

    }

    /**
     * 添加用户并显示其弹幕
     */
    public void addUser(DonateUserData user, boolean reset) {
        if (null == user) {
            return;
        }
        // The user also joins the rotation, so the handler loop will show it again later.
        donateUsers.add(user);
        loadAndShow(user.getUser_pic(), user.getReply_text(), user.getDonate_text(), reset);
    }

    /**
     * 加载头像后显示弹幕
     */
    public void loadAndShow(String path, String content, String title, final boolean reset) {
        if (paused) {
            return;
        }
        if (reset) {
            // reset clears the time shift so the new item is timed at the engine's current time.
            timeOffset = 0;
        }
        // The avatar is circle-cropped to 100 by 100 before it becomes the item's tag.
        Glide.with(context).load(path).apply(new RequestOptions().circleCrop().override(100, 100)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Checked again because stop may have been called while the image was loading.
                if (paused) {
                    return;
                }
                //创建弹幕
                BaseDanmaku danmakuItem = danmakuContext.mDanmakuFactory.createDanmaku(1);
                if (danmakuItem == null) {
                    return;
                }
                danmakuItem.tag = resource;

                danmakuItem.text = title;
                danmakuItem.userHash = content;
                danmakuItem.padding = 10;
                danmakuItem.priority = 1;
                danmakuItem.isLive = true;
                // Item time is the engine's current time plus timeOffset, which emitDanmaku lowers
                // by intervalMs whenever it is above that value.
                danmakuItem.setTime(engine.getCurrentTime() + timeOffset);
                danmakuItem.textShadowColor = 0;
                //添加到弹幕视图
                engine.addDanmaku(danmakuItem);
            }
        });
    }


    /**
     * 设置当前用户集合
     */
    public void setUsers(List<DonateUserData> users) {
        if (null == users) {
            return;
        }
        // Replaces the list rather than merging, and sends one tick at once; a null list leaves
        // everything unchanged.
        donateUsers.clear();
        donateUsers.addAll(users);
        handler.sendEmptyMessage(messageWhat);


    }

    private int emitIndex = 0;
    private int intervalMs = 2000;
    private long timeOffset = 0;
    private boolean paused = false;
    private boolean running = false;

    /**
     * 开始播放N个弹幕
     */
    public void emitDanmaku(int size) {
        // With timeOffset 2500 and intervalMs 2000 it becomes 500; values up to 2000 are left
        // alone.
        if (timeOffset > intervalMs) {
            timeOffset -= intervalMs;
        }

        for (int ii = 0; ii < size; ii++) {
            int len = donateUsers.size();
            if (len < 1) {
                return;
            }

            // Wraps around the list: with emitIndex 4, three users and size 1, index 1 is shown
            // and emitIndex becomes 5. The length is read on each pass, so an empty list ends the
            // method.
            int nextIndex = (emitIndex + ii) % len;
            DonateUserData donateUserData = donateUsers.get(nextIndex);
            if (null != donateUserData) {
                loadAndShow(donateUserData.getUser_pic(), donateUserData.getReply_text(), donateUserData.getDonate_text(), true);
            }
        }
        emitIndex += size;
    }

    public void stop() {
        paused = true;
        // Unlike pause, this leaves the engine and running untouched and blocks new items through
        // paused.
        handler.removeMessages(messageWhat);
    }


    public void pause() {
        if (null != engine && engine.isPrepared()) {
            //暂停
            engine.pause();
        }
        running = false;

        handler.removeMessages(messageWhat);
    }


    public void resume() {

        if (null != engine && engine.isPrepared()) {
            if (engine.isPaused()) {
                //恢复
                engine.resume();
            }
        }
        running = true;

        // Starts the loop at once; handleMessage removes queued ticks, so repeated resume calls
        // still leave one loop.
        handler.sendEmptyMessage(messageWhat);


    }
}
