/*
 * Builds a javascript: URL that calls a page function with every argument passed as a quoted
 * string.
 */
package com.beltetec.chromeweb.util;

/**
 *
 * 建议用{'key1':'value1','key2':'value2'}这样传值
 */

public class JavaScriptCallBuilder {

    public static String buildJsCall(String method, Object... args) {
        StringBuilder param = new StringBuilder();
        if (args != null) {
            int length = args.length;
            for (int i = 0; i < length; i++) {
                if (i == length - 1) {
                    param.append("'" + escape(args[i]) + "'");
                } else {
                    param.append("'" + escape(args[i]) + "',");
                }
            }
        }
        // For example, buildJsCall("f", 1, "x") gives javascript:f('1','x'), and a null args array
        // gives javascript:f().
        return "javascript:" + method + "(" + param.toString() + ")";
    }

    private static String escape(Object value) {
        // Backslashes are doubled before quotes are escaped, so the added escapes stay single:
        // a'b\c becomes a\'b\\c. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }
}
