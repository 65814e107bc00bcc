/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library: the members this app calls, written from its callers. */
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader extends com.scwang.smartrefresh.layout.header.SimpleHeaderView {
    public MaterialHeader(Context context) {
        super(context);
    }
}
