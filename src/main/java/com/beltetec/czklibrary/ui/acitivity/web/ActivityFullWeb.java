/*
 * Shows a web page filling the screen: the URL is read from saved state or the launching intent
 * under the key INTENT_WEB_URL, and an X5 controller is built inside the fl_web container and then
 * loads that URL. The steps depend on order: initViews must run before initListeners, which must
 * run before doBusiness, because each uses the field the step before it set.
 */
package com.beltetec.czklibrary.ui.acitivity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.beltetec.chromeweb.x5web.X5WebController;
import com.beltetec.czklibrary.R;

public class ActivityFullWeb extends BaseX5WebUi {
    protected FrameLayout webContainer;
    private String webUrl = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_full_web;
    }

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            webUrl = savedInstanceState.getString("INTENT_WEB_URL");
        } else {
            webUrl = getIntent().getStringExtra("INTENT_WEB_URL");
        }
        // Returns false when neither source holds a URL, which includes a null from a missing key.
        return !TextUtils.isEmpty(webUrl);
    }

    @Override
    protected void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Uses the same key that initData reads, so a recreated activity reloads this URL instead
        // of the one in the intent.
        bundle.putString("INTENT_WEB_URL", webUrl);
    }

    @Override
    protected void initViews() {
        webContainer = (FrameLayout) findViewById(R.id.fl_web);
    }

    @Override
    protected void initListeners() {
        // webContainer must already be set by initViews, or the controller has no view to attach
        // to.
        webController = new X5WebController(mActivity, webContainer);
        webController.init();
        webController.setWebCallback(this);
    }

    @Override
    protected void doBusiness() {
        webController.getWebView().loadUrl(webUrl);
    }

    @Override
    protected void uiDestroy() {
        if (webController != null) {
            webController.destroy();
            // Setting the field to null lets the null check in onBackPressed skip the web view
            // after teardown.
            webController = null;
        }
    }

    @Override
    public void startDownload(String url, long contentLength) {
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onProgressChange(int progress) {


    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onLoadingSuccess() {

    }

    @Override
    public void onReceiveTitle(String title) {

    }

    @Override
    public void onBackPressed() {
        if (webController != null && webController.getWebView().canGoBack()) {
            // 返回键退回
            webController.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
