/*
 * ScrollView subclass that adds no behaviour beyond the two standard constructors.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HeadScrollView extends ScrollView {
    public HeadScrollView(Context context) {
        super(context);
    }

    public HeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
