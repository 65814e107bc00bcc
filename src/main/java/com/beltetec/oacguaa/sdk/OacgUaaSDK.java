/*
 * Singleton entry point to the user-center service. init stores the context and app name, fixes
 * the configuration, and initialises the OacgClient singleton with the configuration's HTTP client
 * so both share it. doRequest checks initialisation and connectivity on the caller's thread, then
 * runs each request on a new thread through a lazily created UaaBusiness. The login helpers call
 * that UaaBusiness's user manager directly, without the initialisation check.
 */
package com.beltetec.oacguaa.sdk;

import android.content.Context;

import c.x;

import com.beltetec.oacgclient.OacgClient;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.UserBaseTokenData;
import com.beltetec.oacguaa.listener.OnResultListener;
import com.beltetec.oacguaa.util.NetworkUtils;

import java.io.File;
import java.util.Map;

/**
 * 1.应先通过 init 进行初始化
 * 2.提供与 usercenter 交互的业务类，提供了 判断 是否登录的函数
 */

public class OacgUaaSDK {

    private static OacgUaaSDK ourInstance;

    public static OacgUaaSDK getInstance() {
        synchronized (OacgUaaSDK.class) {
            if (ourInstance == null) {
                ourInstance = new OacgUaaSDK();
            }
        }
        return ourInstance;
    }

    private UaaBusiness bussiness;
    private Context mContext;
    private String mAppName = "";

    public Context get() {
        return mContext;
    }

    private UaaConfig mUaaConfig;

    private OacgUaaSDK() {
    }

    /**
     * 初始化
     *
     * @param appName            应用程序名称
     */
    public void init(Context applicationContext, String clientId, String clientSecret, String appName, UaaConfig config) {
        // Assigned before anything else because getConfig may build a default configuration that
        // reads the cache directory through get().
        mContext = applicationContext;
        if (appName == null) {
            throw new IllegalArgumentException("APP_NAME value not found");
        }
        mAppName = appName;

        setConfig(config);
        //1.初始化 OacgClient
        OacgClient.getInstance().init(applicationContext, clientId, clientSecret,getConfig().getHttpClient());
    }

    public void setConfig(UaaConfig config) {
        // Only the first non-null config is kept; later calls and null arguments are ignored, so
        // passing null to init leaves getConfig to build the default.
        if (null != config&&mUaaConfig==null) {
            mUaaConfig = config;
        }
    }

    /**
     * 获取 配置信息
     */
    public UaaConfig getConfig() {
        // The default configuration is enabled and gets a new HTTP client from the x builder. It
        // needs mContext already set, since get().getCacheDir() would otherwise throw.
        if (mUaaConfig == null) {
            mUaaConfig = new UaaConfig();
            mUaaConfig.setEnabled(true);

            File cacheDir = new File(get().getCacheDir(), "user_cache");
            //http client
            x httpClient = new x.a_2().a();
            mUaaConfig.setHttpClient(httpClient);
        }
        return mUaaConfig;
    }


    private boolean isInit() {
        // Never returns false: a missing context throws instead, which doRequest turns into
        // onError(25). Since mAppName starts as an empty string and init never stores null, in
        // practice the context decides.
        if (mContext != null && mAppName != null) {
            return true;
        } else {
            throw new IllegalArgumentException("OacgUaaSDK should be initialized before you do business");
        }
    }

    private UaaBusiness getBusiness() {
        // Created lazily under a lock, so concurrent first calls share a single UaaBusiness.
        synchronized (this) {
            if (bussiness == null) {
                bussiness = new UaaBusiness();
            }
            return bussiness;
        }
    }


    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected(mContext);
    }

    /**
     * 执行UserCenter 操作
     *
     * @param type      操作类型
     * @param params    参数 map构成
     * @param myHandler 回调函数 带错误事件处理
     */
    public void doRequest(final int type, final Map<Integer, String> params, final OnResultListener myHandler) {
        try {
            if (!isInit()) return;
            if (!isNetworkConnected()) {
                // 24: 网络未连接
                myHandler.onError(24);
                return;
            }

            // Each request gets its own new thread. An onError(25) raised here is delivered on
            // that worker thread, not the caller's, while the network error above is delivered
            // synchronously on the caller's thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        getBusiness().execute(type, params, myHandler);
                    } catch (IllegalArgumentException e) {
                        // 25: 未初始化或参数错误
                        myHandler.onError(25);
                    }
                }
            }.start();
        } catch (IllegalArgumentException e) {
            myHandler.onError(25);
        }
    }


    /**
     * 获取应用程序名称
     */
    public String getAppName() {
        return mAppName;
    }

    //===================== 登录功能 ================

    public boolean isLogin() {
        return getBusiness().getUserManager().isLogin();
    }

    public void logout() {
        getBusiness().getUserManager().logout();
    }

    /**
     * 获取 根用户认证信息
     */
    public UserBaseTokenData getUserBaseTokenData() {
        return getBusiness().getUserManager().getUserBaseTokenData();
    }

    /**
     * 获取 手机认证信息
     */
    public CbBinderData getUserBinderData() {
        return getBusiness().getUserManager().getUserBinderData();
    }

    /**
     * 获取 用户信息
     */
    public CbUserInfoData getUserInfoData() {
        return getBusiness().getUserManager().getUserInfoData();
    }

    public boolean refreshUserToken() {
        return getBusiness().getUserManager().refreshUserToken();
    }
}
