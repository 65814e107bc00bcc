/*
 * Shows one web page inside the app, with a back bar and a title, and closes itself once the page
 * moves away from its first intercepted link. The URL and an optional fixed title arrive as intent
 * extras, which KCreate reads. KInit then finds the views and calls WebLoadState, which applies
 * MyWebViewState's settings and clients and starts the load. The header title comes from the outer
 * WebViewChromeClient, which replaces the clients installed by setBrower because it is set after
 * them. AdWebViewClient decides navigation: it remembers one URL and treats any other URL as the
 * end of the flow.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;

/**
 * 简单WebView页面
 */
public class QAWebActivity extends MyActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private TextView tv_titlename;

    private WebView wb_webview;

    private MyWebViewState web = new MyWebViewState();
    private String m_sTitlename = "";
    private String m_sURL = "";


    Context mContext = this;
    String mPageName = "OtherWebActivity";
    private CustomProgressDialog progressDialog = null;

    @Override
    public void KCreate(Bundle savedInstanceState) {
        // The layout and the URL and title extras are set before super.KCreate runs, so anything
        // the base class goes on to call finds them ready.
        setContentView(R.layout.activity_web);
        Intent i = getIntent();
        m_sURL = i.getStringExtra("URL");
        m_sTitlename = i.getStringExtra("titlename");
        super.KCreate(savedInstanceState);
    }

    @Override
    public void KInit() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so a form field in the page
        // stays visible; STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        tv_titlename = (TextView) findViewById(R.id.tv_titlename);

        WebLoadState();
        super.KInit();
    }

    @Override
    public void MyResume(Context c) {
        super.MyResume(c);
    }

    @Override
    public void MyPause(Context c) {
        super.MyPause(c);
    }

    private void startProgressDialog(){
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(mContext, 0);
        }
        progressDialog.show();
    }

    private void WebLoadState() {
        wb_webview = (WebView) findViewById(R.id.web_webview);
        web.setBrower(wb_webview);//设置WebView属性
        // This must come after setBrower: setBrower installs its own chrome clients, and this call
        // replaces them with the one that writes the page title into the header.
        wb_webview.setWebChromeClient(new WebViewChromeClient());

        web.loadUrl(m_sURL, wb_webview);


    }

    /**
     * web内容联网加载功能类
     */
    public class MyWebViewState {
        @SuppressLint("SetJavaScriptEnabled")
        public void setBrower(WebView Vwo) {

            WebSettings webSettings = Vwo.getSettings();

            webSettings.setSaveFormData(false); // 不保存表单数据
            webSettings.setJavaScriptEnabled(true);//设置JS支持能
            webSettings.setBuiltInZoomControls(false);//不使用内置缩放控制
            webSettings.setSupportZoom(false);
            webSettings.setSupportMultipleWindows(true);

            // Fully transparent, so the layout background shows through.
            Vwo.setBackgroundColor(Color.TRANSPARENT);//背景去掉黑边
            Vwo.setWebChromeClient(new WebChromeClient());
            Vwo.setWebChromeClient(new WebViewChromeClient());
            Vwo.setWebViewClient(new AdWebViewClient());//设置广告条转页

        }

        /**
         * Does nothing when the WebView reference is absent, so no load is attempted.
         */
        public void loadUrl(String url, WebView web) {
            if (web != null) {
                web.loadUrl(url);
            }
        }

        private class AdWebViewClient extends WebViewClient {
            /**
             * Empty until the first navigation reaches shouldOverrideUrlLoading. A load started
             * with loadUrl from app code does not pass through that callback, so this holds the
             * first link or redirect that the page itself follows.
             */
            private String m_CurURL = "";

            //首次加载的链接之外的跳转视为提交完成，提示后关闭界面
            // noinspection SimplifiableIfStatement
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: the first intercepted URL A is stored. A later A is reloaded in this
                // view and true is returned, while B shows the thank-you toast, finishes the
                // activity and returns false.
                if (m_CurURL.equals("")) m_CurURL = url;
                if (!url.equals(m_CurURL)) {
                    KPhoneTools.GetInstance().ShowToastCENTER(mContext, "感谢你珍贵的意见！");
                    finish();
                    return false;
                } else {
                    //在当前位置打开URL
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        }

        private class WebViewChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
            }
        }

    }

    private class WebViewChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        /**
         * Uses the header title from the intent when one was given, otherwise the page's own
         * title; it runs again each time the page reports a title.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            //设置标题名称
            if(m_sTitlename.equals("")) tv_titlename.setText(title);
            else tv_titlename.setText(m_sTitlename);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }



}
