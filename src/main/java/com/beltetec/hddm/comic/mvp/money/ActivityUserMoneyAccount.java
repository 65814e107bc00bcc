/*
 * Shows the user's comic-currency balance and starts recharge payments through PayManager.
 * initView builds a three-column grid of recharge options, and initViewListener subscribes to the
 * balance live data from StatHolder before asking it to load, so onChanged redraws the balance
 * text. A tap on the fixed button or on a grid item goes through recharge into startPay, which
 * builds an order and hands it to PayManager with AlipayChannel. The paying flag is shared between
 * startPay and the callbacks in payListener, and PayManager is initialised in doBusiness and
 * released in uiDestroy.
 */
package com.beltetec.hddm.comic.mvp.money;

import android.arch.lifecycle.Observer;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.donate.AlipayChannel;
import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.MoneyListAdapter;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.lib.view.text.MultiTextView;
import com.beltetec.base.utils.base.DimenUtils;

import com.beltetec.app.store.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class ActivityUserMoneyAccount extends BaseComicActivity
        implements Observer<Balance> {

    private RecyclerView rechargeList;
    private MultiTextView moneyNumView;
    private MoneyListAdapter rechargeAdapter;

    /**
     * Set by startPay before a payment starts and cleared by each of the three callbacks in
     * payListener; while it is true, further recharge taps are dropped without a message.
     */
    private boolean paying = false;

    @Override
    public void doBusiness() {
        PayManager.getInstance()
                .init(activity);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_user_account_money;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.recharge);
        moneyNumView = ((MultiTextView) findViewById(R.id.mtv_money_num));
        moneyNumView.setColorList(ContextCompat.getColor(activity, R.color.c_777777), ContextCompat.getColor(activity, R.color.main));
        rechargeList = findViewById(R.id.rv_recharge);
        rechargeList.setLayoutManager(new GridLayoutManager(activity, 3));
        // Each cell gets 6dp on the left and right and 22dp below, with no space above, converted
        // to pixels for the decoration's Rect.
        int bottom = DimenUtils.dp2px(activity, 22);
        int left = DimenUtils.dp2px(activity, 6);
        rechargeList.addItemDecoration(new SpacingDecoration(new Rect(left, 0, left, bottom)));
        // The grid starts from whatever createRechargeItems returns, and tapping an item recharges
        // by that item's amount.
        rechargeAdapter = new MoneyListAdapter(activity, createRechargeItems());
        rechargeAdapter.setItemClickListener((view1, item, pos) -> onRechargeItemClick(view1, item, pos));
        rechargeList.setAdapter(rechargeAdapter);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back)
                .setOnClickListener(this);

        findViewById(R.id.btn_100)
                .setOnClickListener(this);


        // The observer is attached before load is called so that the balance produced by that load
        // reaches onChanged; the subscription is tied to this activity's lifecycle.
        StatHolder.getInstance()
                .getLiveData(Balance.CurrencyType.COMIC, true)
                .observe(this, this);
        StatHolder.getInstance()
                .load(Balance.CurrencyType.COMIC);
    }


    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.btn_100) {
            // Passes 1 as the amount, which startPay writes unchanged as the order value.
            recharge(1);
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        PayManager.getInstance()
                .release();
    }

    /**
     * Does nothing while another payment is in progress. The amount goes into the order as is,
     * together with the comic currency code as the order type and the fixed "iapppay" channel
     * string, while the payment itself runs through AlipayChannel.
     */
    private void startPay(long payMoneyFen, String subject, String body) {
        if (paying) {
            return;
        }
        paying = true;

        String currencyType = Balance.CurrencyType.COMIC.code;
        HdPayOrderInfoData payOrder = new HdPayOrderInfoData();
        payOrder.setChannel("iapppay");
        payOrder.setValue(payMoneyFen);
        payOrder.setSubject(subject);
        payOrder.setBody(body);
        payOrder.setType(currencyType);
        PayManager.getInstance()
                .pay(activity, payOrder, payListener, AlipayChannel.class, null);

    }

    // 充值
    private void recharge(long money) {
        // For money 6 the body reads "充值6多币"; the subject is fixed.
        startPay(money, "充值多币", "充值" + money + "多币");
    }

    private void onRechargeItemClick(View view, RechargeOption item, int pos) {
        // 点击充值
        recharge(item.getAmount());
    }

    /**
     * Returns a new empty list, so the grid starts without items.
     */
    private List<RechargeOption> createRechargeItems() {
        return new ArrayList<>();
    }
    @Override
    public void onChanged(@Nullable Balance balance) {
        if (!LoginUtil.isLoggedIn()) {
            moneyNumView.setTextList(getString(R.string.my_account_db), getString(R.string.logout_status));
            return;
        }
        if (balance == null) {
            moneyNumView.setTextList(getString(R.string.my_account_db), getString(R.string.data_get_error));
            return;
        }
        moneyNumView.setTextList(getString(R.string.my_account_db), balance.getAmount() + balance.getCurrencyCode());
    }

    /**
     * Every outcome clears paying so the user can try again; failure and success also reload the
     * balance, but cancellation does not.
     */
    private PayCallback payListener = new PayCallback() {
        @Override
        public void onPayCancel(PayOrder payOrder) {
            showMessageRes(R.string.recharge_cancel);
            paying = false;
        }

        @Override
        public void onPayFail(PayOrder payOrder, Throwable e) {
            showMessage("充值失败：" + e.getMessage());
            StatHolder.getInstance()
                    .load(Balance.CurrencyType.COMIC);
            paying = false;
        }

        @Override
        public void onPaySuccess(PayOrder payOrder, ServicePayData payData) {
            showMessageRes(R.string.recharge_success);
            StatHolder.getInstance()
                    .load(Balance.CurrencyType.COMIC);
            paying = false;
        }
    };

}
