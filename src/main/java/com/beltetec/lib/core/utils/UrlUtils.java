package com.beltetec.lib.core.utils;

import com.beltetec.config.AppUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the file names the server sends into full URLs on the CDN hosts of the app's config.
 */
public class UrlUtils {

    private static final Pattern SIZE = Pattern.compile("\\d+x\\d+");

    public static String toAvatarUrl(String name) {
        return AppUrls.getAvatarCoverUrl(name);
    }

    public static String toImageUrl(String name) {
        return AppUrls.getImageCommonUrl(name);
    }

    public static String toCoverUrl(String name) {
        return AppUrls.getImageCoverUrl(name);
    }

    public static String toDetailUrl(String name) {
        return AppUrls.getImageNormalUrl(name);
    }

    public static String toCosplayUrl(String name) {
        return AppUrls.getCosImageUrl(name);
    }

    public static String toCosplayThumbUrl(String name) {
        return AppUrls.getCosCoverUrl(name);
    }

    /** The URL without surrounding blanks; null stays null. */
    public static String normalize(String url) {
        return url == null ? null : url.trim();
    }

    /** The "WIDTHxHEIGHT" size part of the URL, or null when it has none. */
    public static String findSizeSuffix(String url) {
        if (url == null) return null;
        Matcher m = SIZE.matcher(url);
        return m.find() ? m.group() : null;
    }
}
