/*
 * A plain View with the two constructors needed for creating it in code and from layout XML.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
