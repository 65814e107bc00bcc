/*
 * Shows one web page given by the intent's "URL" extra. The title is taken from the "titlename"
 * extra or, when that is empty, from the page's own title. KCreate reads both extras before
 * calling super. KInit wires the back area, finds the title view and then runs WebLoadState, which
 * hands the WebView to KWebViewState, loads the URL and installs the chrome and view clients. Any
 * navigation inside the page is handed to KPhoneTools instead of loading in place.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KWebViewState;

public class WebActivity extends MyActivity implements View.OnClickListener{

	private WebView wb_webview;

	private RelativeLayout relative_back;

	private TextView tv_titlename;

	/**
	 * Helper that receives the WebView and performs the load.
	 */
	private KWebViewState web = new KWebViewState();

	private String m_sTitlename = "";
	
	private String m_sURL = "";
	
	Context mContext = this;
	
	String mPageName = "OtherWebActivity";

	private CustomProgressDialog progressDialog = null;
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
		Intent intent = getIntent();
		// Either extra may be null if the intent lacks it; onReceivedTitle treats a null title
		// extra like an empty one.
		m_sURL = intent.getStringExtra("URL");
		m_sTitlename = intent.getStringExtra("titlename");
		super.KCreate(savedInstanceState);
	}

	@Override
	public void KInit() 
	{
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);

		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		// The title view is found before this call because the chrome client writes to it when a
		// page title arrives.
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
	
	private void startProgressDialog() {
		// The dialog is created on the first call, and later calls show the same instance again.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mContext, 0);
		}

		progressDialog.show();
	}
	
	private void WebLoadState()
	{
		//实例化WebView对象   
		wb_webview = (WebView) findViewById(R.id.web_webview);

		web.setBrower(wb_webview);
		//设置WebChromeClient类   
		wb_webview.setWebChromeClient(new WebViewChromeClient());
		web.loadUrl(m_sURL, wb_webview);
		// Links clicked inside the page open in the phone's browser
		wb_webview.setWebViewClient(new WebViewClient(){
			@Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KPhoneTools.GetInstance().OpenPhoneWebView(mContext, url);
                // Returning true tells WebView not to load the URL itself, so the page stays as it
                // is.
                return true;
            }
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.relative_back:
			this.finish();
			break;
		}
	}
	
	private class WebViewChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Runs each time the page reports a title; a null or empty extra lets the page title
			// show, otherwise the fixed title is reapplied.
			if(m_sTitlename == null || m_sTitlename.equals(""))
			{
				tv_titlename.setText(title);	
			}
			else
			{
				tv_titlename.setText(m_sTitlename);
			}

		}

		}


	}
