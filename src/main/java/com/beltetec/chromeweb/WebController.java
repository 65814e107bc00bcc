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

    protected WebCallback callback;

    public void setWebCallback(WebCallback callback) {
        this.callback = callback;
    }

    public abstract void init();

    public abstract W getWebView();

    public abstract void addJavascriptInterface(Object object, String name);

    public abstract void destroy();
}
