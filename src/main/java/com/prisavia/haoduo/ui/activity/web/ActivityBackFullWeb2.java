/*
 * Shows a back-only web screen that builds its own X5WebHelper inside the fl_web container instead
 * of using an inherited web controller. It registers a bridge under HdJsService that exposes only
 * invite, which forwards the URL to the activity's share(String). initView has to run before
 * initViewListener, because the helper is created with container.
 */
package com.prisavia.haoduo.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.userlogin.BaseActivityOacgUserLogin;
import com.beltetec.chromeweb.x5web.X5WebHelper;
import com.beltetec.hddm.comic.view.jscallback.JsAndroidContact;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.task.TaskManager;

public class ActivityBackFullWeb2 extends BaseActivityOacgUserLogin {

    /**
     * Set in initView from fl_web; it must be non-null before initViewListener builds the helper.
     */
    protected FrameLayout container;
    /**
     * Created and initialised in initViewListener; it carries both the page and the bridge.
     */
    private X5WebHelper webView;

    public ActivityBackFullWeb2() {

    }

    public void share(String url) {
    }

    @Override
    public void initView(View view) {
        container = (FrameLayout) findViewById(R.id.fl_web);

    }

    @Override
    public void initViewListener(View view) {
        this.findViewById(R.id.iv_back).setOnClickListener(this);

        // Created after the back listener, using the container found in initView, and initialised
        // before the bridge is added.
        webView = new X5WebHelper(activity, container);
        webView.init();

        JsInviteBridge notifyContact = new JsInviteBridge(activity);
        notifyContact.setContactName("HdJsService");
        webView.addJavascriptInterface(notifyContact, notifyContact.getContactName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass, so share results also reach QQHelper.
        QQHelper.onShareResult(requestCode, resultCode, data);
    }

    // 處理頁面點擊事件
    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void uiDestroy() {
        // Clears the shared TaskManager callbacks before the parent teardown.
        TaskManager.getInstance().clearCallback();
        super.uiDestroy();
    }


    @Override
    public int getLayoutRes() {
        // Reuses the layout of ActivityBackFullWeb, which supplies fl_web and iv_back.
        return R.layout.app_activity_back_full_web;
    }

    public class JsInviteBridge extends JsAndroidContact {
        public JsInviteBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void invite(String url) {
            // Forwards the page's URL unchanged to the outer activity.
            share(url);
        }
    }


}
