/*
 * WebView subclass from com.tencent.smtt.sdk that only passes each constructor's arguments on to
 * its parent and adds nothing else.
 */
package com.beltetec.librarybl.mvp.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class UiX5WebView extends WebView {
    public UiX5WebView(Context context) {
        super(context);
    }

    public UiX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
