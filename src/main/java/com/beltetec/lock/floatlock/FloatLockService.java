package com.beltetec.lock.floatlock;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.beltetec.lock.R;
import com.beltetec.lock.app.IServiceInterface;
import com.beltetec.lock.util.LockLog;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;
import com.beltetec.lock.ui.main.ActivitySetting;

public class FloatLockService extends Service{
    private static String TAG = "FloatLockService";

    private MyServiceBinder mMyServiceBinder;
    private MyServiceConn mMyServiceConn;
    private boolean isUserDisable = false;
    private FloatView mFloatView;

    public static void startLock(final Context context){
        context.startService(new Intent(context, FloatLockService.class));
    }

    public static void stopLock(final Context context){
        context.sendBroadcast(new Intent("LOCK_SERVICE_DISABLED"));
    }

    private Notification buildNotification(){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setColor(Color.GRAY)
                .setAutoCancel(true);
        builder.setContentTitle("示例锁屏服务")
                .setContentIntent(getIntent())
                .setContentText("锁屏服务正在运行")
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        return builder.build();
    }

    private PendingIntent getIntent(){
        Intent intent = new Intent(this,ActivitySetting.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this,110,intent,PendingIntent.FLAG_NO_CREATE);
    }


    /**
     * Class для подключения
     */
    class MyServiceConn implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //建立连接
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LockLog.info(TAG,"本地服务killed");
            // 断开连接
            startService(new Intent(FloatLockService.this,RemoteService.class));
            bindService(new Intent(FloatLockService.this,RemoteService.class),mMyServiceConn,Context.BIND_IMPORTANT);
        }
    }

    private BroadcastReceiver mGlobeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_SCREEN_OFF)){
                RxBusHelper.send(113,null);
                LockLog.info(TAG,"收到息屏的锁屏广播");

            }else  if(action.equals(Intent.ACTION_SCREEN_ON)){
                LockLog.info(TAG,"收到亮屏的锁屏广播");
                RxBusHelper.send(112,null);
            }
        }
    };
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LOCK_ENABLED")) {
                createFloatView();
            } else if (action.equals("LOCK_DISABLED")) {
                closeFloatView();
            }else if(action.equals("LOCK_ENABLE_AND_SHOW")){
                showFloatView();
            }else if(action.equals("LOCK_SERVICE_DISABLED")){
                stopByUser();
            }
        }
    };

    class MyServiceBinder extends IServiceInterface.Stub{
        @Override
        public String getServiceName() {
            return FloatLockService.class.getSimpleName();
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMyServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mMyServiceBinder = new MyServiceBinder();
        mMyServiceConn = new MyServiceConn();
        isUserDisable = false;
        startBackgroundThread();

        LockLog.debug(TAG,"悬浮窗锁屏服务启动");

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.setPriority(999);
        registerReceiver(mGlobeReceiver,screenFilter);

        IntentFilter filter = new IntentFilter("LOCK_ENABLED");
        filter.addAction("LOCK_DISABLED");
        filter.addAction("LOCK_SERVICE_DISABLED");
        filter.addAction("LOCK_ENABLE_AND_SHOW");
        filter.setPriority(999);
        registerReceiver(mReceiver,filter,"com.prisavia.everyimage.permission.LOCK",null);
        createFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockLog.debug(TAG,"悬浮锁屏手动服务关闭");
        stopBackgroundThread();

        unregisterReceiver(mGlobeReceiver);
        unregisterReceiver(mReceiver);
        if(mFloatView!=null){
            mFloatView.onDestroy();
            mFloatView = null;
        }
        if(!isUserDisable){
            startService(new Intent(this,RemoteService.class));
            bindService(new Intent(this,RemoteService.class),mMyServiceConn,Context.BIND_IMPORTANT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LockLog.info(TAG,"本地服务started");
        //绑定建立连接
        bindService(new Intent(this,RemoteService.class),mMyServiceConn,Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    public void closeFloatView(){
        if(!SettingsUtil.isLockEnabled(this)){
            if(mFloatView!=null){
                mFloatView.onDestroy();
                mFloatView = null;
            }
        }
    }

    public void createFloatView(){
        if(!SettingsUtil.isLockEnabled(this)) return;
        if(mFloatView==null){
            mFloatView = new FloatView(this);
            mFloatView.onCreate();
            mFloatView.hidden();
        }
    }


    public void showFloatView(){
        createFloatView();
        if(mFloatView!=null)
            mFloatView.show();
    }

    public void stopByUser(){
        isUserDisable = true;
        stopSelf();
    }

    private void startBackgroundThread() {
    }

    private void stopBackgroundThread() {
    }
}
