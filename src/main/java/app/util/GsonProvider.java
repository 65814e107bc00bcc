package app.util;

import d.e.a.f_2;
import d.e.a.g_2;

/**
 * Holds one lazily built instance shared by all callers.
 */
public class GsonProvider {

    private static f_2 gson;

    public static synchronized f_2 getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    g_2 builder = new g_2();
                    // The date pattern must be set before the instance is built; changing it here
                    // changes every caller's date handling.
                    builder.c("yyyy-MM-dd'T'HH:mm:ssZ");
                    gson = builder.b();
                }
            }
        }
        return gson;
    }
}
