/*
 * Abstract DialogFragment that calls the FrameworkCallbacks hooks in lifecycle order: onCreate
 * picks the full-screen style when isFullScreen returns true, onCreateView inflates getLayoutRes,
 * onViewCreated calls initView then initViewListener, and onActivityCreated calls doBusiness.
 * Clicks on views that use this fragment as their listener reach onViewClick with the view's id. A
 * dismiss listener is called on each dismiss and dropped on destroy.
 */
package com.beltetec.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.hd.base.R;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.framwork.FrameworkCallbacks;

public abstract class BaseDialogFragment extends DialogFragment implements FrameworkCallbacks, View.OnClickListener{

    private OnDismissListener dismissListener;
    public interface OnDismissListener {
        void onDismiss();
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The state-loss variant avoids an IllegalStateException when dismiss is called after
        // state has been saved.
        dismissAllowingStateLoss();
    }

    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doBusiness();
    }

    @Override
    public void onClick(View v) {
        // Passes the id too, so subclasses can switch on it.
        onViewClick(v, v.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        if(isFullScreen()){
            setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is true; with a null container, the usual case for a dialog, the inflated
        // view itself is returned.
        return inflater.inflate(getLayoutRes(), container, true);
    }

    @Override
    public void onDestroy() {
        if(dismissListener !=null){
            dismissListener = null;
        }

        // Subclass cleanup runs before super.onDestroy.
        uiDestroy();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        OnDismissListener dismissListener = this.dismissListener;
        if(dismissListener !=null){
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before listeners are attached to them.
        initView(view);
        initViewListener(view);
    }

    /**
     * Chosen by each subclass; read once in onCreate.
     */
    protected abstract boolean isFullScreen();


}
