/*
 * Eager singleton that holds the module's theme color, a lazily built settings store and one
 * AuthorCenter. register must run before the first getPreferences, because the store is built once
 * with whatever context is held at that moment. loadTheme reads the saved color into memory, and
 * setThemeColor updates both memory and the store.
 */
package com.beltetec.czklibrary.util;

import android.content.Context;

import com.beltetec.czklibrary.data.author.cache.AuthorCenter;
import com.beltetec.library.ui.prefs.PreferenceStore;

/**
 * 模块的主题色与设置项; 各界面在 onCreate 时 register 以提供 Context
 */
public class ThemeManager {

    private static final String PREFS_NAME = "czk_settings";
    private static final String KEY_THEME_COLOR = "czk_theme_color";
    private static final int DEFAULT_THEME_COLOR = 0xFFFF6464;

    /**
     * 调试模式: 网页可被调试
     */
    public static boolean debugMode = false;

    private static final ThemeManager instance = new ThemeManager();

    private final AuthorCenter authorCenter = new AuthorCenter();
    private Context context;
    private PreferenceStore preferences;
    private int themeColor = DEFAULT_THEME_COLOR;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void register(Context context) {
        // Keeps only the first context, and only as its application context, so no screen is held
        // after it closes.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 读取保存的主题色
     */
    public void loadTheme() {
        String saved = getPreferences().getString(KEY_THEME_COLOR);
        if (saved != null && !saved.isEmpty()) {
            // Parsed as a long and cast back, so the saved text 4294927460 returns to 0xFFFF6464.
            themeColor = (int) Long.parseLong(saved);
        }
    }

    public void setThemeColor(int color) {
        themeColor = color;
        // Masked to an unsigned value so that negative ARGB ints are stored as positive text;
        // loadTheme reverses this.
        getPreferences().putString(KEY_THEME_COLOR, String.valueOf(color & 0xFFFFFFFFL));
    }

    public int getThemeColor() {
        return themeColor;
    }

    public PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(context, PREFS_NAME);
        }
        return preferences;
    }

    public AuthorCenter getAuthorCenter() {
        return authorCenter;
    }
}
