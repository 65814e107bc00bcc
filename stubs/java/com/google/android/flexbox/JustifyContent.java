/* Stand-in for flexbox-layout for the support library (com.google.android.flexbox; the registry serves it only on androidx): the members this app calls, written from its callers. */
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int SPACE_BETWEEN = 3;
    public static final int SPACE_AROUND = 4;
}
