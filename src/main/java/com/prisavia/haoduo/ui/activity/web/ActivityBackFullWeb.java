/*
 * Hosts a full-screen web page that has only a back button, and exposes a JavaScript bridge named
 * HdJsService so the page can navigate, check login, show toasts, share, invite and start
 * payments. JavascriptInterface methods run on a WebView background thread, so sharing is posted
 * to the UI thread through shareDialog before the invite dialog opens. A payment goes from
 * payByType through a channel chooser into PayManager, with this activity as the PayCallback. Each
 * outcome goes back to the page as a pay_complete JavaScript call carrying cancel, success or
 * failed. The VIP presenter is built lazily and released in uiDestroy.
 */
package com.prisavia.haoduo.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.ui.dialog2.ShareInviteDialog;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.R;
import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.chromeweb.util.JavaScriptCallBuilder;
import com.beltetec.common.ui.dialog.PayChannelDialog;
import com.beltetec.event.EventTracker;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.donate.WechatChannel;
import com.beltetec.presenter.VipCardPresenter;
import com.beltetec.presenter.VipCardView;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.config.CbAppLinkConfig;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.hd.ui.activity.web.ActivityFullWeb;
import com.beltetec.hddm.comic.view.jscallback.JsAndroidContact;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.task.TaskManager;

/**
 * 用于显示一个web网页
 * 只有左返回键
 */
public class ActivityBackFullWeb extends ActivityFullWeb implements PayCallback, VipCardView {
    /**
     * Created on first call to getUserVipPresenter, with this activity as its VipCardView; stays
     * null until then and is set back to null in uiDestroy.
     */
    private VipCardPresenter userVipPresenter;

    public ActivityBackFullWeb() {

    }

    // 弹出分享弹窗
    private void showInviteDialog(final String inviteUrl, final String shareTitle,
                                  final String shareContent,
                                  final String shareImgUrl) {
        // Logs the share click under a fixed event id before the dialog is built.
        EventTracker.onEvent(activity, "event121", "邀请页-点击分享邀请");
        // The arguments here run URL, title, content, image, which is not the order shareDialog
        // receives them in.
        ShareInviteDialog.newInstance(getSupportFragmentManager(),
                inviteUrl, shareTitle, shareContent, shareImgUrl);

    }

    /**
     * Returns the same presenter on every call until uiDestroy clears the field; the next call
     * after that builds a fresh one.
     */
    public VipCardPresenter getUserVipPresenter() {
        if (userVipPresenter == null) {
            userVipPresenter = new VipCardPresenter(this);
        }
        return userVipPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass so that every activity result also reaches QQHelper, which
        // lets a share started through it report its outcome.
        QQHelper.onShareResult(requestCode, resultCode, data);
    }

