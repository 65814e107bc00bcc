/*
 * Hosts the recharge page in a full-screen web view and carries out the payments it asks for.
 * initViewListener registers a JavaScriptInteraction under the name "HddmJs", which passes page
 * calls to onAction, and subscribes to the comic balance from StatHolder. A "recharge" action
 * becomes an order and then a channel chooser dialog; picking WeChat or Alipay starts the payment
 * with that channel. A "getAccountMoney" action reloads the balance, and onChanged pushes the
 * result back into the page through a setAccountMoney script call. PayManager is initialised in
 * doBusiness and released in uiDestroy.
 */
package com.beltetec.hddm.comic.mvp.money;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.beltetec.donate.AlipayChannel;
import com.beltetec.donate.WechatChannel;
import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.chromeweb.util.OnActionListener;
import com.beltetec.chromeweb.util.JavaScriptInteraction;
import com.beltetec.chromeweb.util.JavaScriptCallBuilder;
import com.beltetec.common.ui.dialog.PayChannelDialog;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.hd.ui.activity.web.ActivityFullWeb;
import com.beltetec.hddm.comic.R;

import com.beltetec.app.store.LoginUtil;

import java.util.Map;

public class ActivityUserMoneyAccountWeb extends ActivityFullWeb implements Observer<Balance>,
        OnActionListener {

    @Override
    public void doBusiness() {
        super.doBusiness();
        PayManager.getInstance()
                .init(activity);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_user_account_money_web;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.recharge);

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // The second argument is the object name the page's script uses to reach this bridge.
        webController.addJavascriptInterface(new JavaScriptInteraction(this),
                "HddmJs" );

        findViewById(R.id.iv_back)
                .setOnClickListener(this);

        // No load is started here; the page asks for one with getAccountMoney, and each result
        // arrives in onChanged.
        StatHolder.getInstance()
                .getLiveData(Balance.CurrencyType.COMIC, true)
                .observe(this, this);

    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        PayManager.getInstance()
                .release();
    }

    /**
     * Set once a channel is picked, not when the dialog opens, and cleared by every callback in
     * payListener.
     */
    private boolean paying = false ;

    /**
     * The guard only blocks new orders while a payment is running; building the order and showing
     * the chooser both happen before paying is set.
     */
    private void startPay(long payMoneyFen,String subject , String body,String type) {
        if (paying) {
            return;
        }

        final HdPayOrderInfoData payOrder = new HdPayOrderInfoData();
        payOrder.setChannel("iapppay");
        payOrder.setValue(payMoneyFen );
        payOrder.setSubject(subject);
        payOrder.setBody(body);
        payOrder.setType(type);

        // payOrder is final so the dialog callbacks can capture it; each choice dismisses the
        // dialog before starting the payment with its channel class.
        PayChannelDialog.showPayChooser(getSupportFragmentManager(), new PayChannelDialog.PayChannelListener() {
            @Override
            public void onWechatChosen(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                startPayWithChannel(payOrder,WechatChannel.class);

            }

            @Override
            public void onAlipayChosen(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                startPayWithChannel(payOrder,AlipayChannel.class);

            }
        });

    }
    private void startPayWithChannel(PayOrder payOrder,Class<?> payChannel){
        paying = true ;
        PayManager.getInstance()
                .pay(activity, payOrder, payListener,
                        payChannel, null);
    }


    @Override
    public void onChanged(@Nullable Balance balance) {
        // Falls back to 0 when the user is logged out or no balance arrived, so the page receives
        // 0 in both cases.
        long userMoney = 0 ;
        if(LoginUtil.isLoggedIn() && balance != null){
            userMoney =  balance.getAmount();
        }

        webController.getWebView().loadUrl(JavaScriptCallBuilder.buildJsCall("setAccountMoney", Long.valueOf(userMoney)));
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onAction(String method, Map<String, Object> data) {

        if(method.equals("recharge")){
            // The page sends a decimal value that is scaled by 100 and truncated, so "6.5" becomes
            // 650; value, subject and body must be present, or toString throws.
            long money = (long) (Float.valueOf(data.get("value").toString()) * 100);
            String subject = data.get("subject").toString();
            String body = data.get("body").toString();
            Object currencyTypeObj =  data.get("type");
            // Without a "type" entry the order uses the comic currency code.
            String currencyType = currencyTypeObj == null ? Balance.CurrencyType.COMIC.code: currencyTypeObj.toString();
            startPay(money,subject,body,currencyType);
        }else if(method.equals("getAccountMoney")){
            StatHolder.getInstance()
                    .load(Balance.CurrencyType.COMIC);
        }

    }

    /**
     * Failure and success reload the balance, which then reaches the page through onChanged;
     * cancellation only clears the flag.
     */
    private PayCallback payListener = new PayCallback() {
        @Override
        public void onPayCancel(PayOrder payOrder) {
            showMessageRes(R.string.recharge_cancel);
            paying = false ;
        }

        @Override
        public void onPayFail(PayOrder payOrder, Throwable e) {
            showMessage("充值失败："+ e.getMessage());
            StatHolder.getInstance()
                    .load(Balance.CurrencyType.COMIC);
            paying = false ;

        }

        @Override
        public void onPaySuccess(PayOrder payOrder, ServicePayData payData) {
            showMessageRes(R.string.recharge_success);
            StatHolder.getInstance()
                    .load(Balance.CurrencyType.COMIC);
            paying = false ;

        }
    };

}
