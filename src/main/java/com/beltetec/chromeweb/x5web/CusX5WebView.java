/*
 * Subclass of the Tencent x5 WebView that keeps all three inflation constructors and turns on
 * built-in zoom controls before destroying the view.
 */
package com.beltetec.chromeweb.x5web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 功能描述：x5的webView
 */

public class CusX5WebView extends WebView {
    public CusX5WebView(Context context) {
        super(context);
    }

    public CusX5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CusX5WebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Enables the built-in zoom controls on the settings, then hands off to the x5 destroy.
     */
    @Override
    public void destroy() {
        this.getSettings().setBuiltInZoomControls(true);
        super.destroy();
    }
}
