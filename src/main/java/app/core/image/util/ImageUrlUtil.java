package app.core.image.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image URLs carry their size as a "WIDTHxHEIGHT" part; this swaps it for another size.
 */
public class ImageUrlUtil {

    private static final Pattern SIZE = Pattern.compile("\\d+x\\d+");

    public static String getResizedUrl(String url, String size) {
        if (url == null) return null;
        Matcher m = SIZE.matcher(url);
        return m.find() ? url.substring(0, m.start()) + size + url.substring(m.end()) : url;
    }
}
