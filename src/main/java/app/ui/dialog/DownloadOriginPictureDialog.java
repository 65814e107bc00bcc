/*
 * Shows a centered prompt about high-resolution downloads whose single action button either opens
 * login, opens donation, or redeems a VIP card. show stores the title text in the arguments, and
 * doBusiness puts it on screen and subscribes to login-status and VIP-info messages. Each of those
 * messages runs refreshVipState, which picks actionState and updates icons, tip and button text
 * from the login state and the love balance. onViewClick then acts on whatever state the last
 * refresh left. The VIP-card path goes through a lazily built presenter that reports back through
 * setGetVipCardResult or setGetVipCardError.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.presenter.VipCardPresenter;
import com.beltetec.presenter.VipCardView;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;

public class DownloadOriginPictureDialog extends BaseDialogFragment
        implements VipCardView {

    /**
     * Created only on the first VIP-card click through getPresenter, so it can still be null when
     * onDestroy runs.
     */
    private VipCardPresenter presenter;

    private TextView actionButton;
    private TextView tipText;
    private ImageView loveFilledIcon;
    private ImageView loveEmptyIcon;
    private TextView titleText;

    /**
     * These three codes are set by refreshVipState and read by onViewClick to choose the button's
     * effect.
     */
    private final static int ACTION_LOGIN = 0;
    private final static int ACTION_DONATE = 1;
    private final static int ACTION_VIP_CARD = 2;

    /**
     * Stays at login until a login or VIP message triggers refreshVipState.
     */
    private int actionState = ACTION_LOGIN;

    /**
     * An empty or null power falls back to the default title inside setPowerArgs, so callers may
     * pass either.
     */
    public static DownloadOriginPictureDialog show(FragmentManager fm,String power,boolean cancelable) {
        DownloadOriginPictureDialog dialog = new DownloadOriginPictureDialog();
        dialog.setPowerArgs(power);
        dialog.setCancelable(cancelable);
        dialog.show(fm, "DownloadOriginPicturePromoteDialog");
        return dialog;
    }

    private String getPowerText(){
        // Expects the arguments Bundle that setPowerArgs creates; the default only covers a Bundle
        // without the key.
        return getArguments().getString("POWER", "获取海量高清大图");
    }

    public VipCardPresenter getPresenter() {
        if (presenter == null) {
            presenter = new VipCardPresenter(this);
        }
        return presenter;
    }

    @Override
    public void doBusiness() {
        titleText.setText(getPowerText());

        // Both subscriptions use this dialog as lifecycle owner and funnel into refreshVipState,
        // so either event fully recomputes the view.
        MessageViewModel.getInstance().observe(
                "TYPE_LOGIN_STATUS",
                this, data -> onLoginStatusChanged(data)
        );

        MessageViewModel.getInstance().observe(
                "TYPE_USER_VIP_INFO_UPDATE",
                this, data -> onVipInfoUpdated(data)
        );
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loveEmptyIcon = view.findViewById(R.id.dialog_image_love_empty);
        loveFilledIcon = view.findViewById(R.id.dialog_image_love_filled);
        actionButton = view.findViewById(R.id.dialog_download_picture_action_btn);
        tipText = view.findViewById(R.id.dialog_download_picture_promote_tip_txt);
        titleText = view.findViewById(R.id.dialog_download_picture_promote_title_txt);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        // Only the action button is routed to onViewClick; the rest of the layout has no click
        // handling here.
        view.findViewById(R.id.dialog_download_picture_action_btn).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because no presenter exists unless the user reached the VIP-card branch.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_download_origin_picture_promote;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.dialog_download_picture_action_btn) {
            // The same event is logged before every branch, whatever the action.
            EventTracker.onEvent(getActivity(), "event111","download_pic_mode");
            if (actionState == ACTION_LOGIN) {
                // The dialog stays open after opening login, so a later login-status message can
                // refresh it in place.
                AppNavigator.openLogin(getActivity());
            } else if (actionState == ACTION_DONATE) {
                AppNavigator.openDonate(getActivity());
                dismiss();
            } else if (actionState == ACTION_VIP_CARD) {
                // Does not dismiss here; the outcome arrives asynchronously in setGetVipCardResult
                // or setGetVipCardError.
                getPresenter().loadVipCard();
            }
        }
    }

    @Override
    public void setGetVipCardError(Throwable throwable) {
        // On failure the dialog stays open, so the user can tap again.
        showMessage(throwable.getMessage());
    }

    @Override
    public void setGetVipCardResult(CbVipCardResult cbVipCardResult) {
        showMessage("兑换成功");
        dismiss();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    private void setPowerArgs(String power) {
        // Covers both null and "" so getPowerText always finds a non-empty title.
        if (TextUtils.isEmpty(power)){
            power = "获取海量高清大图";
        }
        Bundle arguments = new Bundle();
        arguments.putString("POWER", power);
        setArguments(arguments);
    }

    private void onLoginStatusChanged(Object ev) {
        refreshVipState();
    }

    private void onVipInfoUpdated(Object ev) {
        refreshVipState();
    }

    private void refreshVipState() {
        // A VIP user needs no prompt, so the dialog closes before any view is touched.
        if (LoginUtil.isVip()) {
            dismiss();
            return;
        }

        if (LoginUtil.isLoggedIn()) {
            loveEmptyIcon.setVisibility(View.GONE);
            loveFilledIcon.setVisibility(View.VISIBLE);

            // Example thresholds: 1200 gives the VIP-card action, 0 gives donate, and 350 gives
            // donate-more with the tip "350 … 900"; negative values also fall into that last
            // branch.
            long loveVal = StatHolder.getInstance().getValue(Balance.CurrencyType.LOVE, false);
            tipText.setVisibility(View.VISIBLE);
            if (loveVal >= 900) {
                actionState = ACTION_VIP_CARD;
                tipText.setText("哇塞，你已拥有大量爱心值，立即兑换即可享受饲养员特权");
                actionButton.setText(R.string.dialog_download_op_action_vip_text);
            } else if (loveVal == 0) {
                actionState = ACTION_DONATE;
                tipText.setText("好遗憾，你还未获得爱心值，快去加入拯救好多娘的活动即可享受饲养员特权");
                actionButton.setText(R.string.dialog_download_op_action_donate_text);
            } else {
                actionState = ACTION_DONATE;
                tipText.setText(String.format("加油！你已拥有%d爱心值，积满%d后即可享受饲养员特权", loveVal, 900L));
                actionButton.setText(R.string.dialog_download_op_action_donate_more_text);
            }
        } else {
            // When logged out, the tip is hidden and only the empty-heart icon shows.
            actionState = ACTION_LOGIN;
            tipText.setVisibility(View.GONE);
            loveEmptyIcon.setVisibility(View.VISIBLE);
            loveFilledIcon.setVisibility(View.GONE);
            actionButton.setText(R.string.dialog_download_op_action_login_text);
        }
    }
}
