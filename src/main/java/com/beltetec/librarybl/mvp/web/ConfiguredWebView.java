/*
 * Wraps an X5 web view controller with a page client and a settings profile. The client keeps one
 * error flag shared by its callbacks: each page start clears it, any load error sets it, and page
 * finish reads it to report success or error to loadingListener before passing the page to
 * pageListener. Links whose text starts with "http" load in the same view, and any other scheme is
 * handed to the system as a view intent. initSettings reads userAgentSuffix once, so the suffix
 * only takes effect if it is set before that call.
 */
package com.beltetec.librarybl.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import com.beltetec.chromeweb.WebCachePaths;
import com.beltetec.chromeweb.x5web.X5WebController;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView配置类
 */

public class ConfiguredWebView extends X5WebController {

    /**
     * With this empty default the user agent still gains the " qq/1 " marker, since only null
     * skips the append.
     */
    public String userAgentSuffix = "";

    public ConfiguredWebView(Context context, @NonNull ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            // Belongs to this one client instance, so it tracks only the page currently loading in
            // this view.
            private boolean error = false;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                error = false;
                if (loadingListener != null) {
                    loadingListener.onLoadingStart();
                }
                // The listener is told first, so a page start is reported even if the base client
                // does more work afterwards.
                super.onPageStarted(webView, url, favicon);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.i("加载网页",url);
                // A page that hit any error while loading is reported as an error here even though
                // it finished; pageListener below is called in both cases.
                if (error) {
                    if (loadingListener != null) {
                        loadingListener.onLoadingError();
                    }
                } else {
                    if (loadingListener != null) {
                        loadingListener.onLoadingSuccess();
                    }
                }
                if (pageListener != null){
                    pageListener.onPageFinished(webView,url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                error = true;
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches both http and https; the view loads the link itself and the method
                // returns true, so the default handling never runs.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Any exception, such as no app handling the scheme, is caught and
                        // printed, and the current page stays shown.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initSettings() {
        WebSettings settings = webView.getSettings();

        settings.setLoadWithOverviewMode(false);
        //保存表单数据
        settings.setSaveFormData(true);
        //设置此属性，可任意比例缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);

        //启动应用缓存
        settings.setAppCacheEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        // Cache and database files go to the directories WebCachePaths resolves for this context.
        settings.setAppCachePath(WebCachePaths.getAppCachePath(context));
        settings.setDatabasePath(WebCachePaths.getDatabasePath(context));

        // Starts pages at 100 percent scale, with text zoom below also fixed at 100.
        getWebView().setInitialScale(100);
        settings.setJavaScriptEnabled(true);

        //允许加载网页图片
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        //适应内容大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setTextZoom(100);
        // An empty suffix still changes the user agent; only null leaves it as the default.
        if (userAgentSuffix!=null){
            settings.setUserAgentString(settings.getUserAgentString()+" qq/1 "+userAgentSuffix);
        }
    }

    public void setUserAgentSuffix(String userAgentSuffix) {
        this.userAgentSuffix = userAgentSuffix;
    }
}
