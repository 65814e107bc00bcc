/*
 * Process-wide singleton that builds one UaaCenter per app name listed in the manifest meta data
 * and tracks whether all of them are logged in. init must run first: it stores the application
 * context and reads the centers, and assetInit rejects later work while no context is set.
 * Requests go through doRequest to a DefaultUserPresenter, which is created once a first center
 * exists. Centers call back through checkoutLoginStatus when they log in or out, so the cached
 * isCurLogin flag stays in step.
 */
package com.beltetec.oacguaa.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.beltetec.config.meta.AppMetaData;
import com.beltetec.config.meta.PrefsStore;
import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.listener.OnSubResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <div>
 * UAA管理，维护所有的管理中心及其登录状态
 * <div/>
 */
public class OacgUaaManage {
    private static OacgUaaManage ourInstance;
    private PrefsStore mSPUtils;
    /**
     * Cached result of the last all-centers check; isCurLogin reads it, and isLogin recomputes it.
     */
    private boolean isCurLogin = false;
    private UaaCenter mFirstCenter;
    private RequestPresenter<OnSubResultListener> mUsePresenter;
    /**
     * Keyed by app name; ConcurrentHashMap iteration has no guaranteed order, so getAllCenter does
     * not follow the configured list.
     */
    private Map<String, UaaCenter> mUaaCenterMap = new ConcurrentHashMap<>();
    private Context mContext;

    private OacgUaaManage() {
    }

    private void assetInit() {
        if (mContext == null) {
            throw new IllegalArgumentException("UaaSDK should be initialized before you do business");
        }
    }

    public static OacgUaaManage get() {
        synchronized (OacgUaaManage.class) {
            if (ourInstance == null) {
                synchronized (OacgUaaManage.class) {
                    if (ourInstance == null) {
                        ourInstance = new OacgUaaManage();
                    }
                }
            }
        }
        return ourInstance;
    }

    /**
     * Stays null while no center is configured, so doRequest then reports error code 25.
     */
    private RequestPresenter<OnSubResultListener> getUsePresenter() {
        // Created once and kept even if the centers are later reloaded.
        if (mUsePresenter == null && getFirstCenter() != null) {
            mUsePresenter = new DefaultUserPresenter();
        }
        return mUsePresenter;
    }

    /**
     * 初始化
     */
    private void initUaaCenter() {
        assetInit();
        String server_prefix = AppMetaData.getMetaString("OACG_APP_NAMES");//多个app名称用:分割
        // When the meta value is missing, the existing centers are left untouched.
        if (server_prefix != null) {
            mFirstCenter = null;
            mUaaCenterMap.clear();

            // Example: "A::B:" splits to A, empty, B, because String.split drops trailing empties.
            // The empty key is skipped, and A becomes the first center if both A_OACG_CLIENT_ID
            // and A_OACG_CLIENT_SECRET are set.
            String[] servers = server_prefix.split(":");
            for (String key : servers) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String client_id = AppMetaData.getMetaString(key + "_OACG_CLIENT_ID");
                String client_secret = AppMetaData.getMetaString(key + "_OACG_CLIENT_SECRET");
                if (TextUtils.isEmpty(client_id) || TextUtils.isEmpty(client_secret)) {
                    continue;
                }
                UaaCenter center = new UaaCenter(key, client_id, client_secret);
                mUaaCenterMap.put(key, center);
                if (mFirstCenter == null) {
                    mFirstCenter = center;
                }
            }
        }
        isLogin();//检测是否登录
    }

    private void setCurLogin(boolean login) {
        this.isCurLogin = login;
    }

    /**
     * 检测所有Center是否都已登录
     */
    public boolean checkLogin() {
        List<UaaCenter> centers = getAllCenter();
        // No centers means not logged in, even though no center is logged out.
        if (centers.isEmpty()) {
            return false;
        }

        for (UaaCenter center : centers) {
            if (!center.isLogin()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 由UaaCenter调用，当UaaCenter登录或退出登录时调用
     */
    void checkoutLoginStatus(boolean login) {
        if (login) {
            //登录时，重新检测所有Center的登录状态
            isCurLogin = checkLogin();
        } else {
            // A single logout marks the whole client logged out without checking the other
            // centers.
            isCurLogin = false;
        }
    }

    public void clearAllToken() {
        logout();
        // Each center's clearAllToken resets its client token and logs it out again; the first
        // logout has already cleared the user data.
        for (UaaCenter uaaCenter : mUaaCenterMap.values()) {
            uaaCenter.clearAllToken();
        }
    }

    /**
     * 请求userSDK,获取用户数据
     */
    public void doRequest(int type, Map<Integer, String> params, OnSubResultListener listener) {
        try {
            assetInit();
            RequestPresenter<OnSubResultListener> presenter = getUsePresenter();
            if (presenter == null) {
                throw new IllegalArgumentException("UaaSDK has no configured center");
            }
            presenter.request(type, params, listener);
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onError(new RequestCodeException(UserCallBack.SDK_INIT_ERROR, "用户中心初始化失败"));
            }
        }
    }

    public List<UaaCenter> getAllCenter() {
        return new ArrayList<>(mUaaCenterMap.values());
    }

    public Context getContext() {
        return mContext;
    }

    public UaaCenter getFirstCenter() {
        return mFirstCenter;
    }

    /**
     * global sharedPreferences 存储UAA的全局登录状态
     *
     * @return PrefsStore
     */
    public PrefsStore getSPUtils() {
        if (mSPUtils == null) {
            mSPUtils = new PrefsStore(mContext, "UAA_DATA");
        }
        return mSPUtils;
    }

    public UaaCenter getUaaCenter(String key) {
        return mUaaCenterMap.get(key);
    }

    public void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        // Centers are read only while the map is empty, so a repeat init after a successful setup
        // does nothing, while a setup that found no valid center is retried.
        if (mUaaCenterMap.isEmpty()) {
            initUaaCenter();
        }
    }

    public boolean isCurLogin() {
        return isCurLogin;
    }

    /**
     * 客户端是否登录
     *
     * @return true or false
     */
    public boolean isLogin() {
        isCurLogin = checkLogin();
        return isCurLogin;
    }

    /**
     * 所有的管理中心退出登录
     */
    public void logout() {
        for (UaaCenter center : getAllCenter()) {
            center.logout();//退出后将登录状态设置为已登出
        }
    }
}
