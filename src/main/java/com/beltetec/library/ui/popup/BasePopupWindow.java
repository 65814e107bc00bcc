/*
 * Base popup window that builds its content in its constructor. It inflates getLayoutRes, calls
 * bindViews and then initListeners on the result, sets it as the content view and applies
 * setupPopup. These hooks run during the superclass constructor, so field initializers declared in
 * subclasses have not run yet when the hooks are called.
 */
package com.beltetec.library.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        contentView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        bindViews(contentView);
        initListeners(contentView);
        setContentView(contentView);

        setupPopup();
    }

    /**
     * The defaults size the popup to its content and give it a transparent background. It is
     * focusable so it can take input, is not dismissed by outside touches, and resizes for the
     * soft keyboard. Subclasses may override these settings.
     */
    protected void setupPopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected abstract int getLayoutRes();

    protected abstract void bindViews(View contentView);

    protected abstract void initListeners(View contentView);

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showAsDropDown(View anchor) {
        //7.0需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later the height is set to the space from the anchor's bottom to
            // the screen bottom. For a 1920-pixel screen and an anchor ending at 400, the popup is
            // 1520 pixels high. This replaces the WRAP_CONTENT height set in setupPopup.
            Rect rect = new Rect();
            // 计算anchor在当前窗口的位置
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
