/*
 * Mutable pair of a packed ARGB color int and a display name, plus a shared white constant.
 */
package com.beltetec.librarytheme;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * Description: 主题颜色包装类
 */
public class ThemeColor {
    /**
     * A single shared mutable instance: its setters are public, so changing it alters every
     * holder, including ThemeManager's fallback list.
     */
    public static final ThemeColor WHITE = new ThemeColor(Color.WHITE, "白色");
    /**
     * Packed ARGB int as used by Color; opaque white is 0xFFFFFFFF, which is -1 as an int.
     */
    @ColorInt
    private int colorValue;
    private String colorName;

    public ThemeColor() {
    }

    public ThemeColor(@ColorInt int colorValue, String colorName) {
        this.colorValue = colorValue;
        this.colorName = colorName;
    }

    public String getColorName() {
        return colorName;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorValue(@ColorInt int colorValue) {
        this.colorValue = colorValue;
    }

    @Override
    public String toString() {
        return "ThemeColor{" +
                "colorValue=" + colorValue +
                ", colorName='" + colorName + '\'' +
                '}';
    }
}
