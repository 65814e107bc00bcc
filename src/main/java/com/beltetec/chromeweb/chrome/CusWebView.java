/*
 * WebView subclass with the standard constructors whose destroy enables built-in zoom controls
 * before the normal teardown.
 */
package com.beltetec.chromeweb.chrome;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CusWebView extends WebView {
    public CusWebView(Context context) {
        super(context);
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void destroy() {
        this.getSettings().setBuiltInZoomControls(true);
        super.destroy();
    }
}
