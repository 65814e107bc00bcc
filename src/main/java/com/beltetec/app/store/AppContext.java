/*
 * Process-wide singleton that holds the application Context and a set of lazily created services:
 * the preferences, the database manager, the theme color and the managers obtained through
 * getOrCreate. init must run first. Until it does, getContext, getPreferences, getDbManager and
 * every getOrCreate call throw. initModules then starts the startup preloads. The static helpers
 * format resource strings from a Context or a View.
 */
package com.beltetec.app.store;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.beltetec.account.AccountManager;
import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.c.database.DbManager;
import com.beltetec.donate.DonateUserPager;
import com.beltetec.lib.haoduo.R;
import com.beltetec.lib.lifecycle.InstanceCache;
import com.beltetec.lib.net.NetworkReceiver;
import com.beltetec.lib.util.SharedPrefs;
import com.beltetec.librarytheme.ThemeColor;
import com.beltetec.librarytheme.ThemeManager;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

/**
 * APP全局数据，单例模式
 */
public class AppContext extends InstanceCache<Object> {

    /**
     * Name of the preferences file, read only when getPreferences first builds the SharedPrefs;
     * changing it after that does not affect the existing instance.
     */
    public static String spFileName = "HD_SP";
    private ThemeColor theme;

    private AppContext() {
    }

    private static AppContext instance;
    private DbManager dbManager;

    private SharedPrefs preferences;

    private Context context;

    /**
     * Every accessor that needs a Context throws until init has been called.
     */
    private void checkInit() {
        if (context == null) {
            throw new RuntimeException("HDContext is not init");
        }
    }

    /**
     * The resource string serves as the format pattern, so a string "%d items" with argument 3
     * gives "3 items".
     */
    public static String getFormattedString(Context context, @StringRes int textId, Object... args) {
        return String.format(context.getString(textId), args);
    }

    public static String getFormattedString(View view, @StringRes int textId, Object... args) {
        return String.format(view.getContext().getString(textId), args);
    }

    /**
     * Creates the single instance on the first call while holding the class lock, so concurrent
     * first callers receive the same object.
     */
    public static AppContext getInstance() {
        synchronized (AppContext.class) {
            if (instance == null) {
                synchronized (AppContext.class) {
                    if (instance == null) {
                        instance = new AppContext();
                    }
                }
            }
            return instance;
        }
    }

    public static String getContextString(Context context, @StringRes int textId) {
        return context.getString(textId);
    }

    public static String getViewString(View v, @StringRes int textId) {
        return v.getContext().getString(textId);
    }

    public static void initModules() {
        ConfigCache.preload();
        DonateUserPager.initialize();
    }

    /**
     * Makes sure init has run before any cached service is created.
     */
    @Override
    public <T> T getOrCreate(@NonNull Class<T> clazz) {
        checkInit();
        return super.getOrCreate(clazz);
    }

    public String getString(@StringRes int textId, Object... args) {
        return getFormattedString(context, textId, args);
    }

    public Context getContext() {
        checkInit();
        return context;
    }

    public TopicCache getTopicCache() {
        return getOrCreate(TopicCache.class);
    }

    public ConfigCache getConfigCache() {
        return getOrCreate(ConfigCache.class);
    }

    public DbManager getDbManager() {
        checkInit();
        if (dbManager == null) {
            // Created once from the application context and reused after that.
            dbManager = new DbManager(getContext());
        }
        return dbManager;
    }

    public PicCacheManager getPicCacheManager() {
        return getOrCreate(PicCacheManager.class);
    }

    public AccountManager getAccountManager() {
        return getOrCreate(AccountManager.class);
    }

    public DataManager getDataManager() {
        return getOrCreate(DataManager.class);
    }

    public SharedPrefs getPreferences() {
        checkInit();
        if (preferences == null) {

            preferences = new SharedPrefs(getContext(), spFileName);

        }
        return preferences;
    }

    public String getString(@StringRes int textId) {
        return getContextString(context, textId);
    }

    /**
     * 项目的主题颜色
     *
     * @param context 上下文
     * @return {@link ThemeColor}
     */
    public ThemeColor getThemeColors(Context context) {
        // Cached after the first call, so the context argument only matters that first time.
        if (theme == null) {
            theme = new ThemeColor(context.getResources().getColor(R.color.theme_header), "主题色");
        }
        return theme;
    }

    public int getThemeHeaderColor() {
        // Resolves the color on each call, unlike getThemeColors, which caches it.
        return ContextCompat.getColor(getContext(), R.color.theme_header);
    }

    /**
     * 保存上下文，如果没保存的话进行保存
     *
     * @param context 上下文
     */
    public void init(Context context) {

        // Only the first call stores the application context and registers the network receiver;
        // later calls, even with a different Context, keep the first one.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            NetworkReceiver.register(this.context);

        }

        // Runs on every init call, not just the first, and always passes the stored application
        // context.
        OacgUaaManage.get().init(AppContext.this.context);
    }

    /**
     * 保存颜色主题
     *
     * @param context 上下文
     */
    public void initTheme(Context context) {
        // Colors are written only once; after ThemeManager reports them as saved, later calls do
        // nothing.
        if (!ThemeManager.getInstance().isColorsSaved()) {
            ThemeManager.getInstance().saveColors(context, getThemeColors(context));
        }

    }

}
