/*
 * Full-screen web activity built on BaseUiActivity. initView creates a ConfiguredWebView inside
 * the fl_web container, registers this activity for its page callbacks and exposes a
 * JavaScriptInteraction object to the page, and doBusiness then loads url. A loading overlay
 * covers the page until onLoadingSuccess, or the page's closeLoading call, fades it out and
 * removes it. The back key needs two presses within a second to finish. The web view is paused,
 * resumed and destroyed along with the activity.
 */
package com.beltetec.librarybl.mvp.web;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetec.chromeweb.WebController;
import com.beltetec.chromeweb.util.JavaScriptCallBuilder;
import com.beltetec.task.launcher.AppMetaData;
import com.beltetec.librarybl.R;
import com.beltetec.librarybl.ui.base.BaseUiActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBaseBailianWeb extends BaseUiActivity implements WebController.WebCallback {

    /**
     * Subclasses fill this in initData, and an empty value makes initData fail.
     */
    protected String url;

    private FrameLayout loadingView;
    private TextView titleView;
    private AnimImageView loadingImage;
    private ConfiguredWebView webClient;

    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean loadingAnimating = false;
    /**
     * Holds the time of the last back press that only showed the message; it starts at 0, so the
     * first press always warns.
     */
    private long lastBackPressTime = 0;

    /**
     * Builds {"protocol":10001,"payload":{...}} with the user name as openId and the password as
     * accessToken, then loads it into the page as a JavaScript call to sendMsg. If building the
     * JSON fails, the error is printed and nothing is sent.
     */
    protected void sendLoginMessage(String loginType, String userName, String password, String channelId) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("loginType", loginType);
            payload.put("openId", userName);
            payload.put("accessToken", password);
            payload.put("channelId", channelId);
            JSONObject json = new JSONObject();
            json.put("protocol", 10001);
            json.put("payload", payload);
            String url = JavaScriptCallBuilder.buildJsCall("sendMsg", json.toString());
            getWebViewClient().getWebView().loadUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page reaches this object as BlcsJsInterface; only methods marked JavascriptInterface are
     * callable from script.
     */
    class JavaScriptInteraction {
        @JavascriptInterface
        public void closeLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }

        @JavascriptInterface
        public void login(String data) {
            onLoginRequest(data);
        }
    }

    protected void onLoginRequest(String data){

    }

    /**
     * Fades the overlay over 2 seconds, then hides it and removes it from its parent. The
     * loadingAnimating flag keeps a second call during the fade from starting another animation.
     * After removal the overlay is GONE, so later calls do nothing.
     */
    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE && !loadingAnimating) {
            loadingAnimating = true;
            ViewCompat.animate(loadingView)
                    .alpha(0)
                    .setDuration(2000)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            loadingView.setVisibility(View.GONE);
                            ViewParent parent = view.getParent();
                            if (parent != null && parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(view);
                            }
                            loadingAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            loadingAnimating = false;
                        }
                    })
                    .start();
        }
    }

    /**
     * A press more than 1000 ms after the last recorded one shows a message and records the time;
     * a closer press finishes. Presses at 0 and 600 ms close the screen; presses at 0 and 1500 ms
     * only warn again.
     */
    public void close() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 1000) {
            lastBackPressTime = currentTime;
            showMessage("再按一次退出游戏");
        } else {
            closeUi();
        }
    }

    public void closeUi() {
        finish();
    }

    @Override
    public void doBusiness() {
        getWebViewClient().getWebView().loadUrl(url);
    }

    public String getChannelAgent() {
        // Returns an empty string when the GAME_CHANNEL meta-data is absent.
        String channel = AppMetaData.getMetaData(this,"GAME_CHANNEL");
        if(null==channel){
            return "";
        }
        return channel;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bl_activity_web;
    }

    public ConfiguredWebView getWebViewClient() {
        return webClient;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void initView(View rootView) {
        loadingView = (FrameLayout) findViewById(R.id.fl_loading);
        titleView = (TextView) findViewById(R.id.tv_title);
        loadingImage = (AnimImageView) findViewById(R.id.aiv_loading);
        loadingImage.setImageDrawable(new LoadingDrawable(Color.parseColor("#ff9db0"), Color.parseColor("#ffe2e8")));

        FrameLayout container = (FrameLayout) findViewById(R.id.fl_web);
        webClient = new ConfiguredWebView(activity, container);
        webClient.setWebCallback(this);
        // Without channel meta-data the suffix is just oacgtype/.
        webClient.setUserAgentSuffix("oacgtype/"+getChannelAgent());
        webClient.init();
        webClient.addJavascriptInterface(new JavaScriptInteraction(), "BlcsJsInterface");
    }

    @Override
    public void initViewListener(View rootView) {

    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //禁止休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess() {
        hideLoading();
    }

    @Override
    public void onProgressChange(int newProgress) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web client is null until initView has run, so both lifecycle forwards check it
        // first.
        if (getWebViewClient() != null && getWebViewClient().getWebView() != null) {
            getWebViewClient().getWebView().onPause();
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getWebViewClient() != null && getWebViewClient().getWebView() != null) {
            getWebViewClient().getWebView().onResume();
        }
    }

    @Override
    public void onViewClick(View v, int id) {

    }

    @Override
    public void startDownload(String url, long contentLength) {
    }

    @Override
    public void uiDestroy() {
        // Releases the web view and drops any work posted to the main-thread handler.
        if (webClient != null) {
            webClient.destroy();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
