/*
 * Process-wide holder created on the first getInstance() call. It owns the config cache, the
 * per-account user cache, the comic cache manager and the database manager, each built on first
 * request. init(Context) must run before getContext(), getString() or getAppString(), which throw
 * otherwise. init keeps only the first application context it receives; later calls with other
 * contexts change nothing.
 */
package app.core;

import android.content.Context;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.librarytheme.ThemeManager;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.cache.CacheManager;
import app.cache.ConfigCache;
import app.cache.UserCache;
import app.db.manager.DbManager;

public class AppManager {

    private static AppManager instance;


    // 配置缓存
    private ConfigCache configCache;

    //账号缓存
    private UserCache accountCache;
    /**
     * User id that accountCache was built for; getAccountCache compares it on every call.
     */
    private String accountUser;
    // 统一的Context对象
    private Context context;

    // CacheManager实例
    private CacheManager cacheManager;

    private DbManager dbManager;


    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public static String getAppString(int resId) {
        return getInstance().getString(resId);
    }
    /**
     * 获取缓存管理器
     */
    public CacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }
        return cacheManager;
    }

    public UserCache getAccountCache() {
        String user = LoginUtil.getUserIdOrGuest();
        // A different id from LoginUtil, for example after switching accounts, discards the
        // previous UserCache and its loaders and records the new id.
        if (accountCache == null || !user.equals(accountUser)) {
            accountCache = new UserCache();
            accountUser = user;
        }
        return accountCache;
    }
    public ConfigCache getConfigCache() {
        if (configCache == null) {
            configCache = new ConfigCache();
        }
        return configCache;
    }

    /**
     * 获取应用Context
     */
    public Context getContext() {
        if (context == null) {
            throw new RuntimeException("RequestContext is not init");
        }
        return context;
    }

    public DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager(context);
        }
        return dbManager;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public int getThemeId() {
        return ThemeManager.getInstance().getCurrentColorValue();
    }

    /**
     * 初始化全局RequestContext实例
     */
    public void init(Context context) {
        if (this.context == null) {
            // The application context is stored rather than the caller's, so an Activity passed in
            // here is not retained.
            this.context = context.getApplicationContext();
        }
    }

    public boolean isLoggedIn(){
        return OacgUaaManage.get().isCurLogin();
    }
}
