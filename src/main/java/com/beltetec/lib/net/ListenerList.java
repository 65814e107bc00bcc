/*
 * Keeps listeners in registration order and ignores null and duplicates; subclasses iterate items
 * to notify them.
 */
package com.beltetec.lib.net;

import java.util.ArrayList;

public class ListenerList<T> {
    protected final ArrayList<T> items = new ArrayList<>();

    public void registerListener(T listener) {
        if (listener != null && !items.contains(listener)) {
            items.add(listener);
        }
    }

    public void unregisterListener(T listener) {
        items.remove(listener);
    }
}
