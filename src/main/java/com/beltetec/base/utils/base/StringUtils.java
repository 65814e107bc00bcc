package com.beltetec.base.utils.base;

public class StringUtils {

    public static boolean isEmpty(String cs) {
        return cs == null || cs.trim().length() == 0;
    }
}
