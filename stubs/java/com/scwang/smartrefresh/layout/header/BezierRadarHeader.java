/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library: the members this app calls, written from its callers. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class BezierRadarHeader extends com.scwang.smartrefresh.layout.header.SimpleHeaderView {
    public BezierRadarHeader(Context context) {
        super(context);
    }
}
