/*
 * Shortens large counts to two decimals with a suffix for ten thousand or a hundred million, e.g.
 * 123456 gives 12.35万.
 */
package app.util.extra;

import java.text.DecimalFormat;

public class CountFormatter {
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return new DecimalFormat("0.00").format(count / 10000.0) + "万";
        } else {
            return new DecimalFormat("0.00").format(count / 1.0E8d) + "亿";
        }
    }
}
