/*
 * Base for dialog fragments pinned to the bottom of the screen. It forces bottom gravity and
 * limits the width to the shorter of the two sizes it is given. It applies a slide animation style
 * unless a subclass turns that off, and it passes each click to onViewClick together with the
 * view's id. It also holds a lazily created image loader and a child loading dialog, and it
 * records dismissal so callers can check isDismissed after async work. Subclasses free their own
 * resources by overriding uiDestroy, which onDestroy runs before the superclass tears down.
 */
package com.beltetec.hddm.comic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.ui.dialog.BaseDialogFragment;

public abstract class BaseBottomDialog extends BaseDialogFragment {

    /**
     * Created on the first getComicImageLoader call and cleared in uiDestroy; a later call after
     * that builds a new loader bound to this fragment.
     */
    private ComicImageLoader comicImageLoader;
    /**
     * Kept between showLoadingDialog calls so the same instance is reused and updated instead of a
     * new dialog being stacked each time.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Set by both dismiss paths and never reset, so it stays true once the dialog has been closed.
     */
    private boolean dismissed = false;

    /**
     * Does nothing when no loading dialog exists; after this the next showLoadingDialog builds a
     * fresh one.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected ComicImageLoader getComicImageLoader() {
        if (comicImageLoader == null) {
            comicImageLoader = new ComicImageLoader(this);
        }
        return comicImageLoader;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * The first call creates and shows the dialog in the child fragment manager. Later calls only
     * swap the message and re-show it if it is not currently added, and they ignore the cancelable
     * argument.
     */
    protected void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment
                    .newInstance(getChildFragmentManager(), message, cancelable);
        } else {
            loadingDialog.setMessage(message);
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getChildFragmentManager(), "LoadingDialogFragment");
            }
        }
    }


    @Override
    public void dismiss() {
        // Both dismiss paths go through dismissAllowingStateLoss, so closing after the state has
        // been saved does not throw IllegalStateException.
        super.dismissAllowingStateLoss();
        dismissed = true;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        dismissed = true;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When hasBottomAnim is true, the bottom animation style is set on the new dialog's window
        // attributes before the dialog is returned.
        if (hasBottomAnim()) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.BottomDialogAnim;
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void onViewClick(View v, int id) {

    }

    @Override
    public void onDestroy() {
        // uiDestroy runs before super.onDestroy so that subclasses release listeners and
        // subscriptions while the fragment is still intact.
        uiDestroy();
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    protected void uiDestroy() {
        comicImageLoader = null;
    }

    @Override
    protected int getDialogWidth(int width, int height) {
        // Uses the smaller of the two sizes, so 1080 by 1920 gives 1080, and 1920 by 1080 in
        // landscape also gives 1080.
        return Math.min(width,height);
    }

    @Override
    protected void displayMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    /**
     * Subclasses return false to keep the default window animation.
     */
    protected boolean hasBottomAnim() {
        return true;
    }


}
