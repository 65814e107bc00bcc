/*
 * Shows the wallet screen: a balance taken from the user info manager on every resume, plus
 * buttons that each log an analytics event and then open recharge, auto-subscription management,
 * consumption records or recharge records. BaseMainActivity runs the setup in order (layout,
 * views, listeners), so moneyText is bound in initViews before onResume first reads it. This
 * activity is registered as the click listener for each button, and the base class routes every
 * click to onViewClick by view id.
 */
package com.beltetec.czklibrary.mvp.wallet;

import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.analytics.Analytics;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.user.UserInfoManager;
import com.beltetec.czklibrary.view.NumTextView;

/**
 * 我的钱包
 */
public class ActivityWallet extends BaseMainActivity {

    /**
     * Balance display; bound in initViews and refilled by refreshMoney on each resume.
     */
    private NumTextView moneyText;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_wallet;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_wallet);
        moneyText=(NumTextView)findViewById(R.id.tv_money_num);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // Calls the base initTheme first so theme colors are loaded, then makes the status bar
        // translucent over the fl_bg_title_trans view, passing 0 as the second argument.
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, findViewById(R.id.fl_bg_title_trans));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_charge).setOnClickListener(this);
        findViewById(R.id.ll_order).setOnClickListener(this);
        findViewById(R.id.ll_consume).setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }else if (viewId == R.id.tv_charge) {
            //点击我的钱包-充值
            Analytics.onEvent(mActivity,"event86", "点击我的钱包-充值");
            ActivityNavigator.openRecharge(mActivity);
        }else if (viewId == R.id.ll_order) {
            //点击我的钱包-自动订阅管理
            Analytics.onEvent(mActivity,"event87", "点击我的钱包-自动订阅管理");
            ActivityNavigator.openAutoSubscribeManage(mActivity);
        }else if (viewId == R.id.ll_consume) {
            //点击我的钱包-消费记录
            Analytics.onEvent(mActivity,"event88", "点击我的钱包-消费记录");
            // Consumption records go through the shared income-records screen with the CONSUME
            // type, while recharge records have their own navigator entry.
            ActivityNavigator.openIncomeRecords(mActivity, IncomeTypeData.CONSUME);
        }else if (viewId == R.id.ll_recharge) {
            //点击我的钱包-充值记录
            Analytics.onEvent(mActivity,"event89", "点击我的钱包-充值记录");
            ActivityNavigator.openRechargeRecords(mActivity);
        }
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the balance on every resume keeps it current when the user comes back from the
        // recharge screen opened above.
        refreshMoney();
    }
    private void refreshMoney(){
        moneyText.setNum(UserInfoManager.getInstance().getUserAmount().getMoney());

    }

    @Override
    protected void uiDestroy() {

    }

    /**
     * Left empty on purpose as an override, so the base onResume never recolors the status bar or
     * title bar here and the translucent bar set in initTheme stays.
     */
    @Override
    protected void updateStatusColor() {

    }
}
