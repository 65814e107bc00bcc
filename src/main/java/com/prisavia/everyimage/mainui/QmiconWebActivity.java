/*
 * Shows one fixed comic channel page in a WebView under a fixed header title, keeping browsing
 * inside the view except for links that end in apk. KInit finds the views and calls WebLoadState,
 * which sets the title, starts loading m_sURL and then configures JavaScript, storage, caching and
 * zoom on the same WebView. Its WebViewClient sends apk links to KPhoneTools through IsApk and
 * loads every other link in place. A JavaScriptInterface object is exposed to the page under the
 * name Android.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KWebViewState;

/**
 * 轻漫画
 */
public class QmiconWebActivity extends MyActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private TextView tv_titlename;

    private WebView wb_webview;

    private KWebViewState web = new KWebViewState();
    private String m_sTitlename = "轻漫画";
private String m_sURL = "http://m.comic.example/channel/100000915/";
    Context mContext = this;
    String mPageName = "QmiconWebActivity";
    private CustomProgressDialog progressDialog = null;

    @Override
    public void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.KCreate(savedInstanceState);
    }

    @Override
    public void KInit() {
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
        tv_titlename.setText(m_sTitlename);
        wb_webview = (WebView) findViewById(R.id.web_webview);
        wb_webview.loadUrl(m_sURL);

        WebSettings webSettings = wb_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the page call showToast on this object as window.Android.showToast; the method body
        // is empty, so such calls have no effect.
        wb_webview.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //启用AppCache
        webSettings.setAppCacheEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许保存密码
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(false);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(false);//设置是否使用内置的缩放机制
        webSettings.setDisplayZoomControls(false);//设置内置的缩放控件

        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 判断被点击的链接类型，使用相应方式打开
                if (IsApk(url)) {

                    // An apk link is passed to KPhoneTools' OpenPhoneWebView, and the current page
                    // stays as it is.
                    KPhoneTools.GetInstance().OpenPhoneWebView(mContext, url);

                } else { // 不是apk，说明是普通的http地址
                    // 用WebView打开
                    view.loadUrl(url);
                }
                // Returning true for both branches tells the WebView that the app handled the link
                // itself, so it never follows a link on its own.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
    }

    //是不是apk
    public Boolean IsApk(String url){
     	Boolean mIsApk =false;
         char[] items = url.toCharArray();
         if(items.length <5) return false;
         
         if(items[items.length-3]=='a' && items[items.length-3+1]=='p' && items[items.length-3+2]=='k') return true;
     	
     	return mIsApk;
     }
     
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

	/**
	 * Keeps the context it is built with; WebLoadState passes the activity itself.
	 */
	class JavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Called from the web page; does nothing */
        @JavascriptInterface
        public void showToast(String toast) {

        }
    }
	

    /**
     * When it receives a title it keeps the fixed header text, because m_sTitlename starts as a
     * non-empty string and nothing in this class changes it.
     */
    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            //设置标题名称
            if (m_sTitlename.equals("")) {
                tv_titlename.setText(title);
            } else {
                tv_titlename.setText(m_sTitlename);
            }
        }
    }

}
