/*
 * Shows a centered loading dialog with an animated indicator and an optional message, both tinted
 * with the current theme value. The message can be set before or after the view exists. setMessage
 * stores it and writes it to the view only once the view is created, and initView applies the
 * stored message, so it appears either way. Messages from the base class are shown as toasts.
 */
package com.beltetec.hddm.comic.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.libraryloading.LoadingStyle;
import com.beltetec.libraryloading.ZLoadingView;

import app.core.AppManager;

public class LoadingDialogFragment extends BaseBottomDialog {

    private ZLoadingView loadingView;
    private TextView messageView;
    private String message;

    private static LoadingDialogFragment create() {
        return new LoadingDialogFragment();
    }

    public static LoadingDialogFragment newInstance(FragmentManager fm, String message, boolean cancelable) {
        LoadingDialogFragment loadingDialogFragment = create();
        loadingDialogFragment.setCancelable(cancelable);
        loadingDialogFragment.setMessage(message);
        loadingDialogFragment.show(fm, "ComicLoadingFragment");
        return loadingDialogFragment;
    }

    /**
     * Empty or null messages are stored but never written, so the previous text stays visible.
     */
    public void setMessage(final String message) {
        this.message = message;
        if (!isViewCreated() || messageView == null || TextUtils.isEmpty(message)) {
            return;
        }
        messageView.setText(message);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.comic_dialog_loading;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        loadingView = (ZLoadingView) rootView.findViewById(R.id.z_loading_view);
        messageView = (TextView) rootView.findViewById(R.id.z_custom_text_view);

        // The same theme value colours both the indicator and the text.
        int skinId = AppManager.getInstance().getThemeId();
        loadingView.setLoadingBuilder(LoadingStyle.DOUBLE_CIRCLE);
        loadingView.setColorFilter(skinId);
        messageView.setTextColor(skinId);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }



    /**
     * Half the width the base class computes; for example, 540 px when the base gives 1080.
     */
    @Override
    protected int getDialogWidth(int maxWidth, int maxHeight) {

        return (int) (super.getDialogWidth(maxWidth, maxHeight) * 0.5f);
    }

    @Override
    protected float getWidthRatio() {
        return 0.5f;
    }

    @Override
    protected void displayMessage(final String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    protected boolean hasBottomAnim() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
