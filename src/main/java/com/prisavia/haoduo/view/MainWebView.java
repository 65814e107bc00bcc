/*
 * A subclass of the com.tencent.smtt.sdk WebView that adds no behavior; it only exposes three
 * constructors so the view can be created in code or inflated from XML.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class MainWebView extends WebView {
    public MainWebView(Context context) {
        super(context);
    }

    public MainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
