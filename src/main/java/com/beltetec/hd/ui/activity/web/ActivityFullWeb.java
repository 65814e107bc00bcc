/*
 * Full-screen web page screen. The URL comes from saved state or the ACTIVITY_WEB_URL intent
 * extra, and an empty or missing URL makes initData return false, so the base class finishes.
 * initView finds the container and the error and loading views, initViewListener builds the
 * X5WebController inside the container, and doBusiness loads the URL. Loading callbacks swap the
 * loading and error views, back navigates the web history first, and the URL is saved again for
 * recreation.
 */
package com.beltetec.hd.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.chromeweb.x5web.X5WebController;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.view.DataErrorView;
import com.beltetec.hd.ui.view.DataLoadingView;
import com.beltetec.library.ui.view.AbstractErrorView;

public class ActivityFullWeb extends BaseX5WebUi {
    protected FrameLayout webContainer;
    protected DataErrorView errorView;
    protected DataLoadingView loadingView;

    private String webUrl = "";


    /**
     * Position -1 reloads the current page; every other position is ignored.
     */
    private void onErrorItemClick(AbstractErrorView itemView, int position, View v) {
        switch (position) {
            case -1:
                webController.getWebView().reload();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.b_activity_full_web;
    }

    @Override
    public boolean initData(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            webUrl = saveInstanceState.getString(BaseX5WebUi.ACTIVITY_WEB_URL);
        } else {
            webUrl = getIntent().getStringExtra(BaseX5WebUi.ACTIVITY_WEB_URL);
        }
        return !TextUtils.isEmpty(webUrl);
    }

    @Override
    public void initView(View rootView) {

        webContainer = findViewById(R.id.fl_web);
        errorView = findViewById(R.id.error_view);
        errorView.setOnItemClickListener(this::onErrorItemClick);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    public void initViewListener(View rootView) {
        //初始化webview
        webController = new X5WebController(activity, webContainer);
        // The controller must be built here, after initView has found webContainer and before
        // doBusiness uses it to load the URL.
        webController.init();
        webController.setWebCallback(this);
    }

    @Override
    public void onBackPressed() {
        // Goes back inside the web history while possible; only then does the base behaviour run,
        // which finishes the screen.
        if (webController != null && webController.getWebView().canGoBack()) {
            webController.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadingError() {
        loadingView.hideErrorView();
        errorView.showErrorView();
    }
    @Override
    public void onLoadingStart() {
        errorView.hideErrorView();
        loadingView.showErrorView();
    }
    @Override
    public void onLoadingSuccess() {
        // Only the loading view is hidden; the error view stays hidden as onLoadingStart left it.
        loadingView.hideErrorView();
    }


    @Override
    public void onReceiveTitle(String title) {

    }

    @Override
    public void onProgressChange(int number) {
    }



    @Override
    public void doBusiness() {
        webController.getWebView().loadUrl(webUrl);
    }

    @Override
    protected void saveExtraState(Bundle saveInstanceState) {
        super.saveExtraState(saveInstanceState);
        saveInstanceState.putString(ACTIVITY_WEB_URL, webUrl);
    }

    @Override
    public void uiDestroy() {
        if (webController != null) {
            webController.destroy();
            // Clearing the field after destroy makes onBackPressed skip the web view from then on.
            webController = null;
        }
    }

}
