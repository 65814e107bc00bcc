package comic.hddm.lib.base;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of the comic pages.
 */
public class UrlUtils {

    /**
     * The page's address on the given host (its own host when host is empty), with the page's
     * order and byte size as query values, so a page that changed is not taken from a cache.
     */
    public static String getPageUrl(String httpUrl, String host, int order, Long byteSize) {
        Uri uri = Uri.parse(httpUrl);
        Uri.Builder builder = uri.buildUpon();
        if (!TextUtils.isEmpty(host)) {
            Uri hostUri = Uri.parse(host.contains("://") ? host : uri.getScheme() + "://" + host);
            builder.scheme(hostUri.getScheme()).encodedAuthority(hostUri.getEncodedAuthority());
        }
        return builder.appendQueryParameter("order", String.valueOf(order))
                .appendQueryParameter("size", String.valueOf(byteSize))
                .build().toString();
    }
}
