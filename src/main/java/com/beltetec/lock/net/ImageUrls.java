/*
 * Builds image addresses: relative paths get the CDN base prepended, and every result gets the
 * same image-processing query suffix. Both bases read the "app.server" system property.
 */
package com.beltetec.lock.net;

/**
 * Description: 服务器图片地址
 */

public class ImageUrls {

    public static String baseUrl = System.getProperty("app.server", "http://api.example") + "/";
    public static String imageCdnUrl = System.getProperty("app.server", "http://cdn.example");


    public static String getImageUrl(String imageUrl) {
        return buildImageUrl(imageCdnUrl, imageUrl);
    }


    public static String buildImageUrl(String imageCdnUrl, String imageUrl) {
        // Example: "/a.png" becomes imageCdnUrl + "/a.png?imageView2/2/format/jpeg". A value
        // starting with "http" keeps its own host, and null stays null.
        return imageUrl == null ? null : imageUrl.startsWith("http")
                ? imageUrl + "?imageView2/2/format/jpeg":
                imageCdnUrl + imageUrl + "?imageView2/2/format/jpeg";
    }
}
