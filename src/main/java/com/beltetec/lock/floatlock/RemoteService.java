package com.beltetec.lock.floatlock;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.beltetec.lock.app.IServiceInterface;
import com.beltetec.lock.util.LockLog;

public class RemoteService extends Service {
    private static final String TAG = "RemoteService";
    private MyServiceBinder mMyServiceBinder;
    private MyServiceConn mMyServiceConn;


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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startService(new Intent(RemoteService.this,FloatLockService.class));
        bindService(new Intent(RemoteService.this,FloatLockService.class),mMyServiceConn,Context.BIND_IMPORTANT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LockLog.info(TAG,"远程服务started");
        //绑定建立连接
        bindService(new Intent(RemoteService.this,FloatLockService.class),mMyServiceConn,Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    /**
     * Class для подключения
     */
    class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //建立连接
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LockLog.info(TAG,"本地服务killed");
            // 断开连接
            startService(new Intent(RemoteService.this,FloatLockService.class));
            bindService(new Intent(RemoteService.this,FloatLockService.class),mMyServiceConn,Context.BIND_IMPORTANT);
        }
    }

    class MyServiceBinder extends IServiceInterface.Stub{
        @Override
        public String getServiceName() {
            return RemoteService.class.getSimpleName();
        }
    }
}
