/*
 * Dialog fragment base that adds a dismiss callback, a destroyed flag, a touch-outside cancel
 * setting and toast output for displayMessage. destroyed becomes true on dismiss or destroy, and
 * isDestroyed lets callers check it. Subclasses override isCancelableOnTouchOutside and uiDestroy
 * to change behavior.
 */
package com.beltetec.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.beltetec.lib.util.ToastUtils;

public abstract class BaseDialog extends com.beltetec.library.ui.dialog.BaseDialogFragment{
    private OnDismissListener dismissListener;
    private boolean destroyed = false;


    public boolean isDestroyed() {
        return destroyed;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The state-loss variant avoids an IllegalStateException when dismiss is called after the
        // host has saved its state.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Applies the subclass hook, which returns true unless overridden.
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        return  dialog;
    }

    @Override
    public void onDestroy() {
        if(dismissListener !=null){
            // Dropping the listener on destroy means a later onDismiss no longer calls it.
            dismissListener = null;
        }
        destroyed = true;
        // Subclass cleanup runs while the fragment is still alive, before super.onDestroy.
        uiDestroy();
        super.onDestroy();
    }

    public void uiDestroy(){

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        destroyed = true;
        // Read into a local so the null check and the call use the same reference.
        OnDismissListener dismissListener = this.dismissListener;
        if(dismissListener !=null){
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void displayMessage(String text) {
        ToastUtils.show(getActivity(), text);
    }

    //默认是可以点击蒙版的
    protected boolean isCancelableOnTouchOutside(){
        return  true;
    }

}
