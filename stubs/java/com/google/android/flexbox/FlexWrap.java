/* Stand-in for flexbox-layout for the support library (com.google.android.flexbox; the registry serves it only on androidx): the members this app calls, written from its callers. */
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
    public static final int WRAP_REVERSE = 2;
}
