/*
 * Shows the page named by the "URL" extra in a WebView driven through KWebViewState. Links the
 * loaded page tries to follow are not opened inside the view. shouldOverrideUrlLoading passes them
 * to KPhoneTools.OpenPhoneWebView and returns true, so the WebView stays on the first page. The
 * chrome client and the page-start hook only forward to the framework.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KWebViewState;

public class GameWebActivity extends MyActivity implements View.OnClickListener{
	
	/**
	 * Helper that configures the WebView through setBrower and performs the load.
	 */
	private KWebViewState  web = new KWebViewState();
	private WebView wb_webview;
     private String m_sURL = "";

	Context mContext = this;
	
	private CustomProgressDialog progressDialog = null;
	
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gameweb);
		m_sURL = getIntent().getStringExtra("URL");
		super.KCreate(savedInstanceState);
	}

	public void KInit() {
		 WebLoadState();
		 super.KInit();
	}
	
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void startProgressDialog(){  
        if (progressDialog == null){  
            progressDialog = CustomProgressDialog.createDialog(mContext,0);  
        }  
        progressDialog.show();  
    }  

	private void WebLoadState() {
		// Runs from KInit, after KCreate's setContentView, so the view can be found.
		wb_webview = (WebView) findViewById(R.id.web_webview);
		web.setBrower(wb_webview);
		wb_webview.setWebChromeClient(new WebViewChromeClient());
		web.loadUrl(m_sURL,wb_webview);
        wb_webview.setWebViewClient(new WebViewClient(){
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view,
        			String url) {
        		KPhoneTools.GetInstance().OpenPhoneWebView(mContext,url);
        		return true;
        	}
        	 public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		 super.onPageStarted(view, url, favicon);
        	 }
        });
	}
	
	@Override
	public void onClick(View v) {
		int v_ID = v.getId();
	     
	}

	private class WebViewChromeClient extends WebChromeClient {  
        public void onReceivedTitle(WebView view, String title) {  
            super.onReceivedTitle(view, title);  
        }  

        public void onProgressChanged(WebView view, int progress) {
        	super.onProgressChanged(view, progress);
        }  
        
    } 
	

	
}
