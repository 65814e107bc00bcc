/*
 * Bottom sheet tied to a pay order. It shows the order's result image in an image view, collects a
 * short comment, and reports submit and cancel to a listener instead of acting on them itself.
 * newInstance sets the listener and order before showing, and doBusiness loads the image from the
 * order once the views exist. onCreateView paints a translucent background, and onStart stretches
 * the window to full screen with zero dim. onDestroy drops the listener, after which button taps
 * do nothing.
 */
package app.velrilor.comment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;

import app.base.dialog.BaseDialogFragment;

public class DonateCommentDialog extends BaseDialogFragment {
    /**
     * Submit receives the trimmed, non-empty comment; the extra action receives the localized
     * cancel label as its title.
     */
    public static interface DonateCommentListener {
        void onCommentSubmit(DialogFragment dialog, View view, String comment);

        void onExtraAction(DialogFragment dialog, View view, String title);
    }

    /**
     * The order may be null, in which case no image is loaded; the dialog is shown before
     * returning.
     */
    public static DonateCommentDialog newInstance(FragmentManager fm,
                                                  HdPayOrderInfoData orderInfo,
                                                  DonateCommentListener listener) {

        DonateCommentDialog f = new DonateCommentDialog();
        f.setListener(listener);
        f.setOrderInfo(orderInfo);
        f.show(fm, "DonateCommentDialogFragment");
        return f;
    }

    private EditText inputEdit;
    private ImageView qrImage;
    private DonateCommentListener listener;
    private HdPayOrderInfoData orderInfo = null;

    public HdPayOrderInfoData getOrderInfo() {
        return orderInfo;
    }

    public void setListener(DonateCommentListener listener) {
        this.listener = listener;
    }

    public void setOrderInfo(HdPayOrderInfoData orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        if (orderInfo != null) {
            // The image is loaded with the loader's default options from the order's result URL.
            getImageLoader().loadImageDefault(getOrderInfo().getItemsBean().getResult_url(), qrImage);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_donate_comment_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.inputEdit = view.findViewById(R.id.et_comment);
        this.qrImage = view.findViewById(R.id.iv_qr_info);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The background is black at alpha 0xBA out of 0xFF, so content behind the sheet shows
        // through faintly.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xBA000000));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener makes onViewClick return early for any click after destruction.
        this.listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window fills the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.00f;// 调整黑色背景遮罩透明度（0-1)
        // Dimming is enabled but with amount 0, so the only shade is the translucent background
        // set in onCreateView.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // With no listener neither button does anything, not even cancel, since this dialog never
        // dismisses itself on a click.
        if (this.listener == null) {
            return;
        }
        if (viewId == R.id.tv_submit) {
            // Whitespace-only input counts as empty: "  " trims to "", so a prompt shows and focus
            // returns to the field.
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                showMessageRes(R.string.activity_suggest_profile_not_suggest);
                inputEdit.requestFocus();
                return;
            } else {
                this.listener.onCommentSubmit(this, v,
                        inputEdit.getText().toString().trim());
            }
        } else if (viewId == R.id.tv_cancel) {
            // Cancel does not close the dialog; closing is left to the listener.
            this.listener.onExtraAction(this, v,
                    this.getString(R.string.app_hd_donate_pay_cancel));
        }
    }
}
