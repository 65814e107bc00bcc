package com.beltetec.lib.util;

public class ObjectUtil {

    /** The value, or the default where it is null. */
    public static boolean getBoolean(Boolean value, boolean defValue) {
        return value == null ? defValue : value;
    }
}
