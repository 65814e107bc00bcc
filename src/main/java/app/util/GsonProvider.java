/*
 * Builds one Gson instance on first use and shares it with all callers; its date format has a
 * literal T between date and time and a numeric zone offset after the seconds.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    gson = builder.create();
                }
            }
        }
        return gson;
    }
}
