/*
 * Holds a tag with its theme color and turns the stored hex string into an Android color int,
 * adding a leading "#" when the stored value lacks one.
 */
package com.beltetec.czklibrary.data.author;

import android.graphics.Color;

/**
 * 标签的颜色
 */

public class UiAuthorColorData {
    private String id;
    private String theme_color;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UiAuthorColorData(String id, String color, String tag) {
        this.id = id;
        this.theme_color = color;
        this.tag = tag;
    }

    public UiAuthorColorData() {
    }

    public int getColor() {
        return Color.parseColor(getColorStr());
    }

    public String getColorStr() {
        // Accepts the color with or without "#": "ff6412" and "#ff6412" both give "#ff6412"; a
        // null theme_color throws.
        if (theme_color.startsWith("#")) {
            return theme_color;
        } else {
            return "#" + theme_color;
        }
    }


}
