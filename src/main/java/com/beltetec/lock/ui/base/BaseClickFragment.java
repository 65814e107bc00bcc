/*
 * Fragment base that routes every click it receives as a View.OnClickListener to onViewClick with
 * the clicked view and its id, and shows toasts through ToastUtils.
 */
package com.beltetec.lock.ui.base;

import android.view.View;

import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.framwork.FrameworkFragment;

public abstract class BaseClickFragment extends FrameworkFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view, view.getId());
    }

    @Override
    public abstract void onViewClick(View view, int viewId);

    @Override
    protected void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }
}
