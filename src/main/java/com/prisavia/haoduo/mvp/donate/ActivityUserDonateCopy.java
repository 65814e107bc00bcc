/*
 * Shows a donation screen: payment tiers come from remote config, a progress card tracks progress
 * toward a VIP reward, an optional reward video ad can be played, and donor messages scroll as
 * danmaku. doBusiness starts three loads: the donor list arrives in resetData, the config in
 * getDonateConfigOk or getDonateConfigError, and VIP info through the VipInfoHolder observer into
 * updateVipCard. Tapping one of three tiers leads through getItem, startPayment and a
 * WeChat/Alipay choice to payWith, and payCallback reports the outcome. The paying flag is shared
 * by startPayment, payWith, payCallback and onBackPressed. Presenters are created lazily and are
 * destroyed and set to null in uiDestroy.
 */
package com.prisavia.haoduo.mvp.donate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.HdImageLoader;
import com.prisavia.haoduo.mvp.donate.danmaku.DanmakuPresenter;
import com.prisavia.haoduo.mvp.user.userlogin.BaseActivityOacgUserLogin;
import com.prisavia.haoduo.ui.dialog.confirm.ConfirmDialog;
import com.prisavia.haoduo.ui.dialog.pay.PayResultDialog;
import com.prisavia.haoduo.ui.dialog.vip.VipDialog;
import com.prisavia.haoduo.ui.dialog.vip.VipResultDialog;
import com.prisavia.haoduo.ui.login.LoginChecker;
import com.prisavia.haoduo.util.EventLogger;
import com.prisavia.haoduo.util.statusbar.StatusBarUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.beltetec.ad.AdManager;
import com.beltetec.ad.reward.RewardAd;
import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.haoduo.lifecycle.holder.UserInfoHolder;
import com.beltetec.haoduo.lifecycle.holder.VipInfoHolder;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;
import com.beltetec.haoduo.request.data.uidata.UserData;
import com.beltetec.haoduo.request.data.uidata.UserLevel;
import com.beltetec.haoduo.request.data.uidata.VipInfo;
import com.beltetec.haoduo.request.donate.data.DonateUserData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.haoduo.request.donate.presenter.DonateListPresenter;
import com.beltetec.haoduo.request.donate.presenter.DonateUserPresenter;
import com.beltetec.haoduo.request.donate.presenter.OrderAliPay;
import com.beltetec.haoduo.request.donate.presenter.OrderWechatPay;
import com.beltetec.haoduo.request.presenter.DonateConfigPresenter;
import com.beltetec.haoduo.request.presenter.DonateConfigRequester;
import com.beltetec.haoduo.request.presenter.VipCardPresenter;
import com.beltetec.haoduo.request.presenter.VipCardRequester;
import com.beltetec.haoduo.request.provider.StringResProvider;
import com.beltetec.haoduo.request.provider.UserInfoProvider;
import com.beltetec.hd.ad.AdContext;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.pay.ConfirmPayDialog;
import com.beltetec.hd.ui.tracker.EventTracker2;
import com.beltetec.lib.view.ImageProgressBar;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 爱心投喂---复制用
 */
