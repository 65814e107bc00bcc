/*
 * Wraps a Tencent X5 WebView and forwards its client, chrome client and download callbacks to the
 * two WebController listeners. init() must run first: it picks or creates the web view, and the
 * other methods use that view directly. A loadingError flag shared by the client callbacks makes a
 * failed page report only its error, not success, when it finishes. destroy() removes a web view
 * it created from the container, destroys the view and drops both listeners.
 */
package com.beltetec.chromeweb.x5web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.beltetec.chromeweb.WebController;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 网页的控制: 传入的是网页控件时直接使用, 否则在该容器里放一个 CusX5WebView
 */
public class X5WebController extends WebController<WebView> {

    protected final Context context;
    /**
     * Either the web view itself or the container that the created view is added to; destroy()
     * compares against it to tell which.
     */
    private final ViewGroup view;
    protected WebView webView;
    /**
     * Set by onReceivedError and cleared by each onPageStarted, so it covers only the current
     * load.
     */
    private boolean loadingError;

    public X5WebController(Context context, ViewGroup view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {
        if (view instanceof WebView) {
            webView = (WebView) view;
        } else {
            webView = new CusX5WebView(context);
            view.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // These calls need webView set, so they must follow the branch above. Subclasses can
        // override each one to change its part.
        initSettings();
        initWebViewClient();
        initWebChromeClient();
    }

    protected void initSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    protected void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingError = false;
                if (loadingListener != null) {
                    loadingListener.onLoadingStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadingError = true;
                if (loadingListener != null) {
                    loadingListener.onLoadingError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no page listener, false lets the web view load the URL itself.
                return pageListener != null && pageListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can arrive after an error as well, so the flag stops success from
                // following onLoadingError; the page listener below still hears every finish.
                if (loadingListener != null && !loadingError) {
                    loadingListener.onLoadingSuccess();
                }
                if (pageListener != null) {
                    pageListener.onPageFinished(view, url);
                }
            }
        });
    }

    protected void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (loadingListener != null) {
                    loadingListener.onProgressChange(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (loadingListener != null) {
                    loadingListener.onReceiveTitle(title);
                }
            }
        });
        // Only the URL and the reported length reach the callback; the user agent, disposition and
        // MIME type are dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                if (loadingListener != null) {
                    loadingListener.startDownload(url, contentLength);
                }
            }
        });
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Throws NullPointerException before init() or after destroy(), since webView is null
        // then.
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void destroy() {
        if (webView != null) {
            // Only a view created by init() is taken out of the container; a view that was passed
            // in stays in the layout but is still destroyed.
            if (webView != view) {
                view.removeView(webView);
            }
            webView.destroy();
            // Clearing the field makes a second destroy() skip the view; getWebView() returns null
            // afterwards.
            webView = null;
        }
        loadingListener = null;
        pageListener = null;
    }
}
