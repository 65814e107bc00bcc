/*
 * Reads and writes on/off UI switches in the app's shared preferences, each getter paired with a
 * setter on the same key. Defaults differ: danmu and the pro push flag start on, while the
 * browser, push and system album flags start off.
 */
package app.intent;

import com.beltetec.app.store.AppContext;
import com.beltetec.lib.util.SharedPrefs;

public class SettingsFlags {
    /**
     * Fetched from AppContext on every call rather than cached.
     */
    public static SharedPrefs prefs() {
        return AppContext.getInstance().getPreferences();
    }

    public static boolean isDanmuEnabled() {
        return prefs().getBoolean("UI_DANMU_ENABLE", true);
    }

    public static void setDanmuEnabled(boolean enabled) {
        prefs().putBoolean("UI_DANMU_ENABLE", enabled);
    }

    public static boolean isBrowserEnabled() {
        return prefs().getBoolean("UI_BROWSER_ENABLE", false);
    }

    public static void setBrowserEnabled(boolean enabled) {
        prefs().putBoolean("UI_BROWSER_ENABLE", enabled);
    }

    public static boolean isPushEnabled() {
        return prefs().getBoolean("UI_PUSH_ENABLE", false);
    }

    public static void setPushEnabled(boolean enabled) {
        prefs().putBoolean("UI_PUSH_ENABLE", enabled);
    }

    /**
     * Kept under its own key, separate from UI_PUSH_ENABLE, so the two push flags change
     * independently.
     */
    public static boolean isPushEnabledPro() {
        return prefs().getBoolean("UI_PUSH_ENABLE_PRO", true);
    }

    public static void setPushEnabledPro(boolean enabled) {
        prefs().putBoolean("UI_PUSH_ENABLE_PRO", enabled);
    }

    public static boolean isSystemAlbumEnabled() {
        return prefs().getBoolean("UI_SYSTEM_ALBUM_ENABLE", false);
    }

    public static void setSystemAlbumEnabled(boolean enabled) {
        prefs().putBoolean("UI_SYSTEM_ALBUM_ENABLE", enabled);
    }
}
