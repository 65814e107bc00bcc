/*
 * Builds the ongoing wallpaper notification and holds the switch for one-key setting.
 * showNotification returns early unless that switch is on. It reads the auto-change flag and
 * previews the current system wallpaper. It wires the buttons and the delete action to broadcasts
 * handled by WallpaperReceiver: next wallpaper, toggle auto change, and notification dismissed;
 * tapping the body opens the app. The single notify call uses tag "hddm" and id 233, so each call
 * replaces the previous notification and setEnabled(false) cancels it by the same pair.
 * refreshNotification also restarts the auto service when auto change is open.
 */
package com.prisavia.haoduo.mvp.wallpage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.prisavia.haoduo.R;
import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.base.utils.base.LaunchIntentUtils;

import app.util.extra.WallpaperSetter;

/**
 * 用于显示壁纸开启和关闭的通知栏类
 *
 */
public class WallpaperNotifier {
    /**
     * The flag is stored before showNotification runs, because showNotification returns
     * immediately while the flag is off.
     */
    public static void setEnabled(Context context, boolean enable) {
        WallpaperSetter.setOneKeySetEnabled(enable);
        if (enable) {
            //当启动一键换壁纸的时候，需要显示通知
            showNotification(context);
        } else {
            //当停止一键换壁纸的时候，需要把通知去掉
            NotificationManagerCompat.from(context)
                    .cancel("hddm", 233);
        }

    }

    /**
     * 刷新通知，并在开启自动更换时启动自动更换服务
     *
     * @param context 上下文对象
     */
    public static void refreshNotification(Context context) {

        //显示通知
        showNotification(context);

        //如果是打开，则启动自动切换壁纸
        if (WallpaperReceiver.isOpen(context)) {
            // When the service is already running, another start only delivers a new start
            // command; onCreate does not run again.
            WallpaperReceiver.startAutoService(context);
        }
    }

    /**
     * 显示壁纸通知，可切换壁纸、开启或关闭自动更换
     *
     * @param context 上下文对象
     */
    public static void showNotification(Context context) {
        // A null context returns without posting anything.
        if (context == null) return;

        //判断是否启动一键换壁纸，通过配置项判断，如果没有启用，则直接返回
        if (!WallpaperSetter.isOneKeySetEnabled()) return;
        //是否开启了自动换壁纸
        boolean isOpen = WallpaperReceiver.isOpen(context);

        //当前系统壁纸，用于通知中的预览
        BitmapDrawable bitmapDrawable = (BitmapDrawable) WallpaperManager.getInstance(context).getDrawable();

        //进行对通知的创建操作
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 8.0 必须创建channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as WallpaperAutoService; recreating an existing channel on
            // every call is allowed and does not duplicate it.
            NotificationChannel channel = new NotificationChannel("wallpager", "设置壁纸", NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }

        //打开应用的意图
        PendingIntent intentOpen = PendingIntent.getActivity(context, 0, LaunchIntentUtils.getLaunchIntent(context, context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);

        //切换壁纸意图
        Intent sendIntent = new Intent(context, WallpaperReceiver.class);
        sendIntent.setAction("com.beltetec.haoduo.CHANGE_WALLPAPER");
        // All three broadcasts share request code 0 but remain separate PendingIntents because
        // their actions differ; FLAG_UPDATE_CURRENT reuses a matching one and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //开启或关闭自动更换的意图
        sendIntent = new Intent(context, WallpaperReceiver.class);
        // The toggle sends the opposite of the current state: when open it sends close, otherwise
        // open.
        sendIntent.setAction(isOpen ? "com.beltetec.haoduo.CLOSE_WALLPAPER" : "com.beltetec.haoduo.OPEN_WALLPAPER");
        PendingIntent openIntent = PendingIntent.getBroadcast(context, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //删除通知的意图
        sendIntent = new Intent(context, WallpaperReceiver.class);
        // When the notification is dismissed, the receiver calls showNotification, which posts it
        // again while one-key setting stays enabled.
        sendIntent.setAction("com.beltetec.haoduo.DELETE_WALLPAPER");
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        //使用远程布局方式
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_wallpaer_tip);
        contentView.setOnClickPendingIntent(R.id.img_next, pendingIntent);
        contentView.setOnClickPendingIntent(R.id.img_open, openIntent);
        contentView.setImageViewBitmap(R.id.img_next, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wallpager_next));
        // The icon shows what the button will do: the close icon while auto change is open, the
        // open icon while it is off.
        contentView.setImageViewBitmap(R.id.img_open, BitmapFactory.decodeResource(context.getResources(), isOpen ? R.drawable.ic_wallpager_close : R.drawable.ic_wallpager_open));
        //设置显示文本
        long localCount = ImageWallpaperRepository.getInstance().count();
        // The download count takes priority: count 0 with auto change open still shows the
        // no-downloads text; count 5 and open shows the running text. The ten minutes in that text
        // is fixed separately from WallpaperAutoService.getInterval, so the two must be changed
        // together.
        contentView.setTextViewText(R.id.txt_title, localCount < 1 ? "还没有下载的动漫壁纸哦！" : (isOpen ? "开启中（每10min更换）" : "自动更换已关闭"));
        // The preview is skipped when the system returns no wallpaper drawable.
        if (bitmapDrawable != null)
            contentView.setImageViewBitmap(R.id.img_logo, bitmapDrawable.getBitmap());

        //创建一个通知
        Notification notification = new NotificationCompat.Builder(context, "wallpager").setContentTitle("设置壁纸").
                setContentText("点击设置").setSmallIcon(R.drawable.ic_stat_wallpaper).
                setPriority(Notification.PRIORITY_HIGH)
                .setCustomContentView(contentView).setOngoing(true)
                .setContentIntent(intentOpen)
                .setDeleteIntent(deleteIntent)
                .build();
        //发送Notification请求
        NotificationManagerCompat.from(context).notify("hddm", 233, notification);

    }

    /**
     * The explicit component target delivers the action to WallpaperReceiver whatever the action
     * string is; WallpaperAutoService sends its timer ticks through this method.
     */
    public static void sendAction(Context context, String action) {
        Intent sendIntent = new Intent(context, WallpaperReceiver.class);
        sendIntent.setAction(action);
        context.sendBroadcast(sendIntent);
    }
}
