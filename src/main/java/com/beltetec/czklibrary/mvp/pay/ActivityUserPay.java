/*
 * Works as a hand-off page that starts a third-party payment for a parcelable UiUserPayOrder and
 * then reports back to its caller. initData validates the order and initialises PayManager.
 * doBusiness copies the order into a PayOrder and starts WeChat or Alipay according to the
 * channel. The pay callback closes the page on failure or cancel, and refreshes the balance on
 * success. Once the balance query answers, whatever its outcome, the page returns result 111 with
 * INTENT_USER_PAY_RESULT set to 1. onSaveInstanceState keeps the order so that a rebuilt page goes
 * straight to that query.
 */
package com.beltetec.czklibrary.mvp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.data.uidata.UiUserPayOrder;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.donate.WechatChannel;
import com.beltetec.lib.net.NetworkMonitor;

/**
 * 选择渠道，然后参数传递到pay进行充值中转页面
 */
public class ActivityUserPay extends BasePayActivity {

    private UiUserPayOrder payOrder;
    /**
     * True when the page is rebuilt from a saved state: the payment was already handed to the pay
     * app, so it is not started again.
     */
    private boolean restored;

    @Override
    protected boolean initData(Bundle savedState) {
        // Only a saved state sets restored, so a fresh launch from the intent always starts a new
        // payment.
        if (savedState != null) {
            restored = true;
            payOrder = savedState.getParcelable("INTENT_USER_PAY_DATA");
        } else {
            Intent intent = getIntent();
            payOrder = intent.getParcelableExtra("INTENT_USER_PAY_DATA");
        }

        if (payOrder == null) {
            return false;
        }

        if (payOrder.getValue() <= 0) {
            showToast(R.string.czk_recharge_num_more_than_0);
            return false;
        }

        // PayManager is initialised only after the order passes both checks; uiDestroy releases
        // it.
        PayManager.getInstance().init(mActivity);

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key initData reads, so a rebuilt page passes its checks with the
        // same order.
        outState.putParcelable("INTENT_USER_PAY_DATA", payOrder);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_pay;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void doBusiness() {
        // A rebuilt page only queries the balance and returns the pay result, as after a payment.
        if (restored) {
            refreshPayStatus();
            return;
        }
        if (NetworkMonitor.getInstance().isConnected()) {
            // The local PayOrder shadows the field, so this.payOrder is the UI order being copied;
            // with no network the page closes without starting a payment.
            PayOrder payOrder = new PayOrder();
            payOrder.setValue(this.payOrder.getValue());
            payOrder.setBody(this.payOrder.getBody());
            payOrder.setSubject(this.payOrder.getSubject());
            payOrder.setChannel(this.payOrder.getChannel());
            startPayment(payOrder, payOrder.getChannel());
        } else {
            showToast(R.string.czk_network_disconnected);
            finish();
        }
    }

    @Override
    protected void uiDestroy() {
        // PayManager is released before super.uiDestroy detaches the presenter.
        PayManager.getInstance().release();
        super.uiDestroy();
    }

    private void startPayment(PayOrder order, String channel) {
        // Any channel other than "wx", including null, uses AlipayChannel.
        PayManager.getInstance().pay(mActivity, order, payCallback,
                "wx".equals(channel) ? WechatChannel.class : AlipayChannel.class, null);
    }

    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(PayOrder order, ServicePayData status) {
            // Success does not close the page; it queries the balance, and the answer ends the
            // page through queryUserAmountOk or queryUserAmountError.
            refreshPayStatus();
        }

        @Override
        public void onPayFail(PayOrder order, Throwable error) {
            showToast(getString(R.string.czk_pay_error));
            hideLoading();
            finish();
        }

        @Override
        public void onPayCancel(PayOrder order) {
            showToast(getString(R.string.czk_pay_cancel));
            hideLoading();
            finish();
        }
    };

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.btn_close) {
            onBackPressed();
        }
    }

    @Override
    public void queryUserAmountOk(UiUserAmountData dataObject) {
        // Both outcomes return 1, so the caller sees the same result whether or not the balance
        // query succeeded.
        hideLoading();
        finishWithResult(1);
    }


    @Override
    public void queryUserAmountError(String error) {
        hideLoading();
        finishWithResult(1);
    }

    private void finishWithResult(int result) {
        Intent data = new Intent();
        data.putExtra("INTENT_USER_PAY_RESULT", result);
        setResult(111,data);
        onBackPressedForResult();
    }
}
