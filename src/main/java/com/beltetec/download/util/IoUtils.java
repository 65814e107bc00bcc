package com.beltetec.download.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for the downloads.
 */
public class IoUtils {

    /** Closes each stream that is not null, ignoring a failure to close. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
