/*
 * A PopupWindow that can dim a view supplied by the caller while it is showing. After a show call,
 * that view's alpha is set to getDimAlpha(); on dismiss it goes back to 1.0. Every constructor
 * claims the platform dismiss listener so the restore always runs, while setOnDismissListener only
 * stores the caller's listener, which is called afterwards. Dimming needs both setDimEnabled(true)
 * and a non-null view from setDimView.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 我的弹出框
 */

public class BasePopWindow extends PopupWindow {

    private boolean dimEnabled = false;
    private View dimView = null;
    /**
     * Alpha applied to dimView while the popup shows. It has no setter, so it stays 0.4 unless a
     * subclass overrides getDimAlpha.
     */
    private float dimAlpha = 0.4f;
    private OnDismissListener dismissListener;

    public BasePopWindow() {
        super();
        registerDismissListener();
    }

    public BasePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerDismissListener();
    }

    public BasePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerDismissListener();
    }

    private void registerDismissListener() {
        // Registered through super, because this class's own setOnDismissListener only stores the
        // listener; onDismissed stays the single platform listener.
        super.setOnDismissListener(() -> onDismissed());
    }

    private void onDismissed() {
        // Restores full opacity before the caller's listener runs.
        applyDimAlpha(1.0f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void applyDimAlpha(float alpha) {
        if (isDimActive()) {
            getDimView().setAlpha(alpha);
        }
    }

    public View getDimView() {
        return dimView;
    }

    public void setDimView(View dimView) {
        this.dimView = dimView;
    }

    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }

    public float getDimAlpha() {
        return dimAlpha;
    }

    public boolean isDimActive() {
        // Needs both the flag and a view; either one alone leaves the alpha untouched.
        return dimEnabled && dimView != null;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        this.applyDimAlpha(getDimAlpha());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.applyDimAlpha(getDimAlpha());
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N on, the height is the space between the anchor's visible bottom and the
        // display bottom. For example, a 1920 px display with the anchor bottom at 300 gives 1620.
        // Older versions keep whatever height was already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

}
