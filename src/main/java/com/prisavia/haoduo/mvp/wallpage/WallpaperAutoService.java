/*
 * Keeps automatic wallpaper changing running. A main-looper Handler posts message 87 after a
 * ten-minute delay. Each firing broadcasts the change action to WallpaperReceiver and arms the
 * next one, so changes repeat until the timer is cancelled. A dynamically registered screen
 * receiver drops pending messages when the screen goes off and re-arms the timer when it comes on.
 * On Android O and later the service runs in the foreground under the "wallpager" channel. On
 * destroy it clears the timer and receiver, then asks WallpaperNotifier to refresh, which starts
 * the service again if the stored open flag is still true.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.prisavia.haoduo.R;

public class WallpaperAutoService extends Service implements Handler.Callback {


    /**
     * Created in onCreate; the timer methods and screen receiver check for null because they can
     * run before it exists.
     */
    private Handler handler;
    private BroadcastReceiver screenReceiver;

    /**
     * 取消计时操作
     */
    private void cancelTimer() {
        if (handler != null) {
            // Removes only the timer message, unlike the screen-off branch, which clears
            // everything queued on the handler.
            handler.removeMessages(87);
        }
    }

    /**
     * 开始计时操作
     */
    private void scheduleTimer() {
        if (handler != null) {
            // Removing before sending keeps at most one pending timer, so repeated calls (screen
            // on, after each change) restart the countdown rather than stacking extra changes.
            handler.removeMessages(87);
            handler.sendEmptyMessageDelayed(87, getInterval());
        }

    }

    /**
     * 注册广播，看屏幕是否关闭或打开
     */
    private void registerScreenReceiver() {
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on/off broadcasts are only delivered to receivers registered at runtime like
        // this, not to manifest-declared ones.
        registerReceiver(screenReceiver, filter);
    }

    /**
     * 反注册
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            // Clearing the field stops a second call from unregistering again, which would throw
            // IllegalArgumentException.
            screenReceiver = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 87 marks the timer message; any other message returns false so the handler falls back to
        // its default handling.
        if (msg.what == 87) {
            WallpaperNotifier.sendAction(this, "com.beltetec.haoduo.CHANGE_WALLPAPER");
            //发送后，继续安排下次操作事宜。
            scheduleTimer();
            return true;
        }
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // 8.0 以上以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("wallpager", "设置壁纸", NotificationManager.IMPORTANCE_DEFAULT));
            // On O+ startAutoService uses startForegroundService, which requires startForeground
            // to be called soon after the service starts; the notification id is a fixed value.
            startForeground(Integer.MAX_VALUE / 3, new NotificationCompat.Builder(this, "wallpager")
                    .setSmallIcon(R.drawable.ic_stat_wallpaper).build());
        }
        // Using the main looper means handleMessage and the screen receiver callbacks run on the
        // same thread and cannot race over the queued messages.
        handler = new Handler(Looper.getMainLooper(), this);

        //一启动，就开始计时
        scheduleTimer();

        //注册屏幕改变广播
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消计时
        cancelTimer();

        //反注册屏幕改变广播
        unregisterScreenReceiver();

        //刷新通知，若已开启自动更换则重新启动服务
        WallpaperNotifier.refreshNotification(getApplicationContext());
    }

    /**
     * 获取当前一次间隔时间
     *
     * @return 间隔时间 默认10分钟
     */
    private long getInterval() {
        // 1000 × 60 × 10 = 600000 ms, i.e. ten minutes; the L suffix makes the product a long.
        return 1000 * 60 * 10L;
    }

    class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on re-arms a full ten-minute interval, so a countdown interrupted by screen
            // off starts over rather than resuming from where it stopped.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {// 开启屏幕

                //当屏幕打开的时候。开始自动换壁纸操作。
                scheduleTimer();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {//关闭屏幕时
                //当屏幕关掉的时候，停止所有自动换壁纸操作

                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
