/*
 * Keeps one process-wide theme state: a color list stored as JSON in the "OACG_THEME_SP"
 * preferences, and a current color read from separate keys. saveColors must run first, because it
 * is the only place the context is set, and getContext throws until then. getCurrentColor falls
 * back from the cached value to the stored current color, then to the first listed color, then to
 * white.
 */
package com.beltetec.librarytheme;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Description: 颜色管理器
 */

public class ThemeManager {
    private static ThemeManager instance = null;
    private PreferenceStore prefs;
    private Context context;
    /**
     * Held in memory only, so it is false in each new process and the list is written once per
     * process.
     */
    private boolean initialized = false;
    private ThemeColor currentColor;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        synchronized (ThemeManager.class) {
            if (instance == null) {
                synchronized (ThemeManager.class) {
                    if (instance == null) {
                        instance = new ThemeManager();
                    }
                }
            }
            return instance;
        }
    }

    private List<ThemeColor> loadSavedColors() {
        try {
            return ThemeColorJson.parseColors(
                    this.getPrefs().getString("OACG_THEME_COlORS"));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            // Parse failures are logged and treated like no saved list, which getColors turns into
            // the white fallback.
            return null;
        }
    }

    /**
     * 获取当前主题颜色
     */
    private ThemeColor loadCurrentColor() {
        //存储主题颜色值
        int colorValue = this.getPrefs().
                getInt("OACG_THEME_CURRENT_COLOR_VALUE", -1);
        //存储颜色的名称
        String colorName = this.getPrefs().
                getStringOrDefault("OACG_THEME_CURRENT_COLOR_NAME", "当前主题颜色");
        // -1 means nothing is stored, so a stored opaque white, which is also -1 as an int, is
        // read the same way.
        if (colorValue != -1) {
            return new ThemeColor(colorValue, colorName);
        }
        return null;
    }

    private PreferenceStore getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceStore(getContext(), "OACG_THEME_SP");
        }
        return prefs;
    }

    public List<ThemeColor> getColors() {

        List<ThemeColor> colors = this.loadSavedColors();
        // Arrays.asList gives a fixed-size list, so adding to or removing from the fallback
        // throws.
        return (colors != null && !colors.isEmpty()) ?
                colors : Arrays.asList(ThemeColor.WHITE);
    }

    @ColorInt
    public int getCurrentColorValue() {
        return this.getCurrentColor().getColorValue();
    }

    public Context getContext() {
        if (this.context == null) {
            throw new RuntimeException("context is not init");
        }
        return context;
    }

    public ThemeColor getCurrentColor() {
        if (this.currentColor == null) {
            this.currentColor = loadCurrentColor();
        }
        //没有保存的当前颜色时使用颜色列表中的第一个颜色
        if (this.currentColor == null) {
            // getColors never returns an empty list, so get(0) always succeeds. The result is
            // cached and is not re-read if colors are saved later.
            this.currentColor = getColors().get(0);
        }
        return currentColor;
    }

    /**
     * 保存颜色列表
     */
    public void saveColors(Context context, List<ThemeColor> colors) {
        // Only the first context is kept, as the application context, so no Activity is retained.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }

        // After one successful save, later calls change nothing, even with a different list; a
        // null or empty list writes nothing and leaves the flag false.
        if (!initialized && colors != null && !colors.isEmpty()) {
            try {
                //保存颜色值
                String json = ThemeColorJson.toJson(colors);
                if (!TextUtils.isEmpty(json)) {
                    getPrefs().putString("OACG_THEME_COlORS", json);
                    initialized = true;
                }

            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
    }

    public void saveColors(Context context, ThemeColor... color) {
        // Called with no arguments, this passes an empty list, which the other overload ignores.
        this.saveColors(context, Arrays.asList(color));
    }

    public boolean isColorsSaved() {
        return this.initialized;
    }

}
