/*
 * Sets out the life cycle of a web view wrapper. Set the two listeners, call init() before
 * getWebView() or addJavascriptInterface(), then call destroy(). The loading callback hears start,
 * progress, title, error, success and download events. The page listener decides on navigation and
 * hears when a page finishes. Both are kept in protected fields for subclasses to forward to.
 */
package com.beltetec.chromeweb;

/**
 * 网页控件的控制: 初始化、加载回调、释放
 *
 * @param <W> 网页控件类型
 */
public abstract class WebController<W> {

    /**
     * 网页加载的回调
     */
    public interface WebCallback {
        void startDownload(String url, long contentLength);

        void onLoadingStart();

        void onProgressChange(int progress);

        void onLoadingError();

        void onLoadingSuccess();

        void onReceiveTitle(String title);
    }

    /**
     * 网页的跳转与加载完成, 交给使用网页的界面
     */
    public interface WebListener<W> {
        /**
         * @return true 时网页不再打开该地址
         */
        boolean shouldOverrideUrlLoading(W view, String url);

        void onPageFinished(W view, String url);
    }

    /**
     * Either field may be null, since nothing requires a setter to be called, so subclasses check
     * before each call.
     */
    protected WebCallback loadingListener;
    protected WebListener<W> pageListener;

    public void setListener(WebListener<W> listener) {
        this.pageListener = listener;
    }

    public void setWebCallback(WebCallback callback) {
        this.loadingListener = callback;
    }

    public abstract void init();

    public abstract W getWebView();

    public abstract void addJavascriptInterface(Object object, String name);

    public abstract void destroy();
}
