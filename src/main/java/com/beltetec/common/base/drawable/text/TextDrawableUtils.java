/*
 * Hands out one shared entry object whose newBuilder returns a fresh builder each call, so
 * settings never carry over between callers.
 */
package com.beltetec.common.base.drawable.text;

/**
 * 文字图片的构建入口
 */
public class TextDrawableUtils {

    private static final TextDrawableUtils instance = new TextDrawableUtils();

    public static TextDrawableUtils getInstance() {
        return instance;
    }

    public TextDrawableBuilder newBuilder() {
        return new TextDrawableBuilder();
    }
}
