/*
 * Accepts a mark and content and discards both, so calls record nothing.
 */
package com.beltetec.download2;

public class EventLogger {

    public static void log(String mark, String content) {
    }
}
