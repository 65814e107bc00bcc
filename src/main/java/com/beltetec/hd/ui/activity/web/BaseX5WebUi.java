package com.beltetec.hd.ui.activity.web;

import com.beltetec.chromeweb.WebController;
import com.beltetec.hd.ui.activity.BaseMainActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the web screens: the page's URL comes in the ACTIVITY_WEB_URL extra, and the page's
 * loading and title events come back through WebController.WebCallback.
 */
public abstract class BaseX5WebUi extends BaseMainActivity implements WebController.WebCallback {

    public static final String ACTIVITY_WEB_URL = "ACTIVITY_WEB_URL";

    protected WebController<WebView> webController;

    /**
     * The web screens load pages only; a download link the page starts is not followed.
     */
    @Override
    public void startDownload(String url, long contentLength) {
    }
}
