/*
 * Shows the recharge page: the current balance, a one-unit rate line and a grid of six fixed
 * packages. Tapping a package validates it, logs an analytics event and opens a channel dialog.
 * Picking a channel builds a UiUserPayOrder and opens the pay page. When a page returns result 111
 * with INTENT_USER_PAY_RESULT set to 1, the balance text is refreshed and a success toast is
 * shown. The pay button's background follows the status color once initViews has captured it.
 */
package com.beltetec.czklibrary.mvp.pay;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.PayAmountAdapter;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.data.uidata.PayAmountData;
import com.beltetec.czklibrary.data.uidata.UiUserPayOrder;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.ui.dialog.PayChannelDialog;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.view.decoration.ItemSpaceDecoration;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户：充值
 */
public class ActivityUserRecharge extends BaseMainActivity {
    RecyclerView recyclerView;
    CheckBox agreementCheckBox;
    TextView payButton;
    /**
     * Captured from the pay button in initViews and null before that, which applyStatusColor
     * checks.
     */
    private GradientDrawable buttonBackground;
    TextView amountText;
    TextView unitMoneyText;
    TextView userMoneyText;
    PayAmountAdapter amountAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_user_charge;
    }


    @Override
    protected void applyStatusColor(int color) {
        super.applyStatusColor(color);
        // Calls that arrive before initViews find no background and apply only the base behaviour.
        if(buttonBackground!=null){
            buttonBackground.setColor(color);

        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_recharge);

        userMoneyText =(TextView) findViewById(R.id.tv_user_money);
        payButton=(TextView) findViewById(R.id.tv_pay);
        amountText=(TextView) findViewById(R.id.tv_unit_amount);
        unitMoneyText=(TextView) findViewById(R.id.tv_unit_money);
        agreementCheckBox=(CheckBox) findViewById(R.id.cb_pay_agreement);

        recyclerView=(RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int itemSpace = DensityUtil.dp2px(mActivity,5);
        // Each cell gets the 5dp spacing on its left and right, three times that below, and none
        // on top.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(new Rect(itemSpace,0,itemSpace,itemSpace*3)));


        // The cast requires the layout to give the pay button a GradientDrawable background, which
        // applyStatusColor then recolors.
        buttonBackground = (GradientDrawable)payButton.getBackground();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The button is registered, but onViewClick has no branch for tv_pay, so a recharge starts
        // only from a grid item tap.
        payButton.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_user_agreement) {
            ActivityNavigator.openWebPage(mActivity, AppConfigManager.getInstance().getConfig().getUser_agreement().getPay());
        }
    }



    //选择了充值
    private void onAmountSelected(PayAmountData amountData) {
        // Null and non-positive amounts show a toast and stop, e.g. a package with an rmb amount
        // of 0 never reaches the dialog.
        if (amountData == null) {
            showToast(R.string.czk_please_select_recharge_num);
            return;
        }
        if (amountData.getRmb_amount() <= 0) {
            showToast(R.string.czk_recharge_num_more_than_0);
            return;
        }

        // Logged before the dialog opens, so the event records the chosen package even if no
        // channel is picked; an amount of 6 logs "rmb6".
        Analytics.onEvent(mActivity, "event90", "rmb" + amountData.getRmb_amount());

        showPayChannelDialog(amountData);
    }


    private void showPayChannelDialog(final PayAmountData amountData) {

        // The callback's amountData parameter shadows the final outer one and is the package the
        // dialog reports.
        PayChannelDialog.show(this, amountData, new PayChannelDialog.PayChannelCallback() {
            @Override
            public void onChannelSelected(DialogFragment dialog, PayAmountData amountData, String channel) {
                dialog.dismiss();

                Analytics.onEvent(mActivity, "event91", channel);

                // value takes the zkb amount and rmb_amount the rmb amount; subject, body, value
                // and channel are the fields ActivityUserPay copies into its PayOrder.
                UiUserPayOrder payOrder = new UiUserPayOrder();
                payOrder.setSubject("金币充值");
                payOrder.setBody("金币充值");
                payOrder.setValue(amountData.getZkb_amount());
                payOrder.setRmb_amount(amountData.getRmb_amount());
                payOrder.setChannel(channel);
                ActivityNavigator.openPay(mActivity, payOrder);
            }
        });
    }


    private void showDefaultAmount() {
        // A one-unit package is built only for the rate line, e.g. "1元 =" followed by its zkb
        // amount and unit.
        PayAmountData amountData = new PayAmountData(1, R.drawable.m100);
        amountText.setText(amountData.getRmb_amount() + "元");
        unitMoneyText.setText(" ="+amountData.getZkb_amount() + amountData.getZkb_unit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            if (resultCode == 111 && data != null) {
                // A missing extra reads as 0, so only an explicit 1 refreshes; ActivityUserPay
                // returns 1 even when its balance query fails, so the text shows whatever
                // UserInfoManager holds at that moment.
                int result = data.getIntExtra("INTENT_USER_PAY_RESULT", 0);
                if (result == 1) {
                    refreshBalance();
                    showToast(R.string.czk_recharge_ok);
                }
            }
        }
    }

    @Override
    protected void doBusiness() {

        refreshBalance();
        showDefaultAmount();

        // The six packages are fixed here in the order 6, 2, 12, 30, 50, 98, each paired with its
        // image.
        List<PayAmountData> amountDataList = new ArrayList<>();
        amountDataList.add(new PayAmountData(6, R.drawable.m600));
        amountDataList.add(new PayAmountData(2, R.drawable.m100));
        amountDataList.add(new PayAmountData(12, R.drawable.m1200));
        amountDataList.add(new PayAmountData(30, R.drawable.m3000));
        amountDataList.add(new PayAmountData(50, R.drawable.m5000));
        amountDataList.add(new PayAmountData(98, R.drawable.m9800));
        amountAdapter = new PayAmountAdapter(this, amountDataList);
        // Item taps go straight to onAmountSelected, which applies the null and amount checks.
        amountAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<PayAmountData>() {
            @Override
            public void onItemClick(View view, PayAmountData data, int position) {
                onAmountSelected(data);
            }
        });

        recyclerView.setAdapter(amountAdapter);
    }



    private void refreshBalance() {
        // Reads the amount held by UserInfoManager and appends 金; no request is made, so it shows
        // whatever was last stored there.
        userMoneyText.setText(UserInfoManager.getInstance().getUserAmount().getMoney() + "金" );
    }

    @Override
    protected void uiDestroy() {

    }
}