    // 處理頁面點擊事件
    @Override
    public void onViewClick(View view, int viewId) {
        // Only the back icon is handled; any other id does nothing.
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void initViewListener(View view) {
        // The parent setup runs first, because the bridge below is added to the inherited
        // webController.
        super.initViewListener(view);
        this.findViewById(R.id.iv_back).setOnClickListener(this);

        // The page reaches this bridge as a JavaScript object under the contact name. The name is
        // set on the bridge and then read back when registering, so both always match.
        JsBridge notifyContact = new JsBridge(activity);
        notifyContact.setContactName("HdJsService");
        webController.addJavascriptInterface(notifyContact, notifyContact.getContactName());
    }

    // 支付結果回調
    @Override
    public void onPayCancel(PayOrder payOrder) {
        // Builds a pay_complete script call and loads it into the WebView, so the page's handler
        // receives cancel.
        webController.getWebView().loadUrl(JavaScriptCallBuilder.buildJsCall("pay_complete", "cancel"));
    }

    @Override
    public void onPaySuccess(PayOrder payOrder, ServicePayData servicePayData) {
        // Only a successful payment refreshes the shared ScoreHolder. Cancel and failure leave it
        // unchanged.
        ScoreHolder.getInstance().refresh();
        webController.getWebView().loadUrl(JavaScriptCallBuilder.buildJsCall("pay_complete", "success"));
    }

    @Override
    public void onPayFail(PayOrder payOrder, Throwable throwable) {
        // The page gets only the word failed; the throwable is not passed on.
        webController.getWebView().loadUrl(JavaScriptCallBuilder.buildJsCall("pay_complete", "failed"));

    }

    @Override
    public void setGetVipCardResult(CbVipCardResult cbResult) {

    }

    @Override
    public void setGetVipCardError(Throwable throwable) {

    }

    // Js互相交互接口
    public class JsBridge extends JsAndroidContact {

        /**
         * The context is stored by JsAndroidContact and used as mContext for navigation.
         */
        public JsBridge(Context context) {
            super(context);
        }

        // 打开指定页面
        @JavascriptInterface
        public void openWeb(String url, int type) {
            // A type of 1 opens a page through openTitleWeb. Any other value, including 0 or a
            // negative number, opens another back-only full web page.
            if (type == 1) {
                AppNavigator.openTitleWeb(mContext, url);
            } else {
                AppNavigator.openBackFullWeb(mContext, url);
            }
        }

        // 開啟支付
        @JavascriptInterface
        public void pay(String subject, String body, long value) {
            // Defaults the currency to the COMIC code, so pay(s, b, 600) behaves exactly like
            // payByType(s, b, 600, COMIC code).
            payByType(subject, body, value, Balance.CurrencyType.COMIC.code);
        }

        // 開啟支付：value 是价格, type 是币种
        @JavascriptInterface
        public void payByType(String subject, String body, long value, String type) {

            // The order is built once and captured by both chooser callbacks, so whichever channel
            // the user picks pays this same order.
            final HdPayOrderInfoData orderInfo = new HdPayOrderInfoData();
            orderInfo.setBody(body);
            orderInfo.setSubject(subject);
            orderInfo.setValue(value);
            // The channel field is always this fixed string, whatever the page sends.
            orderInfo.setChannel("好多");
            orderInfo.setType(type);

            // No payment starts until the user picks one of the two channels in the chooser.
            PayChannelDialog.showPayChooser(getSupportFragmentManager(),
                    new PayChannelDialog.PayChannelListener() {
                        @Override
                        public void onWechatChosen(DialogFragment dialogFragment) {
                            // The chooser is dismissed first, and then the order is handed to the
                            // chosen channel class.
                            dialogFragment.dismiss();
                            startPay(orderInfo, WechatChannel.class);
                        }

                        @Override
                        public void onAlipayChosen(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            startPay(orderInfo, AlipayChannel.class);
                        }
                    });
        }

        /**
         * Passes the outer activity as the callback, so its onPaySuccess, onPayFail or onPayCancel
         * answers the page. The final argument is null.
         */
        private void startPay(PayOrder orderInfo, Class<?> payChannel) {
            PayManager.getInstance().pay(activity, orderInfo,
                    ActivityBackFullWeb.this, payChannel, null);
        }

        @JavascriptInterface
        public int isLogin() {
            // Returns 1 or 0 instead of a boolean for the page to test.
            boolean islogin = LoginUtil.isLoggedIn();
            return islogin ? 1 : 0;
        }

        @JavascriptInterface
        public void startLogin() {
            // Nothing reports back when login finishes, so the page must call isLogin or getUid
            // again.
            AppNavigator.openLogin(activity);
        }

        // 獲取uid
        @JavascriptInterface
        public String getUid() {
            // Read from LoginUtil on every call, so it follows the current login state.
            return LoginUtil.getUserId();
        }

        // 顯示提示信息
        @JavascriptInterface
        public void toast(String message) {
            // showMessage is inherited from the activity chain.
            showMessage(message);
        }

        /**
         * 分享
         *
         * @param shareTitle   分享标题
         * @param shareContent 分享内容
         * @param shareImgUrl  分享图片URL
         * @param shareUrl     分享网址
         */
        @JavascriptInterface
        public void share(String shareTitle, String shareContent, String shareImgUrl, String shareUrl) {
            // Reorders the page's arguments (title, content, image, URL) into shareDialog's order
            // (URL, image, title, content).
            shareDialog(shareUrl, shareImgUrl, shareTitle, shareContent);
        }

        // 邀好友
        @JavascriptInterface
        public void invite(String url) {
            // Title, description and icon come from the plan A invite entry in the cached link
            // config; only the URL comes from the page. A null anywhere along that chain throws
            // inside the bridge call.
            CbAppLinkConfig.InviteBean.PlanABean planABean = ConfigCache.getInstance().getLinkConfig().getInvite().getPlan_a();
            share(planABean.getTitle(), planABean.getDescription(), planABean.getIcon(), url);
        }
    }

    /**
     * 弹出分享窗口
     *
     * @param url      分享网址
     * @param icon     分享图标
     * @param title    分享标题
     * @param contents 分享内容
     */
    public void shareDialog(String url, String icon, String title, String contents) {
        // Bridge calls arrive off the main thread, so the dialog is shown through runOnUiThread.
        runOnUiThread(() -> {
            // 跳到分享菜单
            showInviteDialog(url, title, contents, icon);
        });
    }

    @Override
    public int getLayoutRes() {
        // ActivityBackFullWeb2 uses the same layout, so both depend on its iv_back and web
        // container.
        return R.layout.app_activity_back_full_web;
    }


    @Override
    public void uiDestroy() {
        // The presenter is destroyed only if getUserVipPresenter created one. The field is then
        // cleared so it is not destroyed a second time.
        if (userVipPresenter != null) {
            userVipPresenter.onDestroy();
            userVipPresenter = null;
        }

        // Clears the callbacks held by the shared TaskManager before the parent teardown.
        TaskManager.getInstance().clearCallback();
        super.uiDestroy();
    }


}
