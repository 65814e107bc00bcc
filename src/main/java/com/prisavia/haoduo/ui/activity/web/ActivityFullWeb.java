/*
 * Shows a web page full screen for a URL taken from saved state or the intent. initView finds the
 * container, error and loading views, and initViewListener then builds the web controller inside
 * that container, so the container must exist first. doBusiness loads the URL. The loading
 * callbacks switch between the loading and error views, and the error view's retry reloads the
 * page.
 */
package com.prisavia.haoduo.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.chromeweb.WebController;
import com.beltetec.chromeweb.x5web.X5WebController;
import com.beltetec.hd.base.R;
import com.beltetec.hddm.comic.view.DataErrorView;
import com.beltetec.hddm.comic.view.DataLoadingView;

/**
 * 描述：全屏显示
 */

public class ActivityFullWeb extends BaseX5WebUi {

    protected FrameLayout webContainer;
    protected DataErrorView errorView;
    protected DataLoadingView loadingView;

    private String url = "";

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("ACTIVITY_WEB_URL");
        } else {
            url = getIntent().getStringExtra("ACTIVITY_WEB_URL");
        }
        // Returns false for a null or empty URL.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("ACTIVITY_WEB_URL", url);
    }

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.new_activity_full_web;
    }

    @Override
    public void initView(View view) {
        webContainer = (FrameLayout) findViewById(R.id.fl_web);
        errorView = (DataErrorView) findViewById(R.id.error_view);
        errorView.setOnItemClickListener((v, position, obj) -> {
            // Only position -1 triggers a reload; other positions are ignored.
            if (position == -1) {
                webController.getWebView().reload();
            }
        });
        loadingView = (DataLoadingView) findViewById(com.prisavia.everyimage.R.id.loading_view);
    }

    @Override
    public void initViewListener(View view) {
        webController = new X5WebController(mActivity, webContainer);
        webController.init();
        // The cast throws ClassCastException at runtime if this activity does not implement
        // OnWebListener.
        webController.setOnWebListener((WebController.OnWebListener) this);
    }

    @Override
    public void doBusiness() {
        webController.getWebView().loadUrl(url);
    }

    @Override
    public void uiDestroy() {
        if (webController != null) {
            webController.destroy();
            webController = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // earlier page.
        if (webController != null && webController.getWebView().canGoBack()) {
            webController.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProgressChange(int progress) {

    }

    @Override
    public void onReceiveTitle(String title) {

    }

    @Override
    public void onLoadingStart() {
        // The error view is hidden at the start of each load, so a retry clears an earlier
        // failure.
        errorView.hide();
        loadingView.show();
    }

    @Override
    public void onLoadingSuccess() {
        loadingView.hide();
    }

    @Override
    public void onLoadingError() {
        // The loading view is hidden here so only the error view shows.
        loadingView.hide();
        errorView.show();
    }
}
