/*
 * Application entry point that wires up process-wide services once at startup. The static block
 * installs a default pull-to-refresh header tinted with main_color before any layout needs one.
 * onCreate then runs a fixed sequence: activity lifecycle tracking, the RxJava error handler, the
 * X5 web engine, the theme colour, AppBootstrap, registerXg, network monitoring, and finally the
 * ad SDKs with their settings map.
 */
package com.prisavia.haoduo.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import app.intent.AppBootstrap;
import com.prisavia.everyimage.R;
import com.beltetec.ads.AdFactory;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.librarytheme.ThemeColor;
import com.beltetec.librarytheme.ThemeManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Map;

public class HDApplication extends MultiDexApplication {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
                int mainColor = ContextCompat.getColor(context, R.color.main_color);
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeColors(mainColor);

            return header;
        });


    }

    private void initNetworkCallback() {
        // Network callbacks need API 21, so on older devices NetworkMonitor is never updated from
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // 网络的改变
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            if (connectMgr != null) {
                // The request uses the builder's defaults with no extra capabilities. onAvailable
                // sets type 1, while onLost and onUnavailable both set type 0.
                connectMgr.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        NetworkMonitor.getInstance().setNetworkType(1);
                    }

                    @Override
                    public void onLost(Network network) {
                        NetworkMonitor.getInstance().setNetworkType(0);
                    }

                    @Override
                    public void onUnavailable() {
                        NetworkMonitor.getInstance().setNetworkType(0);
                    }
                });
            }
        }
    }

    private void initX5() {
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), null);
    }


    private void initRxErrorHandler() {
        //全局错误处理
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initRxErrorHandler();
        initX5();
        // Registers main_color under a display label; it is the same colour used for the refresh
        // header.
        ThemeManager.getInstance().saveColors(this,new ThemeColor(ContextCompat.getColor(this,R.color.main_color),"主题色"));

        //初始化启动器
        AppBootstrap.init(this);

        registerXg(getApplicationContext(),true);
        //网络监听
        initNetworkCallback();

        //初始化广告
        Map<String,String> adData=new HashMap<>();
        adData.put("KEY_APP_NAME","好多动漫");
        adData.put("KEY_GDT_APP_ID","YOUR_GDT_APP_ID");
        adData.put("KEY_DJS_APP_ID","YOUR_DJS_APP_ID");

        // Runs last, after the theme, bootstrap and network monitoring are set up.
        AdFactory.initSdks(this,adData);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    public static void registerXg(Context context, boolean debugUmeng) {
    }


    public static void delXgAccount(Context context, String uid){
    }

}
