/*
 * Pulls the red, green and blue bytes out of packed ARGB color ints; colorsEqual compares only
 * those three, so colors that differ only in alpha count as equal.
 */
package com.beltetec.edit.util;

public class ColorUtils {

    public static boolean colorsEqual(int color1, int color2) {
        return red(color1) == red(color2)
                && green(color1) == green(color2)
                && blue(color1) == blue(color2);
    }

    public static int blue(int color) {
        return (color) & 0xFF;
    }

    public static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int red(int color) {
        return (color >> 16) & 0xFF;
    }

}
