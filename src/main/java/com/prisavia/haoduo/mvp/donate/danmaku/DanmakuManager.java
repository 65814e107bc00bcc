package com.prisavia.haoduo.mvp.donate.danmaku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.r.e_2;
import com.bumptech.glide.r.i.h_2;
import com.beltetec.haoduo.request.donate.data.DonateUserData;

import h.a.a.a.c_2;
import h.a.a.a.f_2;
import h.a.a.b.a.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Feeds donor danmaku into the engine one at a time at random intervals, using avatars loaded
 * through Glide.
 */
public class DanmakuManager {
    private h.a.a.b.a.r.d_2 renderer;
    private f_2 engine;
    //弹幕显示handler消息
    private int messageWhat = 200;
    //显示随机弹幕的 最小间隔，实际间隔在其一到两倍之间
    private int maxRandomDelay = 1000;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Pending copies are removed first so repeated setUsers or resume calls never stack
            // several timers.
            if (msg.what == messageWhat) {
                //1个1个显示
                removeMessages(messageWhat);
                emitDanmaku(1);
                if (running) {
                    // nextInt(1000) + 1000 gives a delay from 1000 to 1999 ms.
                    sendEmptyMessageDelayed(messageWhat, new Random().nextInt(maxRandomDelay) + maxRandomDelay);
                }
            }
        }
    };
    private Context context;
    private h.a.a.b.a.r.b_2.a renderListener = new h.a.a.b.a.r.b_2.a() {
        @Override
        public void b(d_2 danmakuItem) {
            // Once an item leaves the screen its avatar and badge text are cleared so the drawable
            // is not kept alive.
            danmakuItem.f = null;
            danmakuItem.C = null;
        }

        @Override
        public void a(d_2 danmakuItem, boolean fromWorkerThread) {

        }
    };

    List<DonateUserData> donateUsers = new ArrayList<>();

    public DanmakuManager(Context context, f_2 engine) {
        this.context = context;
        this.engine = engine;
        setupEngine();
    }

    private void setupEngine() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 2);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, false);
        overlappingEnablePair.put(5, false);


        renderer = h.a.a.b.a.r.d_2.c();
        renderer.q(0);
        renderer.t(false);
        renderer.x(3.0f);
        renderer.w(1.2f);


        DanmakuRenderer danmakuRenderer = new DanmakuRenderer(context);
        renderer.p(danmakuRenderer, renderListener);
        renderer.v(maxLinesPair);
        renderer.l(overlappingEnablePair);

        // The callback is only set when engine exists, yet engine is used unconditionally just
        // below, so a null engine is not supported.
        if (null != engine) {
            engine.setCallback(new c_2.d_2() {
                @Override
                public void i() {
                    engine.start();
                }

                @Override
                public void f() {
                }

                @Override
                public void j(d_2 danmakuItem) {
                }

                @Override
                public void m(h.a.a.b.a.f_2 drawHandlerTime) {

                }
            });
        }
        engine.d(new h.a.a.b.b.a() {

            @Override
            protected h.a.a.b.a.r.f_2 e() {
                h.a.a.b.a.r.f_2 item = new h.a.a.b.a.r.f_2();
                return item;
            }

        }, renderer);

        engine.k(true);

    }

    /**
     * 添加用户并显示其弹幕
     */
    public void addUser(DonateUserData user, boolean reset) {
        if (null == user) {
            return;
        }
        // The user joins the rotation list and is also shown once right away.
        donateUsers.add(user);
        loadAndShow(user.getUser_pic(), user.getReply_text(), user.getDonate_text(), reset);
    }

    /**
     * 加载头像后显示弹幕
     */
    public void loadAndShow(String path, String content, String title, final boolean reset) {
        // After stop() nothing new is queued, and the avatar callback checks again because stop
        // can happen while the image loads.
        if (paused) {
            return;
        }
        if (reset) {
            // With reset, the item is timed at the engine's current time instead of a built-up
            // offset.
            timeOffset = 0;
        }
        // Avatar is loaded at 100x100 before the item is built, because the renderer draws the
        // drawable stored on the item.
        com.bumptech.glide.e_2.v(context).u(path).c(new e_2().f().a0(100, 100)).l(new h_2<Drawable>() {
            @Override
            public void c(@NonNull Drawable resource, @Nullable com.bumptech.glide.r.j.d_2<? super Drawable> transition) {
                if (paused) {
                    return;
                }
                //创建弹幕
                d_2 danmakuItem = renderer.n.b(1);
                // If the factory returns no item the danmaku is dropped silently.
                if (danmakuItem == null) {
                    return;
                }
                danmakuItem.f = resource;

                danmakuItem.c = title;
                danmakuItem.C = content;
                danmakuItem.n = 10;
                danmakuItem.o = 1;
                danmakuItem.z = true;
                danmakuItem.B(engine.getCurrentTime() + timeOffset);
                danmakuItem.l = 0;
                //添加到弹幕视图
                engine.a(danmakuItem);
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
        donateUsers.clear();
        donateUsers.addAll(users);
        // Starts the emit loop; it only reschedules itself while running is true.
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
        // The offset is reduced by 2000 ms per emit once it passes 2000.
        if (timeOffset > intervalMs) {
            timeOffset -= intervalMs;
        }

        for (int ii = 0; ii < size; ii++) {
            int len = donateUsers.size();
            if (len < 1) {
                return;
            }

            // Wraps around the list, e.g. emitIndex 5 with 3 users picks index 2; an empty list
            // emits nothing.
            int nextIndex = (emitIndex + ii) % len;
            DonateUserData donateUserData = donateUsers.get(nextIndex);
            if (null != donateUserData) {
                loadAndShow(donateUserData.getUser_pic(), donateUserData.getReply_text(), donateUserData.getDonate_text(), true);
            }
        }
        // emitIndex advances by size even if some entries were null or the loop returned early.
        emitIndex += size;
    }

    public void stop() {
        // stop is terminal: nothing in this class sets paused back to false, so resume restarts
        // the timer but loadAndShow keeps returning early.
        paused = true;
        handler.removeMessages(messageWhat);
    }


    public void pause() {
        if (null != engine && engine.c()) {
            //暂停
            engine.pause();
        }
        // Clearing running and removing pending messages together ends the emit loop.
        running = false;

        handler.removeMessages(messageWhat);
    }


    public void resume() {

        if (null != engine && engine.c()) {
            if (engine.g()) {
                //恢复
                engine.resume();
            }
        }
        running = true;

        handler.sendEmptyMessage(messageWhat);


    }
}
