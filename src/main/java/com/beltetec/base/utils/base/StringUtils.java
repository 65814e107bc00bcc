package com.beltetec.base.utils.base;

public class StringUtils {

    public static boolean isEmpty(String cs) {
        return cs == null || cs.trim().length() == 0;
    }

    /** The text, or def when it is null or empty. */
    public static String getOrDefault(String cs, String def) {
        return isEmpty(cs) ? def : cs;
    }

    /** The object as text, or def when it is null. */
    public static String valueOf(Object o, String def) {
        return o == null ? def : String.valueOf(o);
    }
}
