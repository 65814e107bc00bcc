/*
 * Handles wallpaper actions and keeps the auto-change state in shared preferences: an open flag
 * and an offset into the downloaded wallpapers. A change action applies the wallpaper at the
 * stored offset. When the setter's stream emits, the offset advances by one. If no wallpaper
 * exists at that offset, auto change is switched off and the service stopped. Open and close
 * actions flip the flag, re-post the notification, and start or stop WallpaperAutoService; delete
 * and notify only re-post the notification.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;
import com.beltetec.lib.util.SharedPrefs;
import com.beltetec.lib.util.ToastUtils;

import app.util.extra.WallpaperSetter;

import java.io.File;

/**
 * 用于处理壁纸切换广播
 *
 */
public class WallpaperReceiver extends BroadcastReceiver {

    /**
     * Set to the application context in each onReceive; the instance methods do nothing while it
     * is null.
     */
    private Context context;

    /**
     * 设置自动切换
     *
     * @param context 上下文对象
     */
    public static void startAutoService(Context context) {
        Intent intent = new Intent(context, WallpaperAutoService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O onward a background start must use startForegroundService, and the service
            // then calls startForeground in its onCreate.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 停止自动切换
     *
     * @param context 上下文对象
     */
    public static void stopAutoService(Context context) {
        Intent intent = new Intent(context, WallpaperAutoService.class);
        // Stopping runs the service's onDestroy, which restarts it if the open flag is true, so
        // both callers set the flag to false before calling this.
        context.stopService(intent);
    }

    /**
     * 应用当前序号下的壁纸
     */
    public void applyCurrentWallpaper() {
        if (context != null) {
            //获取当前下载序号
            int current = getOffset(context);
            //获取当前序号的壁纸
            ImageWallpaperData data = ImageWallpaperRepository.getInstance().getByIndex(current);
            if (data != null) {
                setWallpaperFromFile(new File(data.getPath()));
            } else {
                // Reached when the repository returns no item for the current offset; the flag is
                // cleared before stopping so onDestroy does not restart the service.
                ToastUtils.show(context, "你还没有下载壁纸，快去下载壁纸吧！");
                setOpen(context, false);
                stopAutoService(context);
            }
        }
    }

    /**
     * 把当前下载序号推进
     */
    private void advanceOffset() {
        if (context != null) {
            int current = getOffset(context);
            // This method only increments the offset; it does not wrap or reset it.
            current++;
            setOffset(context, current);
        }
    }


    /**
     * 获取当前下载序号
     *
     * @param context 上下文
     * @return 返回当前下载的序号
     */
    public static int getOffset(Context context) {
        //获取当前序号
        SharedPrefs spf = new SharedPrefs(context, AppContext.spFileName);
        // Defaults to 0 when nothing is stored, so the first change reads item 0.
        return spf.getInt("auto_wallpaper_offset", 0);
    }

    /**
     * 是否已经打开自动更换壁纸
     *
     * @param context 上下文
     * @return 是否打开
     */
    public static boolean isOpen(Context context) {
        SharedPrefs spf = new SharedPrefs(context, AppContext.spFileName);
        // Defaults to false, so auto change starts off until an open action stores true.
        return spf.getBoolean("auto_wallpaper_open", false);
    }


    /**
     * 设置自动更换壁纸打开或关闭状态
     */
    public static void setOpen(Context context, boolean open) {
        SharedPrefs spf = new SharedPrefs(context, AppContext.spFileName);
        spf.putBoolean("auto_wallpaper_open", open);
    }

    /**
     * 设置当前动漫壁纸的序号，用于下次自动更换壁纸的开始
     */
    public static void setOffset(Context context, int offset) {
        SharedPrefs spf = new SharedPrefs(context, AppContext.spFileName);
        spf.putInt("auto_wallpaper_offset", offset);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so the instance methods and the later onImageLoaded callback have a context after
        // this call returns.
        this.context = context.getApplicationContext();
        if (intent.getAction().equals("com.beltetec.haoduo.CHANGE_WALLPAPER")) {
            //切换当前壁纸
            applyCurrentWallpaper();
        } else if (intent.getAction().equals("com.beltetec.haoduo.CLOSE_WALLPAPER")) {
            //关闭自动更换壁纸开关
            setOpen(context, false);
            WallpaperNotifier.showNotification(context);
            stopAutoService(context);
        } else if (intent.getAction().equals("com.beltetec.haoduo.OPEN_WALLPAPER")) {
            //开启自动更换壁纸开关
            setOpen(context, true);
            WallpaperNotifier.showNotification(context);
            startAutoService(context);
        } else if (intent.getAction().equals("com.beltetec.haoduo.DELETE_WALLPAPER")) {
            WallpaperNotifier.showNotification(context);
        } else if (intent.getAction().equals("com.beltetec.haoduo.NOTIFY_WALLPAPER")) {
            WallpaperNotifier.showNotification(context);
        }
    }

    /**
     * The success value is ignored; the offset advances whenever the setter's stream emits.
     */
    private void onImageLoaded(Boolean success) throws Exception {
        //设置壁纸后进入下一项
        advanceOffset();
    }


    /**
     * 由文件设置壁纸
     *
     * @param file 壁纸的图片文件
     */
    private void setWallpaperFromFile(File file) {
        // Only an onNext handler is given, so onImageLoaded runs once for each emitted result.
        WallpaperSetter.setWallpaperStream(context, file)
                .subscribe(this::onImageLoaded);

    }
}
