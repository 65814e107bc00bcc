package com.beltetec.lib.net;

import java.util.ArrayList;

/**
 * Subclasses iterate items directly when notifying.
 */
public class ListenerList<T> {
    protected final ArrayList<T> items = new ArrayList<>();
}