public class ActivityUserDonateCopy
        extends BaseActivityOacgUserLogin
        implements VipCardPresenter.VipCardView,
        DonateConfigPresenter.DonateConfigView,
        DonateUserPresenter.DonateUserView {

    /**
     * Filled only by updateVipCard: the text of the VIP rule, the current/target count, the
     * progress bar and the claim button.
     */
    private TextView valueDescView;
    private TextView valueNumView;
    private ImageProgressBar loveProgressBar;
    private Button getVipButton;

    /**
     * Latest config passed to refreshData. It stays null until config arrives and is set back to
     * null after a failed load, and then getItem returns null for every tier.
     */
    private CbDonateInfoData.DonateBean donateBean;
    private DonateListPresenter listPresenter;
    private DanmakuView danmakuView;
    private DanmakuPresenter danmakuPresenter;
    private VipCardRequester vipPresenter;
    private DonateConfigRequester donateConfigPresenter;

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.hd_activity_user_donate;
    }

    /**
     * Created on first use by getHdImageLoader and shared by the tier icons and the background
     * image.
     */
    HdImageLoader loveImageLoader;

    @Override
    public void initView(View view) {
        StatusBarUtil.setTranslucentForView(mActivity, 0, findViewById(com.prisavia.everyimage.R.id.fl_bg_title_trans));

        valueDescView = (TextView) findViewById(com.prisavia.everyimage.R.id.tv_value_desc);
        valueNumView = (TextView) findViewById(com.prisavia.everyimage.R.id.tv_value_num);
        loveProgressBar = (ImageProgressBar) findViewById(com.prisavia.everyimage.R.id.ipb_love);
        getVipButton = (Button) findViewById(com.prisavia.everyimage.R.id.btn_get_vip);

        // Payment is set up before any tier can be paid, and uiDestroy releases it. doBusiness
        // also calls init, passing mActivity.
        PayManager.getInstance().init(this);
        // Must run during view setup, because resetData and addDanmu use danmakuPresenter without
        // a null check.
        initDanmaku();
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.iv_video).setVisibility(View.VISIBLE);
        findViewById(com.prisavia.everyimage.R.id.iv_video).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.ll_donate_1).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.ll_donate_2).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.ll_donate_3).setOnClickListener(this);
        getVipButton.setOnClickListener(this);
        // Observing with this activity as lifecycle owner ties updates to its lifecycle. Every
        // emitted value, null included, redraws the VIP card.
        VipInfoHolder.getInstance().getData().observe(this, this::updateVipCard);

    }

    /**
     * Copied from the most recent VipInfo and passed to VipResultDialog when a claim succeeds.
     */
    private boolean addVipMode = false;

    private void updateVipCard(VipInfo vipInfo) {
        // A null VipInfo means no result has arrived yet, so the card shows a 0/0 placeholder and
        // the claim button is disabled.
        if (vipInfo == null) {
            // 未获取结果，信息未知
            addVipMode = false;
            valueDescView.setText("");
            valueNumView.setText("0/0");
            // A max of 1 with progress 0 draws an empty bar without giving the bar a zero maximum.
            loveProgressBar.setMax(1);
            loveProgressBar.setProgressValue(0);
            getVipButton.setEnabled(false);

            getVipButton.setText(R.string.syy_info_unknown);

        } else {
            this.addVipMode = vipInfo.isAddVipMode();
            int day = vipInfo.getAddDay();
            if (vipInfo.isAddVipMode()) {
                // Only the displayed day count is clamped, to at least 30: an add-day of 10 shows
                // 30, and 45 shows 45.
                day = day < 30 ? 30 : day;
                valueDescView.setText(StringResProvider.getString(valueDescView, R.string.syy_add_day_value, day));
            } else {
                valueDescView.setText(
                        StringResProvider
                                .getString(valueDescView, R.string.syy_receive_value, vipInfo.getTargetValue())
                );
            }
            valueNumView.setText(vipInfo.getCurrentValue() + "/" + vipInfo.getTargetValue());
            loveProgressBar.setMax(vipInfo.getTargetValue());
            loveProgressBar.setProgressValue(vipInfo.getCurrentValue());
            // The claim button is enabled only when the target is positive and current has reached
            // it. For example, 80/100 stays disabled, 100/100 is enabled, and a target of 0 is
            // always disabled. Both branches set the same text and differ only in colour and
            // enabled state.
            if (vipInfo.getTargetValue() <= 0 || vipInfo.getCurrentValue() < vipInfo.getTargetValue()) {
                getVipButton.setTextColor(ContextCompat.getColor(mActivity, com.prisavia.everyimage.R.color.donate_tv));
                getVipButton.setEnabled(false);

                getVipButton.setText(R.string.hd_donate_get_vip_tip);
            } else {
                // 投喂数值达到条件值
                getVipButton.setEnabled(true);
                getVipButton.setTextColor(Color.WHITE);

                getVipButton.setText(R.string.hd_donate_get_vip_tip);
            }
        }
    }

    @Override
    public void onViewClick(View view, int viewId) {
        // The three tier rows map to config items 0, 1 and 2. A missing item gives null, which
        // startPayment ignores.
        if (viewId == com.prisavia.everyimage.R.id.ll_donate_1) {
            startPayment(getItem(0));
        } else if (viewId == com.prisavia.everyimage.R.id.ll_donate_2) {
            startPayment(getItem(1));
        } else if (viewId == com.prisavia.everyimage.R.id.ll_donate_3) {
            startPayment(getItem(2));
        } else if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == com.prisavia.everyimage.R.id.iv_video) {
            // The ad loads only when the user confirms; cancelling just closes the dialog.
            ConfirmDialog.show(getSupportFragmentManager(), "接下来你将看到一段二十秒左右的视频广告，是否继续支持好多娘？", "不了", "支持好多娘", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onConfirm(DialogFragment dialogFragment) {
                    loadRewardAd();
                    dialogFragment.dismiss();
                }
            });

        } else if (viewId == com.prisavia.everyimage.R.id.btn_get_vip) {
            // Claiming needs a login and a bound QQ or WeChat account; otherwise the binding
            // dialog is shown. The reply arrives in setGetVipCardResult or setGetVipCardError.
            if (checkUserLogin()) {
                // 必须微信qq登录
                if (hasBoundQqOrWx()) {
                    getUserVipPresenter().getVipCard();// 领取vip
                } else {
                    // 去绑定微信qq
                    VipDialog.show(getSupportFragmentManager(), true);
                }
            }
        }

    }

    private void loadRewardAd() {
        // A loaded ad is shown at once. The thank-you message on close appears whatever the value
        // of isReward.
        AdManager.with((Context) this.mActivity, AdContext.getAdConfig(this))
                .loadRewardAd(AdContext.getRewardAdId(),
                        new RewardAd.LoadCallback<RewardAd>() {
                            @Override
                            public void onAdLoaded(RewardAd ad) {
                                ad.show(mActivity);
                            }

                            @Override
                            public void onAdClosed(RewardAd ad, boolean isReward, int reason, String errorLog) {
                                showMessage("太开心了，感谢您的支持！");
                            }

                            @Override
                            public void onAdError(RewardAd ad, int errorCode, String errorMsg) {
                                showMessage("真可惜，虽然广告加载失败了，但你却感动了我！");
                            }
                        });
    }

    /**
     * Returns null when there is no config, no item list, or the index is out of range. For
     * example, with two items getItem(2) throws, the exception is caught and logged, and null is
     * returned.
     */
    public CbDonateInfoData.DonateBean.ItemsBean getItem(int id) {
        try {
            if (donateBean != null && donateBean.getItems() != null) {
                return donateBean.getItems().get(id);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public HdImageLoader getHdImageLoader() {
        if (loveImageLoader == null) {
            loveImageLoader = new HdImageLoader(this);
        }
        return loveImageLoader;
    }

    public void refreshItemData() {
        // Each child of ll_btn_pay is expected to be a ViewGroup holding the image at index 0, the
        // pay text at 1 and the name at 2. Child i shows config item i.
        ViewGroup element = (ViewGroup) findViewById(com.prisavia.everyimage.R.id.ll_btn_pay);
        int len = element.getChildCount();
        for (int i = 0; i < len; i++) {
            CbDonateInfoData.DonateBean.ItemsBean item = getItem(i);
            ViewGroup child = (ViewGroup) element.getChildAt(i);
            if (item != null) {
                child.setVisibility(View.VISIBLE);
                getHdImageLoader().loadImage(item.getUrl(), (ImageView) child.getChildAt(0));
                ((TextView) child.getChildAt(1)).setText(item.getPay_get());
                ((TextView) child.getChildAt(2)).setText(item.getName());
            } else {
                // 隐藏
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With null config, title, speak title and background keep their earlier values, but
     * refreshItemData hides every tier.
     */
    public void refreshData(CbDonateInfoData.DonateBean donateBean) {
        this.donateBean = donateBean;
        if (this.donateBean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(this.donateBean.getTitle());
            ((TextView) findViewById(com.prisavia.everyimage.R.id.tv_speak_title)).setText(this.donateBean.getSpeak_title());
            getHdImageLoader().loadImage(this.donateBean.getBg_url(), (ImageView) findViewById(com.prisavia.everyimage.R.id.riv_bg));
            refreshItemData();
        } else {
            refreshItemData();
        }
    }

    // 发起支付
    private void startPayment(CbDonateInfoData.DonateBean.ItemsBean bean) {
        // Null tiers and tiers with a value of zero or less are ignored, so an empty or failed
        // config makes the three rows do nothing.
        if (bean == null || bean.getValue() <= 0) {
            return;
        }

        final long value = bean.getValue();
        // A second payment is refused while one is pending, before the login check is made.
        if (paying) {
            // 正在支付中....
            return;
        }
        if (!LoginChecker.checkLogin(mActivity)) {
            return;// 需要登录
        }

        // The event is tracked before the channel dialog opens, so it is counted even when the
        // user backs out.
        EventTracker2.onEvent(mActivity, "event112", "捐助金额:" + value);
        final HdPayOrderInfoData orderInfo = new HdPayOrderInfoData();
        orderInfo.setBody(getString(R.string.user_support));
        orderInfo.setSubject(bean.getPay_subject());
        orderInfo.setValue(value);
        orderInfo.setChannel("好多");
        // The order carries the tier bean so that payCallback can show that tier's pay_result
        // message.
        orderInfo.setItemsBean(bean);
        orderInfo.setType(bean.getPay_type());

        // Each channel choice dismisses the dialog first and then starts payment with that
        // channel's order class.
        ConfirmPayDialog.show(this.getSupportFragmentManager(), new ConfirmPayDialog.ConfirmPayListener() {
            @Override
            public void onWechatPay(DialogFragment dialog) {
                dialog.dismiss();

                // 选择微信
                payWith(orderInfo, OrderWechatPay.class);
            }

            @Override
            public void onAliPay(DialogFragment dialog) {
                dialog.dismiss();
                // 选择支付宝
                payWith(orderInfo, OrderAliPay.class);
            }
        });
    }

    /**
     * Set in payWith and cleared in every one of the three callback outcomes. While it is true,
     * tier taps and Back are ignored.
     */
    private boolean paying = false;
    PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(PayOrder order, ServicePayData data) {
            EventLogger.logDonate(order.getValue());
            // The result dialog is shown and paying is cleared before the holders are refreshed.
            // The VIP refresh then reaches updateVipCard through the observer.
            showOrderResult(order, data.getOrderId());
            paying = false;
            // 支付成功了
            VipInfoHolder.getInstance().refresh();// 刷新vip信息
            UserInfoHolder.getInstance().refresh(UserLevel.Type.LOVE);

            // A pay_result from the tier bean takes precedence; the fixed message is shown only
            // when the order is not an HdPayOrderInfoData or has no bean.
            if (order instanceof HdPayOrderInfoData) {
                HdPayOrderInfoData hdOrderInfo = (HdPayOrderInfoData) order;
                CbDonateInfoData.DonateBean.ItemsBean itemsBean = hdOrderInfo.getItemsBean();

                if (itemsBean != null) {
                    showMessage(itemsBean.getPay_result());
                    return;
                }
            }

            showMessage("真开心，谢谢爸爸投喂^v^！");
        }

        @Override
        public void onPayFail(PayOrder order, Throwable throwable) {
            // The throwable's message is formatted into the failure string.
            showMessage(StringResProvider.getInstance().getString(R.string.user_support_fail, throwable.getMessage()));
            paying = false;
        }

        @Override
        public void onPayCancel(PayOrder order) {
            showMessageRes(R.string.user_support_cancel);
            paying = false;
        }
    };


    // 使用指定的支付方式发起支付
    private void payWith(PayOrder order, Class<?> payClass) {
        paying = true;
        // Sets paying before handing off, so the flag covers the whole time the external payment
        // is in progress.
        PayManager.getInstance().pay(mActivity, order, payCallback, payClass, null);

    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a payment is pending. The result dialog's back button still
        // works, because paying is cleared right after the dialog is shown.
        if (paying) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only HdPayOrderInfoData orders get the dialog. Both buttons post the entered text as a
     * comment under orderId; Send also adds a local danmaku, while Back leaves the screen.
     */
    private void showOrderResult(PayOrder order, String orderId) {
        if (order instanceof HdPayOrderInfoData) {
            HdPayOrderInfoData hdOrderInfo = (HdPayOrderInfoData) order;
            PayResultDialog.show(getSupportFragmentManager(), hdOrderInfo, new PayResultDialog.PayResultListener() {
                @Override
                public void onSendClick(DialogFragment dialogFragment, View view, String text) {
                    dialogFragment.dismiss();
                    getListPresenter().sendComment(orderId, text);
                    sendDanmu(text);
                }

                @Override
                public void onBackClick(DialogFragment dialogFragment, View view, String text) {
                    dialogFragment.dismiss();
                    getListPresenter().sendComment(orderId, text);
                    // 返回上一页
                    onBackPressed();

                }
            });
        }
    }

    /**
     * 发送本地弹幕
     *
     * @param msg 内容
     */
    private void sendDanmu(String msg) {
        // 登录了
        if (isLogin()) {
            // The local danmaku has id "header". Its user fields come from UserInfoProvider, or
            // from getUserData when that info is null; if both are null the entry has only its id
            // and text.
            DonateUserData data = new DonateUserData();
            data.setId("header");
            CbUserInfoData info = UserInfoProvider.getUserInfo();
            if (info != null) {
                data.setOacg_user_id(info.getOpenid());
                data.setUser_pic(info.getAvatar());
            } else {
                UserData userData = getUserData();
                if (userData != null) {
                    data.setOacg_user_id(userData.getUserId());
                    data.setUser_pic(userData.getUserPic());
                }
            }
            data.setDonate_text(msg);
            addDanmu(data, true);
        }
    }

    @Override
    public void doBusiness() {
        // The three requests are independent, and each reports back through its own callback.
        PayManager.getInstance().init(mActivity);// 初始化支付
        getListPresenter().loadList(false);//获取投喂列表
        getDonateConfigPresenter().loadConfig(false);//获取投喂配置
        VipInfoHolder.getInstance().refresh();// 刷新vip信息
    }

    @Override
    public void loginSuccessful() {
        refreshUserInfo();// 更新user信息
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuPresenter != null) {
            danmakuPresenter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (danmakuPresenter != null) {
            danmakuPresenter.pause();
        }
    }

    @Override
    public void uiDestroy() {
        // Releases payment and destroys each presenter, setting each to null. A later lazy getter
        // would create a new one, while danmakuPresenter is only created by initDanmaku.
        super.uiDestroy();
        PayManager.getInstance().release();
        //解绑
        if (listPresenter != null) {
            listPresenter.destroy();
            listPresenter = null;
        }
        if (vipPresenter != null) {
            vipPresenter.destroy();
            vipPresenter = null;
        }
        if (danmakuPresenter != null) {
            danmakuPresenter.destroy();
            danmakuPresenter = null;
        }
        if (donateConfigPresenter != null) {
            donateConfigPresenter.destroy();
            donateConfigPresenter = null;
        }
    }

    public DonateListPresenter getListPresenter() {
        if (listPresenter == null) {
            listPresenter = new DonateListPresenter(this);
        }
        return listPresenter;
    }

    //------DonateUserView  start-----------
    @Override
    public void resetData(List<DonateUserData> dataList) {
        // Depends on danmakuPresenter from initDanmaku; it is null after uiDestroy.
        danmakuPresenter.resetData(dataList);
    }

    @Override
    public void resetDataError(Throwable e) {
        // Load errors show only the message; the danmaku keeps its previous content.
        showError(e.getMessage());
    }

    @Override
    public void sendCommentOk() {

    }

    @Override
    public void sendCommentError(Throwable e) {

    }

    private void initDanmaku() {
        danmakuView = (DanmakuView) findViewById(com.prisavia.everyimage.R.id.danmakuView);
        danmakuPresenter = new DanmakuPresenter(this, danmakuView);

    }

    public void addDanmu(DonateUserData data, boolean z) {
        // Passes the flag straight to the presenter, which must already exist.
        danmakuPresenter.addDanmu(data, z);
    }
    //------DonateUserView  end-----------


    public VipCardRequester getUserVipPresenter() {
        // Created on the first claim and reused; its results come back through the VipCardView
        // methods.
        if (vipPresenter == null) {
            vipPresenter = new VipCardRequester(this);
        }
        return vipPresenter;
    }

    @Override
    protected void onUserDataChanged() {

    }

    @Override
    public void setGetVipCardResult(CbVipCardResult value) {
        // On success, the dialog receives the addVipMode from the last card update and the number
        // of days granted.
        if (value.isIs_add_vip()) {
            // 成功了
            VipResultDialog.show(getSupportFragmentManager(), addVipMode, value.getAdd_vip_day(), true);
        } else {
            // 失败了
            showMessageRes(R.string.syy_receive_fail);
        }
    }

    @Override
    public void setGetVipCardError(Throwable e) {
        showError(e.getMessage());
    }

    @Override
    public void initWindow() {
        super.initWindow();

    }


    @Override
    public void initTheme() {
        super.initTheme();
    }

    public DonateConfigRequester getDonateConfigPresenter() {
        if (donateConfigPresenter == null) {
            donateConfigPresenter = new DonateConfigRequester(this);
        }
        return donateConfigPresenter;
    }

    @Override
    public void getDonateConfigOk(CbDonateInfoData value) {
        // A null config is treated like an error: refreshData(null) hides every tier.
        if (value != null) {
            refreshData(value.getDonate());
        } else {
            refreshData(null);
        }
    }

    @Override
    public void getDonateConfigError(Throwable e) {
        refreshData(null);
    }
}
