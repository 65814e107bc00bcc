/*
 * Tells whether the device comes from a given maker. Each given name is compared, ignoring case,
 * with the build's manufacturer and with its brand, and one match on either is enough.
 */
package com.beltetec.core.base.rom;

import android.os.Build;

/** Which maker's system the phone runs, from its manufacturer and brand. */
public class RomChecker {

    private static boolean is(String... names) {
        for (String name : names) {
            // equalsIgnoreCase returns false for a null field, so a missing manufacturer or brand
            // just doesn't match.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }
}
