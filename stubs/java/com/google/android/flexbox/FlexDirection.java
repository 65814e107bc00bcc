/* Stand-in for flexbox-layout for the support library (com.google.android.flexbox; the registry serves it only on androidx): the members this app calls, written from its callers. */
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;
}
