/*
 * Shows a progress dialog. newInstance creates it, applies the cancelable flag and shows it in one
 * step, then returns the instance so the caller can dismiss it later.
 */
package app.ui.dialog2;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import app.base.dialog.BaseDialogFragment;

/**
 * 加载提示
 */
public class LoadingDialog extends BaseDialogFragment {

    public static LoadingDialog newInstance(FragmentManager fragmentManager, boolean isCancelable) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(isCancelable);
        dialog.show(fragmentManager, "LoadingDialogFragment");
        return dialog;
    }


    @Override
    public int getLayoutRes() {
        return 2131362204;
    }


    /**
     * super is not called, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
}
