/*
 * Supplies TextStyle font choices: five built-in Android typefaces with empty names, or one
 * typeface loaded from an app asset path under a given name.
 */
package com.beltetec.edit.util;

import android.content.Context;
import android.graphics.Typeface;

import com.beltetec.edit.model.TextStyle;

import java.util.Arrays;
import java.util.List;

public class FontProvider {

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
     */
    public static List<TextStyle> getDefaultFonts() {
        return Arrays.asList(new TextStyle(
                "", Typeface.DEFAULT, true), new TextStyle(
                "", Typeface.DEFAULT_BOLD, true), new TextStyle(
                "", Typeface.SANS_SERIF, true), new TextStyle(
                "", Typeface.SERIF, true), new TextStyle(
                "", Typeface.MONOSPACE, true));
    }

    public static TextStyle loadFont(Context context, String fontName, String fontPath) {
        return new TextStyle(fontName, Typeface.createFromAsset(context.getAssets(), fontPath), true);
    }

}
